/*
 * Shows the session user's lottery tickets as a paged pull-to-refresh list. getData requests the
 * page at mOffset. onSuccess clears the adapter when that offset was 0, appends the rows and takes
 * the next offset from the response. A page shorter than PAGE_SIZE, or an empty one, sets hasData
 * to false, and that blocks further requests until a refresh or a network retry resets it.
 * isLoading stops the last-item callback from sending a second request while one is pending.
 * isfirst decides whether the loading view covers the list during a request.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.LotteryOrderListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.LotteryTicketListResult;
import com.welrolio.groupurchasing.entity.LotteryticketListBean;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.ProgressBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖记录列表
 */
public class LotteryOrderListActivity extends BaseActivity implements
        InitViews, View.OnClickListener, ApiRequestListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,
        ProgressBarView.ProgressBarViewClickListener {

    /**
     * End-of-data threshold. For example, 20 rows returned may mean more pages, while 7 rows marks
     * the end.
     */
    private static final int PAGE_SIZE = 20;
    private PullToRefreshListView mList;
    private ImageView mBack;
    private ImageView mShare;
    private TextView mTitle;
    private LotteryTicketListResult lotteryTicketListResult;
    /**
     * The same list instance is handed to the adapter in setViews.
     */
    private List<LotteryticketListBean> ticketlist = new ArrayList<LotteryticketListBean>();
    private LotteryOrderListAdapter mAdapter;
    /**
     * The offset sent with the next request. It is replaced by the server's offset after each page
     * and reset to 0 on refresh or network retry.
     */
    private int mOffset = 0;
    private ProgressBarView loading;
    private Context context;
    /**
     * Cleared after a short or empty page. While false, getData only ends load-more and sends
     * nothing.
     */
    private boolean hasData = true;
    /**
     * True until the first success. Only then does getData show the loading view.
     */
    private boolean isfirst = true;
    /**
     * Set in getData when a request is sent and cleared in both onSuccess and onError.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery_order_list);
        context = this;
        getViews();
        setViews();
        setListeners();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordUtils.onPageStartAndResume(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
    }

    /**
     * 页面基本操作
     */

    @Override
    public void getViews() {
        mList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mTitle = (TextView) findViewById(R.id.title_tv);
        mBack = (ImageView) findViewById(R.id.back_img);
        mBack.setImageResource(R.drawable.icon_back);
        mShare = (ImageView) findViewById(R.id.right_img);
        loading = (ProgressBarView) findViewById(R.id.loading);
    }

    @Override
    public void setViews() {
        mTitle.setText("抽奖单");
        mTitle.setTextColor(context.getResources().getColor(R.color.title_text_color));
        mBack.setVisibility(View.VISIBLE);
        mShare.setVisibility(View.GONE);
        loading.setBarViewClickListener(this);
        loading.startLoading(getString(R.string.is_loading));
        // Hidden until the first successful response.
        mList.setVisibility(View.INVISIBLE);
        mAdapter = new LotteryOrderListAdapter(context, ticketlist);
        mList.setAdapter(mAdapter);
    }

    @Override
    public void setListeners() {
        mBack.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mList.setOnRefreshListener(this);
        mList.setOnLastItemVisibleListener(this);
    }

    @Override
    public void onLastItemVisible() {
        // Skips the request while one is pending, so the same page is not fetched twice.
        if (isLoading) {
            return;
        }
        getData();
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        // This cleanup runs for every success, before the action is checked.
        isLoading = false;
        loading.setVisibility(View.GONE);
        isfirst = false;
        mList.onRefreshComplete();
        mList.setVisibility(View.VISIBLE);
        // mOffset still holds the value sent with this request, because it is replaced only
        // further down. So 0 means a first page or a refresh, and the old rows are cleared before
        // appending.
        if (mOffset == 0) {
            mAdapter.clean();
        }
        switch (method) {
            case LOTTERY_TOCKET_JSON:
                if (obj instanceof LotteryTicketListResult) {
                    mList.onRefreshComplete();
                    lotteryTicketListResult = (LotteryTicketListResult) obj;
                    if (lotteryTicketListResult == null
                            || "".equals(lotteryTicketListResult)) {
                    } else {
                        List<LotteryticketListBean> resultlist = lotteryTicketListResult
                                .getTicketlist();
                        // The next offset is taken from the server, not computed from the row
                        // count.
                        mOffset = lotteryTicketListResult.getOffset();
                        // Load-more is enabled first and then disabled again below if this page
                        // ends the data.
                        mList.onLoadComplete(true);
                        int size = resultlist == null ? 0 : resultlist.size();
                        if (resultlist != null && size > 0) {
                            setList(resultlist);
                            // For example, 20 rows keep hasData true, while 12 rows set it to
                            // false and stop load-more.
                            if (size < PAGE_SIZE) {
                                hasData = false;
                                mList.onLoadComplete(false);
                            }
                        } else {
                            // An empty page shows the empty state only when the adapter has no
                            // rows. Otherwise it only marks the end of the data.
                            int size1 = mAdapter.getCount();
                            if (size1 == 0) {
                                mList.setVisibility(View.GONE);
                                loading.setVisibility(View.VISIBLE);
                                loading.loadEmpty("您还没有参与过抽奖哦", "    去抽奖    ");
                            }
                            hasData = false;
                            mList.onLoadComplete(false);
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
        // Only NETWORK_FAILED changes the screen. Other errors just clear the loading flag.
        isLoading = false;
        switch (method) {
            case NETWORK_FAILED:
                mList.setVisibility(View.INVISIBLE);
                loading.setVisibility(View.VISIBLE);
                loading.loadFailureNoNet(context.getString(R.string.network_error_please_check), context.getString(R.string.load_again));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                RecordUtils.onEvent(this, R.string.td_lottery_list_back);
                finish();
                break;
            case R.id.right_img:
                // The share button is hidden in setViews. This case only records the event.
                RecordUtils.onEvent(this, R.string.td_lottery_info_share);
                break;
            case R.id.nextActivityButton:
                finish();
                break;
            default:
                break;
        }
    }

    private void setList(List<LotteryticketListBean> resultList) {
        mAdapter.addFooterItem(resultList);
    }

    /**
     * Shows the loading view only before the first success, so later page loads keep the list
     * visible.
     */
    private void getData() {
        if (isfirst) {
            loading.setVisibility(View.VISIBLE);
        } else {
            loading.setVisibility(View.GONE);
        }
        if (hasData) {
            isLoading = true;
            AppApi.getLotteryTicket(this, this,
                    Integer.valueOf(mSession.getUid()), mOffset);
        } else {
            mList.onLoadComplete(false);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets paging, so the next success clears the adapter and new pages can load again.
        mList.onLoadComplete(false);
        mOffset = 0;
        hasData = true;
        getData();
    }

    @Override
    public void loadDataEmpty() {
        // The empty-state action opens GroupbuyListActivity with cate_id 16 and closes this
        // screen.
        Intent intent = new Intent();
        intent.setClass(this, GroupbuyListActivity.class);
        intent.putExtra("cate_id", 16);
        startActivity(intent);
        finish();
    }

    @Override
    public void loadFailure() {

    }

    @Override
    public void loadFailureNoNet() {
        // Restores the starting state (loading view, offset 0, hasData, isfirst) before requesting
        // the first page again.
        loading.startLoading(getString(R.string.is_loading));
        hasData = true;
        mOffset = 0;
        isfirst = true;
        getData();
    }

}
