/*
 * Lists the shopping themes of a city in a pull-to-refresh list, fetched through AppApi in pages
 * of PAGE_SIZE. The city id comes from the intent, with a fixed fallback when it is missing or not
 * numeric. Pulling up raises offset by 10 and requests that page. onSuccess hands the returned
 * page to the adapter and ends loading once a page comes back short or empty. On failure the
 * offset is stepped back, and pulling down only closes the refresh indicator after a second.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.melnodex.core.InitViews;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.ThemeListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.Theme;
import com.welrolio.groupurchasing.entity.ThemeList;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.List;

/**
 * 主题列表页
 */
public class ThemeListActivity extends BaseActivity implements InitViews, View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
        ApiRequestListener {
    PullToRefreshListView mPullToRefreshListView;
    ThemeListAdapter mThemeListAdapter;
    Handler handler;
    
    private int mCityId;
    /**
     * PAGE_SIZE is both the requested page size and the threshold for spotting the last page;
     * pull-up advances offset by a literal 10 that matches it.
     */
    int PAGE_SIZE = 10;
    int offset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_list);
        getViews();
        setViews();
        setListeners();
        handleIntent();
        
        AppApi.getShoppingThemeList(this, this, mCityId, PAGE_SIZE, offset);
    }

    public void handleIntent() {
        String cityId = getIntent().getStringExtra("city_id");
        // A missing city id, or one that is not a number, falls back to 2419.
        if (!TextUtils.isEmpty(cityId)) {
            try {
                mCityId = Integer.parseInt(cityId);
            } catch (NumberFormatException e) {
                mCityId = 2419;
            }
        } else {
            mCityId = 2419;
        }
    }

    @Override
    public void getViews() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.ptr_lv_theme);
    }

    @Override
    public void setViews() {
        // The adapter is attached before the first request, so onSuccess can always use it.
        mThemeListAdapter = new ThemeListAdapter(this);
        mPullToRefreshListView.setAdapter(mThemeListAdapter);
    }

    @Override
    public void setListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (handler == null) {
            handler = new Handler();
        }
        // Pull-down reloads nothing; it only closes the indicator after 1000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshListView.onRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Offsets run 0, 10, 20 and so on, each asking for the next page.
        offset += 10;
        AppApi.getShoppingThemeList(this, this, mCityId, PAGE_SIZE, offset);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                RecordUtils.onEvent(mContext, "主题专场列表页－返回按钮点击");
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case GET_SHOPPING_THEME_LIST_JSON:
                // A null result skips every update here, including onRefreshComplete.
                if (obj != null) {
                    ThemeList themeList = (ThemeList) obj;
                    if (themeList.getTheme_list() != null) {
                        List<Theme> themes = themeList.getTheme_list();
                        // 显示最新加载的一组数据，若不足一页须设置加载完毕
                        mThemeListAdapter.setData(themes);
                        // A page of 7 themes is shorter than 10, so no further page is expected
                        // and loading is ended.
                        if (themes.size() < PAGE_SIZE) {
                            mPullToRefreshListView.onLoadComplete(false, true);
                        }
                    } else {
                        // A response without a theme list also ends loading.
                        mPullToRefreshListView.onLoadComplete(false, true);
                    }

                    mPullToRefreshListView.onRefreshComplete();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {
            case GET_SHOPPING_THEME_LIST_JSON:
                // Step back the page that failed so the next pull-up requests it again.
                if (offset > 0) {
                    offset -= 10;
                }
                // Always stops the indicator after a failure of this request.
                mPullToRefreshListView.onRefreshComplete();
                break;
            default:
                break;
        }
    }
}
