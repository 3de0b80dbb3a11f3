/*
 * Shows the branches of one goods item, grouped by city, in a pull-to-refresh list. The goods_id
 * and sp_id come from the launching intent and go to AppApi together with the session's city and
 * coordinates; the answer comes back through onSuccess or onError. A worker thread flattens the
 * answer into one row list in which each city group starts with a section row, then posts
 * UPDATE_DATA so the main-thread handler feeds the adapter. Short lists go in at once, and longer
 * ones are appended one city group at a time as the user reaches the last item. The progress
 * view's retry buttons call loadFailure or loadFailureNoNet to repeat the request.
 */
package com.welrolio.groupurchasing.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.BranchListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.BranchDetail;
import com.welrolio.groupurchasing.entity.BranchDetailList;
import com.welrolio.groupurchasing.entity.BranchInfo;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.ProgressBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家列表
 */
@SuppressLint("HandlerLeak")
public class BranchListActivity extends BaseActivity implements View.OnClickListener, ApiRequestListener, ProgressBarView.ProgressBarViewClickListener, PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    private ProgressBarView mLoadingPb;
    private TextView mBackTv;
    private PullToRefreshListView mBrachCitiyList;
    private String sp_id;
    public String from;
    private String goods_id;
    private BranchListAdapter mBraBrachListAdapter;
    private List<BranchInfo> brachShops;// 与adapter交互
    private BranchDetailList branchDetailList;// 返回接口数据
    private List<BranchDetail> branchDetails;// 分页数据
    /**
     * Index into branchDetails of the next city group that loadNextPageData appends; it starts at
     * 0 and is not reset when a later response arrives.
     */
    private int mCurrentPage;// 当前加载的第几页数据
    /**
     * Holds the number of city groups, not rows; paging stops once mCurrentPage reaches it.
     */
    private int mPaseSum;// 分页的个数
    private static final int UPDATE_DATA = 0;
    private static final int CLOSE_LOADING_ANIMATION = 1;
    private static final int REFRESH_DATA = 2;
    /**
     * Created while the activity is constructed on the main thread, so its messages run there;
     * initDisplay relies on this to reach the adapter from its worker thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            int what = msg.what;
            switch (what) {
            // 111 is posted only from initDisplay.
            case UPDATE_DATA:
                loadNextPageData();
                break;
            case CLOSE_LOADING_ANIMATION:
                closeLoadingAnimation();
                break;
            case REFRESH_DATA:
                if (mBrachCitiyList != null) {
                    mBrachCitiyList.onRefreshComplete();
                }
                break;
            case 111:
                Toast.makeText(getApplicationContext(), "暂无商家列表信息", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
            }
        };
    };
    /**
     * Makes requestBranchDetailData start the loading animation only on its first call; later
     * retries do not call startLoading again.
     */
    private boolean mFirstLoad = true;
    boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_list);
        init();
        initEvents();
    };

    /**
     * 初始化
     */
    public void init() {
        handleIntent();
        initView();
        // Without a network the progress view shows the no-network failure, whose retry button
        // leads to loadFailureNoNet; otherwise the request goes out.
        if (!AppUtils.isNetworkAvailable(this)) {
            if (mLoadingPb != null) {
                mLoadingPb.loadFailureNoNet("网络连接失败，请稍后重试", "点击重试");
            }
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                requestBranchDetailData(sp_id, goods_id);
            } else {
                mLoadingPb.loadFailureNoNet("网络连接失败，请点击重试", "点击重试");
            }
        }

    }

    private void initView() {
        // The activity receives pull-to-refresh and last-item events itself; the adapter gets
        // goods_id here, so handleIntent must run before initView.
        mBrachCitiyList = (PullToRefreshListView) findViewById(R.id.sl_city_layout);
        mBrachCitiyList.setOnRefreshListener(this);
        mBrachCitiyList.setOnLastItemVisibleListener(this);
        mBraBrachListAdapter = new BranchListAdapter(this);
        mBrachCitiyList.setAdapter(mBraBrachListAdapter);
        mBraBrachListAdapter.setGoodsId(goods_id);
        // 标题
        mBackTv = (TextView) findViewById(R.id.tv_back);
        // 加载动画
        mLoadingPb = (ProgressBarView) findViewById(R.id.pb_loading);

    }

    /**
     * Reads the three extras as Strings; with no extras bundle they stay null, which the guard in
     * requestBranchDetailData treats as missing input.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        if (data != null) {
            sp_id = (String) data.get("sp_id");
            goods_id = (String) data.get("goods_id");
            from = (String) data.get("from");
        }
    }

    /**
     * 网络请求
     */
    public void requestBranchDetailData(String sp_id, String goods_id) {
        if (mLoadingPb != null && mFirstLoad) {
            mFirstLoad = false;
            mLoadingPb.startLoading(getString(R.string.is_loading));
        }
        String cityId = mSession.getCity_id();
        String lat = mSession.getLocation_city_lat();
        String lng = mSession.getLocation_city_lng();
        // Without city, coordinates or goods_id, no request is sent and neither callback fires, so
        // the loading view shows a failure with a retry.
        if (lat == null || lng == null || cityId == null || goods_id == null) {
            if (mLoadingPb != null) {
                mLoadingPb.loadFailure("加载失败，请点击重试。", "重新加载");
            }
            return;
        }
        // Passes this activity as the listener, so the result returns through onSuccess or
        // onError.
        AppApi.getShopAddress(this, this, goods_id, sp_id, cityId, lat, lng, "0");
    }

    /**
     * 设置事件
     */
    public void initEvents() {
        mBackTv.setOnClickListener(this);
        mLoadingPb.setBarViewClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back label is registered with this listener, in initEvents; it records a
        // tracking event before closing.
        switch (v.getId()) {
        case R.id.tv_back:
            RecordUtils.onEvent(BranchListActivity.this, R.string.td_shop_list_back);
            finish();
            break;
        default:
            break;
        }

    }

    /**
     * 数据适配
     */
    private void initDisplay(BranchDetailList branchDetailList) {
        // Runs on the worker thread started by handleShopAddress. Each city group becomes a
        // section row carrying its city id, name and branch count, followed by that group's branch
        // rows, so groups of 3 and 60 branches give 65 rows. An existing list is cleared rather
        // than replaced.
        branchDetails = branchDetailList.getBranch_detail();
        if (branchDetails != null) {
            if (brachShops == null) {
                brachShops = new ArrayList<BranchInfo>();
            } else {
                brachShops.clear();
            }
            for (BranchDetail branchDetail : branchDetails) {
                BranchInfo brachInfo = new BranchInfo();
                String branch_sum = branchDetail.getBranch_sum();
                String city_id = branchDetail.getCity_id();
                String city_name = branchDetail.getCity_name();
                brachInfo.setSection(true);
                brachInfo.setCity_id(city_id);
                brachInfo.setBranch_sum(branch_sum);
                brachInfo.setCity_name(city_name);
                brachShops.add(brachInfo);
                List<BranchInfo> branch_info = branchDetail.getBranch_info();
                brachShops.addAll(branch_info);
            }
            // Counts city groups, the paging unit used by loadNextPageData.
            mPaseSum = branchDetails.size();
            // Handing off to the handler moves the adapter update back to the main thread.
            mHandler.sendEmptyMessage(UPDATE_DATA);
        } else {
            Message msg = Message.obtain();
            msg.what = 111;
            mHandler.sendMessage(msg);
        }

    }

    public void onResume() {
        super.onResume();
        RecordUtils.onPageStartAndResume(this, this);
    }

    public void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
    }

    private void handleShopAddress(Object obj) {

        // Any other payload type is ignored and the list stays as it was.
        if (obj instanceof BranchDetailList) {
            branchDetailList = (BranchDetailList) obj;
        } else {
            return;
        }
        if (branchDetailList != null) {
            new Thread() {
                @Override
                public void run() {
                    initDisplay(branchDetailList);
                }
            }.start();

        } else {
            Toast.makeText(getApplicationContext(), "暂无商家列表信息", Toast.LENGTH_LONG).show();
        }
    }

    private void handleShopAddressError(Object statusCode) {
        // A ResponseErrorMessage shows its server text as a toast; the string code "3001" is
        // treated as a missing network and switches to the no-network view, whose retry goes to
        // loadFailureNoNet; anything else shows the plain failure view, whose retry goes to
        // loadFailure.
        if (statusCode instanceof ResponseErrorMessage) {
            mLoadingPb.loadFailure("加载失败，请点击重试。", "重新加载");
            ResponseErrorMessage msg = (ResponseErrorMessage) statusCode;
            ShowMessage.showToast(this, msg.getMessage());
            mLoadingPb.loadFailure("加载失败，请点击重试。", "重新加载");
        } else if ("3001".equals(statusCode)) {
            ShowMessage.showToast(BranchListActivity.this, getString(R.string.network_not_available));
            mLoadingPb.loadFailureNoNet("网络连接失败，点击重试", "重新加载");
        } else {
            mLoadingPb.loadFailure("加载失败，请点击重试。", "重新加载");
        }
    }

    /**
     * 加载更多数据
     **/
    public void loadNextPageData() {
        // Lists under 50 rows go to the adapter in one step, and only while it is still empty, so
        // repeated UPDATE_DATA messages do not add the rows twice; load-more is then switched off.
        if (brachShops.size() < 50) {
            if (mBraBrachListAdapter.getCount() == 0) {
                mBraBrachListAdapter.addData(brachShops);
            }
            mBrachCitiyList.onLoadComplete(false);

        } else {
            // Past the last city group nothing is left, so load-more stays off.
            if (mCurrentPage >= mPaseSum) {
                mBrachCitiyList.onLoadComplete(false);
            } else {
                mBrachCitiyList.onRefreshComplete();
                mBrachCitiyList.onLoadComplete(mBraBrachListAdapter.getCount() < brachShops.size());
                int count = mBraBrachListAdapter.getCount();
                // End index of the current city group: rows already shown plus its branches plus
                // its section row. With groups of 3 and 60 (65 rows), page 0 gives 3+0+1 = 4, so
                // rows 0–3 are added; page 1 gives 60+4+1 = 65, which is not below 65, so the rest
                // is added and load-more ends.
                int sectionSize = branchDetails.get(mCurrentPage).getBranch_info().size() + count + 1;//加这个1，因为还要页头
                if (sectionSize < brachShops.size()) {
                    mBraBrachListAdapter.addData(brachShops.subList(mBraBrachListAdapter.getCount(), sectionSize));
                    mBrachCitiyList.onLoadComplete(true);
                    // With fewer than 15 rows shown, another UPDATE_DATA is posted at once, so
                    // further groups are appended without waiting for the user to reach the last
                    // item.
                    if (mBraBrachListAdapter.getCount() < 15){
                        onLastItemVisible();
                    }
                } else {
                    mBraBrachListAdapter.addData(brachShops.subList(mBraBrachListAdapter.getCount(), brachShops.size()));
                    mBrachCitiyList.onLoadComplete(false);
                }
                // Advanced after each appended group, whichever branch ran.
                mCurrentPage++;
            }
        }
    }

    /**
     * 关闭加载动画
     **/
    public void closeLoadingAnimation() {
        if (mLoadingPb != null && mLoadingPb.getVisibility() == View.VISIBLE) {
            mLoadingPb.loadSuccess();
        }
    }

    /**
     * Sets the CURJUMP entry of the shared ConstantValues.curJump map to 1, then closes the
     * screen.
     */
    @Override
    public void loadDataEmpty() {
        ConstantValues.curJump.put(ConstantValues.CURJUMP, 1);
        finish();
    }

    @Override
    public void loadFailureNoNet() {
        // Retries only when the network is back; otherwise only a toast is shown and the failure
        // view stays.
        if (!AppUtils.isNetworkAvailable(this)) {
            ShowMessage.showToast(BranchListActivity.this, getString(R.string.network_not_available));
        } else {
            requestBranchDetailData(sp_id, goods_id);
        }

    }

    @Override
    public void loadFailure() {
        // Retries when either id is present; the request itself still needs goods_id and the
        // session location.
        if (!TextUtils.isEmpty(goods_id) || !TextUtils.isEmpty(sp_id)) {
            requestBranchDetailData(sp_id, goods_id);
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-to-refresh sends no new request; it only ends the refresh animation through the
        // handler.
        mHandler.sendEmptyMessage(REFRESH_DATA);

    }

    @Override
    public void onLastItemVisible() {
        // Goes through the handler so loadNextPageData runs as its own main-thread message, also
        // when called from within loadNextPageData.
        mHandler.sendEmptyMessage(UPDATE_DATA);

    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        // Closes the loading view both directly and through a posted CLOSE_LOADING_ANIMATION; both
        // paths check that the view is visible before calling loadSuccess.
        mHandler.sendEmptyMessage(CLOSE_LOADING_ANIMATION);
        if (mLoadingPb != null && mLoadingPb.getVisibility() == View.VISIBLE) {
            mLoadingPb.loadSuccess();
        }
        if (mBrachCitiyList != null) {
            mBrachCitiyList.onRefreshComplete();
        }
        switch (method) {
        case SHOP_SHOPADDRESS_JSON:
            handleShopAddress(obj);
            break;
        default:
            break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        // Only SHOP_SHOPADDRESS_JSON errors are handled; other actions are ignored.
        switch (method) {
        case SHOP_SHOPADDRESS_JSON:
            handleShopAddressError(statusCode);
            break;
        default:
            break;
        }
    }

}
