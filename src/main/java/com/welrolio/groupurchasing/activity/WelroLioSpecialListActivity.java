/*
 * Shows a topic page of group-buy goods for one advert id: a header image, a title set from the
 * response, and a pull-to-refresh list of goods, plus a share button. onCreate reads the advert
 * id, binds and configures the views, and asks AppApi.getThemeContent for the first page. The
 * results come back through onSuccess or onError, which update the adapter, the header and the
 * shared paging state (mOffset and the isPullToRefush, isLoadMore and isLoadAll flags). Pull-down
 * calls top(), reaching the last row calls footer(), and both send the current mOffset with the
 * same request.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.PauseOnScrollListener;
import com.melnodex.core.InitViews;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.SpecialListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.ShareWidgetUtils;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;
import com.welrolio.groupurchasing.vo.updatedata.NormalsGoodsList;
import com.welrolio.groupurchasing.vo.updatedata.NormalsGoodsShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拉手专题列表页面
 */
public class WelroLioSpecialListActivity extends BaseActivity implements InitViews, View.OnClickListener, ApiRequestListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,
        ProgressBarView.ProgressBarViewClickListener {

    private Context context;
    private static final int PAGE_SIZE = 20;
    /**
     * Height-to-width ratio of the header image: on a screen 1080 px wide the header is
     * (int)(0.53125 * 1080) = 573 px tall.
     */
    private static final double IMAGE_DEFUALT_SCALE = 0.53125;

    private RelativeLayout mParentLayout;
    private TextView mTitle;
    private ImageView mBack;
    private ImageView mShare;
    private ImageView image_view_thumb;// 专题长图
    private ProgressBarView loading;

    private SpecialListAdapter mAdapter;
    private PullToRefreshListView mList;
    /**
     * Starts as the empty list handed to the adapter; onSuccess later points this field at each
     * response's list and clears it after passing it to addFooterItem.
     */
    private List<NormalGoods> goods_list = new ArrayList<NormalGoods>();
    private BitmapDisplayConfig config = new BitmapDisplayConfig();
    /**
     * Sent with every request, set to 0 before a refresh, and replaced by the offset the server
     * returns; compared with the returned count to set isLoadAll.
     */
    private int mOffset = 0;
    private String title;
    private String bigImageUrl = "";
    /**
     * getInData overwrites this with the "advert_id" extra, which is null when the intent lacks
     * it.
     */
    private String advert_id = "0"; // 该广告的id
    private View view;
    private PictureUtils pictureUtils;

    private ListView actualListView; // 获得listView
    /**
     * These three flags let footer() skip a request while another is pending or when nothing is
     * left to load.
     */
    private boolean isPullToRefush = false; // 是否在下拉刷新
    private boolean isLoadMore = false; // 是否在加载更多
    private boolean isLoadAll = false; // 是否已加载全部
    /**
     * Posted with a short delay from both callbacks to stop the list's refresh indicator.
     */
    Runnable able = new Runnable() { // 结束刷新状态
        @Override
        public void run() {
            mList.onRefreshComplete();
        }
    };
    private Handler handler;

    /**
     * Last successful response, kept so toShare can read its share info.
     */
    private NormalsGoodsList result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_list_layout);
        context = WelroLioSpecialListActivity.this;

        // getInData must run before getData because the request uses advert_id, and getViews
        // before setViews because setViews uses the bound fields.
        getInData();
        getViews();
        setViews();
        setListeners();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so page tracking starts and ends with visibility.
        RecordUtils.onPageStartAndResume(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
    }

    private void getInData() {
        Intent intent = getIntent();
        if (intent != null) {
            advert_id = intent.getStringExtra("advert_id");
        }
    }

    @Override
    public void getViews() {
        mList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mTitle = (TextView) findViewById(R.id.title_tv);
        mBack = (ImageView) findViewById(R.id.back_img);
        mShare = (ImageView) findViewById(R.id.right_img);
        loading = (ProgressBarView) findViewById(R.id.loading);
        mParentLayout = (RelativeLayout) findViewById(R.id.ll_parent);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setViews() {
        // Created on the main thread here, so the runnables posted from the callbacks run on the
        // UI thread.
        handler = new Handler();
        mTitle.setText("");// title由接口返回
        mTitle.setTextColor(context.getResources().getColor(R.color.black));
        mBack.setImageResource(R.drawable.icon_back);// 设置左侧返回按钮图标
        mBack.setVisibility(View.VISIBLE);
        mShare.setVisibility(View.VISIBLE);// 专题页右上角分享按钮
        mShare.setImageResource(R.drawable.share);

        pictureUtils = PictureUtils.getInstance(context);
        mList.setOnScrollListener(new PauseOnScrollListener(pictureUtils, true, true));

        config.setLoadFailedDrawable(mContext.getResources().getDrawable(R.drawable.default_big));
        config.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.default_big));

        actualListView = mList.getRefreshableView();
        // The header is added before setAdapter below, since older Android versions throw when
        // addHeaderView follows setAdapter.
        view = LayoutInflater.from(WelroLioSpecialListActivity.this).inflate(R.layout.goods_big_image_s_layout, null);
        // Kept hidden until the first response arrives, while the loading view is shown.
        mList.setVisibility(View.INVISIBLE);

        image_view_thumb = (ImageView) view.findViewById(R.id.image_view_thumb);
        image_view_thumb.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) (IMAGE_DEFUALT_SCALE * getResources().getDisplayMetrics().widthPixels)));
        image_view_thumb.setScaleType(ImageView.ScaleType.FIT_XY);
        actualListView.addHeaderView(view);
        // The list is still empty on this first call, so this clear has no effect here.
        if (goods_list != null && goods_list.size() > 0) {
            goods_list.clear();
        }
        mAdapter = new SpecialListAdapter(pictureUtils, context, goods_list);
        actualListView.setAdapter(mAdapter);
    }


    @Override
    public void setListeners() {
        mBack.setOnClickListener(this);
        mShare.setOnClickListener(this);// 专题页右上角分享按钮
        mList.setOnRefreshListener(this);
        mList.setOnLastItemVisibleListener(this);
    }

    @Override
    public void onClick(View v) {
        // nextActivityButton is not a view bound in this class, so that case only fires if some
        // other view with that id uses this listener.
        switch (v.getId()) {
            case R.id.back_img:
                RecordUtils.onEvent(this, R.string.td_SpecialList_back);
                // 返回
                finish();
                break;
            case R.id.right_img:
                // 分享
                toShare();
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("Share", "Share");
                RecordUtils.onEvent(this, R.string.td_speciallist_share);
                break;
            case R.id.nextActivityButton:
                finish();
                break;
        }
    }

    /**
     * Does nothing until a response with share info has arrived. Empty fields become "" so the
     * text never holds "null", and the image falls back to the header image URL.
     */
    private void toShare() { // 分享
        if (result != null) {
            NormalsGoodsShareInfo shareInfo = result.getShare_info();
            if (shareInfo != null) {
                String title = shareInfo.getTitle();
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                String webUrl = shareInfo.getUrl();
                if (TextUtils.isEmpty(webUrl)) {
                    webUrl = "";
                }
                String body = shareInfo.getBody();
                if (TextUtils.isEmpty(body)) {
                    body = "";
                }
                // Fixed prefix, then ":" and the title, body and URL separated by spaces; a
                // missing field leaves a double space.
                String shareContent = "#拉手网#" + "活动专题" + ":" + title + " " + body + " " + webUrl;
                ShareWidgetUtils shareWidgetUtils = new ShareWidgetUtils(this,
                        mParentLayout);
                // Sets a global marker read elsewhere before the share widget opens.
                ConstantValues.SHARE_FROM = "native";
                String shareImageUrl = shareInfo.getImg_url();
                if (TextUtils.isEmpty(shareImageUrl)) {
                    shareImageUrl = bigImageUrl;
                }
                if (TextUtils.isEmpty(shareImageUrl)) {
                    shareImageUrl = "";
                }
                shareWidgetUtils.openSmsShare(shareContent, shareImageUrl,
                        webUrl, advert_id, title);
            }
        }
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        // Any response ends the refresh spinner after 100 ms and shows the list, even an empty
        // one.
        handler.postDelayed(able, 100);
        if (loading.getVisibility() == View.VISIBLE) {
            loading.loadSuccess();
        }
        mList.setVisibility(View.VISIBLE);
        mShare.setClickable(true);
        switch (method) {
            case THEME_CONTENT_JSON:
                // 获取专题内容
                if (obj instanceof NormalsGoodsList) {
                    result = (NormalsGoodsList) obj;
                    // Inside the instanceof check, result is never null here, so the else branch
                    // always runs.
                    if (result == null || "".equals(result)) {

                    } else {
                        bigImageUrl = result.getImg_big();
                        setbigImage(bigImageUrl);
                        title = result.getTitle();
                        mTitle.setText(title);
                        String total = result.getCount();
                        String Offset = result.getOffset();
                        // parseInt throws NumberFormatException if the offset or count is null or
                        // not numeric, so the server must send both as digits.
                        mOffset = Integer.parseInt(Offset);
                        int total_t = Integer.parseInt(total);
                        goods_list = result.getGoods_list();
                        // On a pull refresh the adapter is emptied first so the new page replaces
                        // the old rows; on load more the rows are appended.
                        if (isPullToRefush) {
                            if (mAdapter != null) {
                                mAdapter.clean();
                            }
                            isPullToRefush = false;
                        } else if (isLoadMore) {
                            isLoadMore = false;
                        }
                        if (goods_list != null && goods_list.size() > 0) {
                            // 加入新数据后清空临时列表
                            mAdapter.addFooterItem(goods_list);
                            goods_list.clear();
                        }
                        // Example: count 45 and returned offset 40 leave more to load; offset 45
                        // sets isLoadAll, so footer() stops requesting.
                        isLoadAll = mOffset >= total_t;
                        if (mOffset < total_t) {
                            mList.setLoadAll(true);
                            mList.onLoadComplete(true);
                        } else {
                            mList.onLoadComplete(false, true);
                        }
                        // Only when the server reports zero goods and the adapter holds none does
                        // the empty-state message replace the list.
                        if (total_t == 0 && mAdapter != null
                                && mAdapter.getCount() == 0) {
                            mList.setVisibility(View.INVISIBLE);
                            loading.setVisibility(View.VISIBLE);
                            loading.loadEmpty("该活动还没有团单哦",
                                    context.getString(R.string.paidorder_result_load_todo));
                        }

                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        // Errors end the refresh spinner after 200 ms instead of 100 ms.
        handler.postDelayed(able, 200);
        if (loading.getVisibility() == View.VISIBLE) {
            loading.loadSuccess();
        }
        mShare.setClickable(true);
        switch (method) {
            case THEME_CONTENT_JSON:
                // Clearing both flags lets the next footer() or pull-down send a request again.
                isLoadMore = false;
                isPullToRefush = false;
                break;
            case NETWORK_FAILED:
                // 失败
                isLoadMore = false;
                isPullToRefush = false;
                // A network failure hides the list and shows a retry prompt in the loading view,
                // whose click listener is this activity, set in getData.
                mList.setVisibility(View.INVISIBLE);
                loading.setVisibility(View.VISIBLE);
                loading.loadFailureNoNet(context.getString(R.string.network_error_please_check),
                        context.getString(R.string.load_again));
                break;
        }
    }

    /**
     * Empty or null URLs leave the header's current picture in place.
     */
    private void setbigImage(String url) {
        if (url != null && !"".equals(url)) {
            pictureUtils.display(image_view_thumb, url, config);
        }

    }

    private void setList(List<NormalGoods> result_list) {

        mAdapter.addFooterItem(result_list);
    }

    @Override
    public void onLastItemVisible() {
        RecordUtils.onEvent(this, R.string.td_SpecialList_onLastItem);
        footer();
    }

    /**
     * First load: mOffset is still 0 here, and the loading view covers the list until a callback
     * arrives.
     */
    private void getData() {
        loading.startLoading(getString(R.string.is_loading));
        loading.setBarViewClickListener(this);
        mList.setVisibility(View.INVISIBLE);
        AppApi.getThemeContent(this, this, advert_id, mOffset, Integer.valueOf(mSession.getCity_id()));
    }

    /**
     * 下拉刷新
     */
    public void top() {
        // Set before the request so onSuccess empties the adapter; callers reset mOffset to 0
        // first so the first page returns.
        isPullToRefush = true;
        AppApi.getThemeContent(this, this, advert_id, mOffset, Integer.valueOf(mSession.getCity_id()));
        mList.setVisibility(View.VISIBLE);
        mList.onLoadComplete(true);
    }

    /**
     * 加载更多
     */
    public void footer() {
        // Returns early while a load more or pull refresh is pending, or once the server reported
        // everything loaded.
        if (isLoadMore || isPullToRefush || isLoadAll) {
            return;
        }
        isLoadMore = true;
        AppApi.getThemeContent(this, this, advert_id, mOffset, Integer.valueOf(mSession.getCity_id()));
        mList.onLoadComplete(true);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        RecordUtils.onEvent(this, R.string.td_SpecialList_onRefresh);
        // Refresh always restarts from the first page.
        mOffset = 0;

        top();
    }

    @Override
    public void loadDataEmpty() {
        // Writes 0 into the shared jump map before closing the page.
        ConstantValues.curJump.put(ConstantValues.CURJUMP, 0);
        finish();
    }

    @Override
    public void loadFailure() {
    }

    @Override
    public void loadFailureNoNet() {
        // Retry after a network failure restarts from offset 0 through the pull-refresh path, so
        // old rows are replaced.
        mOffset = 0;
        top();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the temporary list and the adapter's data when the page is destroyed.
        if (goods_list != null && goods_list.size() > 0) {
            goods_list.clear();
        }
        if (mAdapter != null) {
            mAdapter.clean();
        }
    }
}
