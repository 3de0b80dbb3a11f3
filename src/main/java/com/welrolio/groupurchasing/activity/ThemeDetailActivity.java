/*
 * Shows the goods of one theme in a pull-to-refresh list, ten at a time, fetched through AppApi.
 * The city and theme ids come from the intent, with the session city used when no city is given.
 * Pulling up asks for the next page starting at the adapter's offset, while pulling down only
 * closes the refresh indicator after a second. Each response is handed to a lazily created adapter
 * and advances offset. Loading is marked finished once offset reaches the reported goods total,
 * and the screen title is set from the response.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.ThemeDetailAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.ThemeDetail;
import com.welrolio.groupurchasing.utils.RecordUtils;

/**
 * 主题专场详情
 */
public class ThemeDetailActivity extends BaseActivity implements InitViews, View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, ApiRequestListener {

    PullToRefreshListView mPullToRefreshListView;
    ThemeDetailAdapter mThemeDetailAdapter;
    ThemeDetail mThemeDetail;
    TextView mTitleTv;
    /**
     * Both ids stay 0 when parsing in handleIntent fails.
     */
    int mThemeId;
    int mCityId;
    /**
     * total is the server's goods count; offset counts goods received so far and is sent as the
     * start of the next page.
     */
    int total;
    int offset = 0;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_detail);
        getViews();
        setViews();
        setListeners();

        handleIntent();
        // The first request asks for 10 goods from offset 0, after the extras have been parsed.
        AppApi.getShoppingThemeDetail(this, this, mCityId, 10, offset, mThemeId);
    }

    @Override
    public void getViews() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.ptr_lv_theme_goods);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void setViews() {
    }

    @Override
    public void setListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        // The title view is looked up here, which is still before any response can set its text.
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mPullToRefreshListView.setOnRefreshListener(this);
    }

    private void handleIntent() {
        String cityId = getIntent().getStringExtra("city_id");
        // 缺少城市信息时用当前城市
        if (TextUtils.isEmpty(cityId)) {
            cityId = Session.get(this).getCity_id();
        }

        String themeId = getIntent().getStringExtra("theme_id");

        // Both parses share one try, so a bad city id also leaves mThemeId unparsed at 0.
        try {
            mCityId = Integer.parseInt(cityId);
            mThemeId = Integer.valueOf(themeId);
        } catch (NumberFormatException e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                RecordUtils.onEvent(this, "主题专场列表页－返回按钮点击");
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * A single runnable reused by setPtrComplete to end the refresh animation.
     */
    private Runnable ptrRunnable = new Runnable() {
        @Override
        public void run() {
            mPullToRefreshListView.onRefreshComplete();
        }
    };

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (mThemeDetailAdapter != null) {
            // Paging continues from the adapter's offset once an adapter exists; before the first
            // response the field's own value is sent.
            offset = mThemeDetailAdapter.getOffset();
            mThemeDetailAdapter.setRefresh(true);
        }
        AppApi.getShoppingThemeDetail(this, this, mCityId, 10, offset, mThemeId);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down reloads nothing; it only closes the indicator.
        setPtrComplete();
    }

    private void setPtrComplete() {

        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(ptrRunnable, 1000);
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case GET_SHOPPING_THEME_DETAIL_JSON:
                // The indicator is stopped before the result is checked, so a null response also
                // clears it.
                mPullToRefreshListView.onRefreshComplete();
                if (obj != null) {
                    mThemeDetail = (ThemeDetail) obj;
                    // The adapter is created and attached only on the first non-null response.
                    if (mThemeDetailAdapter == null) {
                        mThemeDetailAdapter = new ThemeDetailAdapter(ThemeDetailActivity.this);
                        mPullToRefreshListView.setAdapter(mThemeDetailAdapter);
                    }
                    mThemeDetailAdapter.setData(mThemeDetail);
                }

                if (obj == null) {
                    break;
                }

                // 设置是否加载完毕
                try {
                    total = Integer.parseInt(mThemeDetail.getGoods_total());
                } catch (NumberFormatException e) {
                    // A total that is not a number counts as 0, which makes the check below true
                    // and ends loading at once.
                    total = 0;
                }
                if (mThemeDetail.getGoods_list() != null) {
                    offset += mThemeDetail.getGoods_list().size();
                }

                // With a total of 25, pages of 10, 10 and 5 bring offset to 25 and end loading.
                if (offset >= total) {
                    mPullToRefreshListView.onLoadComplete(false, true);
                }

                // 设置标题
                if (mThemeDetail.getTitle() != null) {
                    mTitleTv.setText(mThemeDetail.getTitle());
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        // Failures only stop the refresh indicator; offset is left unchanged.
        mPullToRefreshListView.onRefreshComplete();
    }
}
