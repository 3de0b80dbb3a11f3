/*
 * Shows a paged, pull-to-refresh list of paid orders for order type "5", fetched with
 * AppApi.getOrderList. In edit mode a tap selects an order for deletion; otherwise it opens a
 * detail screen. onViewCreated binds the views, adapter and listeners, and onResume calls top() to
 * request the first page. Scrolling to the end calls footer(), which requests the next page from
 * the offset the server last returned. onSuccess uses the isPullToRefush and isLoadMore flags to
 * decide whether to clear or append the list. The fragment also drives the host
 * PaidOrderPagerActivity's right button and delete count.
 */
package com.welrolio.groupurchasing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.PaidOrderDetailActivity;
import com.welrolio.groupurchasing.activity.PaidOrderPagerActivity;
import com.welrolio.groupurchasing.activity.movie.MovieOrderDetail;
import com.welrolio.groupurchasing.adapter.PaiedOrderListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.OrderItem;
import com.welrolio.groupurchasing.entity.OrdersList;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.views.ProgressBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评
 *
 */
public class PaidOrderUncommentFragment extends BaseFragment implements View.OnClickListener, ApiRequestListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        ProgressBarView.ProgressBarViewClickListener, InitViews {
    /**
     * Used as the log tag in onError and returned by getFragmentName.
     */
    public static final String TAG = "PaidOrderAllFragment";
    /**
     * Sent as a string with every request, so each page holds 20 orders.
     */
    private static final String PAGE_SIZE = "20";
    /**
     * ORDER_TYPE_PAIED and ORDER_TYPE_BACKPAY are compared with orderType only in the edit-mode
     * click handler, to choose which statuses block deletion.
     */
    private static final String ORDER_TYPE_PAIED = "1";
    private static final String ORDER_TYPE_BACKPAY = "4";

    private PullToRefreshListView mListView;
    private ProgressBarView loading;
    private OrdersList mResult;
    /**
     * Paging cursor kept as a string; it is reset to "0" before each full reload, replaced by the
     * server's offset after each success, and sent by footer().
     */
    private String offset = "0";
    /**
     * The same list instance is handed to the adapter in setViews, and initData checks its size.
     */
    private List<OrderItem> orderItems = new ArrayList<OrderItem>();
    /**
     * Set by a cast in onCreate, so the fragment only works inside PaidOrderPagerActivity; any
     * other host throws ClassCastException.
     */
    private PaidOrderPagerActivity mActivity;
    /**
     * Sent as the order type with every list request; being "5", the edit-mode check falls to its
     * final else branch.
     */
    private String orderType = "5";
    /**
     * isPullToRefush and isLoadMore tell onSuccess whether the response replaces the list or is
     * appended to it.
     */
    private boolean isPullToRefush = false;
    private boolean isLoadMore = false;
    private PaiedOrderListAdapter orderListAdapter;

    /**
     * Called to do initial creation of a fragment. This is called after
     * onAttach(Activity) and before onCreateView(LayoutInflater, ViewGroup,
     * Bundle). Note that this can be called while the fragment's activity is
     * still in the process of being created. As such, you can not rely on
     * things like the activity's content view hierarchy being initialized at
     * this point.
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (PaidOrderPagerActivity) getActivity();
    }

    /**
     * Called to have the fragment instantiate its user interface view. This is
     * optional, and non-graphical fragments can return null (which is the
     * default implementation). This will be called between onCreate(Bundle) and
     * onViewCreated(View, Bundle).
     *
     * If you return a View from here, you will later be called in
     * onDestroyView() when the view is being released.
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_list_layout, container, false);
        return view;
    }

    /**
     * Called immediately after onCreateView(LayoutInflater, ViewGroup, Bundle)
     * has returned, but before any saved state has been restored in to the
     * view. This gives subclasses a chance to initialize themselves once they
     * know their view hierarchy has been completely created. The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because setViews, setListeners and initData all use mListView
        // and loading.
        initViews(view);
        setViews();
        setListeners();
        initData();
    }

    /**
     * If orders are already held, for example after the view is recreated, it only redraws;
     * otherwise it hides the list behind a loading view until onSuccess shows it.
     */
    public void initData() {
        if (orderItems.size() > 0) {
            orderListAdapter.notifyDataSetChanged();
        } else {
            loading.startLoading(getString(R.string.is_loading));
            // Registering this fragment lets the loading view call loadFailureNoNet to retry or
            // loadDataEmpty to leave.
            loading.setBarViewClickListener(this);
            mListView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the first page, so the list is fresh whenever the screen comes
        // back.
        offset = "0";
        top();
    }

    private void initViews(View view) {
        mListView = (PullToRefreshListView) view.findViewById(R.id.list);
        loading = (ProgressBarView) view.findViewById(R.id.loading);
    }

    @Override
    public void getViews() {

    }

    @Override
    public void setViews() {
        // The adapter is created once per fragment instance and reattached to each new list view,
        // so the loaded orders survive view recreation.
        if (orderListAdapter == null) {
            orderListAdapter = new PaiedOrderListAdapter(getActivity());
            orderListAdapter.setListData(orderItems);
        }
        mListView.setAdapter(orderListAdapter);

    }

    @Override
    public void setListeners() {
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderItem orderItem = (OrderItem) parent.getItemAtPosition(position);
                // Positions that resolve to no order are ignored.
                if (orderItem != null) {
                    boolean edit = orderListAdapter.getEdit();
                    // In edit mode a tap toggles selection instead of opening details.
                    if (edit) {
                        String status = orderItem.getStatus();
                        if (ORDER_TYPE_PAIED.equals(orderType)) {// 已付款
                            // With orderType "1", statuses "17", "6", "12" and "15" cannot be
                            // selected for deletion.
                            if ("17".equals(status) || "6".equals(status) || "12".equals(status) || "15".equals(status)) {
                                ShowMessage.showToast(getActivity(), "未使用、已过期、退款中及未签收的订单不可删除");
                                return;
                            }
                        } else if (ORDER_TYPE_BACKPAY.equals(orderType)) {// 已退款或退款中
                            if ("6".equals(status)) {// 退款中状态，不能删除
                                ShowMessage.showToast(getActivity(), "退款中的订单不可删除");
                                return;
                            }
                        } else {
                            if ("15".equals(status)) {// 已过期的状态：不能删除
                                ShowMessage.showToast(getActivity(), "已过期的订单不可删除");
                                return;
                            }
                        }
                        // The clickable flag serves as the selection mark; the host then recounts
                        // the selected orders and the list is redrawn.
                        orderItem.setClickable(orderItem.isClickable() ? false : true);
                        ((PaidOrderPagerActivity) getActivity()).updateDeleteCount();
                        orderListAdapter.notifyDataSetChanged();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("orderItem", orderItem);
                        intent.putExtra("status", orderItem.getStatus());
                        // Orders with otype "2" open MovieOrderDetail and all others open
                        // PaidOrderDetailActivity. In both cases the orderType extra comes from
                        // the displayed trade type text, defaulting to "order_all".
                        if (orderItem != null && "2".equals(orderItem.getOtype())) {
                            intent.setClass(getActivity(), MovieOrderDetail.class);
                            if ("已退款".equals(orderItem.getTrade_type_str())) {
                                intent.putExtra("orderType", "order_refund");
                            } else if ("未发货".equals(orderItem.getTrade_type_str())) {
                                intent.putExtra("orderType", "order_logistics");
                            } else if ("待评价".equals(orderItem.getTrade_type_str())) {
                                intent.putExtra("orderType", "order_evaluate");
                            } else {
                                intent.putExtra("orderType", "order_all");
                            }
                            // Only the movie detail screen receives buyStatus 0.
                            intent.putExtra("buyStatus", 0);
                        } else {
                            intent.setClass(getActivity(), PaidOrderDetailActivity.class);
                            if ("已退款".equals(orderItem.getTrade_type_str())) {
                                intent.putExtra("orderType", "order_refund");
                            } else if ("未发货".equals(orderItem.getTrade_type_str())) {
                                intent.putExtra("orderType", "order_logistics");
                            } else if ("待评价".equals(orderItem.getTrade_type_str())) {
                                intent.putExtra("orderType", "order_evaluate");
                            } else {
                                intent.putExtra("orderType", "order_all");
                            }
                        }
                        // Request code 1 is handled in onActivityResult, which reloads the list
                        // when the detail screen returns result 1.
                        startActivityForResult(intent, 1);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request codes 0 and 1, a result code of 1 reloads the first page; any other code is
        // ignored.
        if (requestCode == 0) {
            if (resultCode == 1) {
                offset = "0";
                top();
            }
        } else if (requestCode == 1) {
            if (resultCode == 1) {
                offset = "0";
                top();
            }
        }
    }

    /**
     * Always requests offset "0", whatever the field holds, and sets the refresh flag so onSuccess
     * clears old rows before adding the new ones. The list is shown and the footer state reset
     * right away, before the response arrives.
     */
    public void top() {
        isPullToRefush = true;
        AppApi.getOrderList(getActivity(), this, "0", orderType, PAGE_SIZE);
        mListView.setVisibility(View.VISIBLE);
        mListView.onLoadComplete(false, false);
    }

    public void footer() {
        isLoadMore = true;
        // Uses the offset from the last successful response, so pages are requested in sequence.
        AppApi.getOrderList(getActivity(), this, offset, orderType, PAGE_SIZE);
        mListView.onLoadComplete(true);
    }

    @Override
    public void onLastItemVisible() {
        footer();
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        // Any successful response hides the loading view if it is showing.
        if (loading.getVisibility() == View.VISIBLE) {
            loading.loadSuccess();
        }
        mListView.onRefreshComplete();
        mListView.setVisibility(View.VISIBLE);
        switch (method) {
            case ORDER_ORDERLIST_JSON:
                if (obj instanceof OrdersList) {
                    mResult = (OrdersList) obj;
                    if (mResult != null) {
                        String total = mResult.getCount();
                        offset = mResult.getOffset();
                        // Integer.parseInt throws NumberFormatException if the server's offset or
                        // count is missing or not numeric.
                        int offset_t = Integer.parseInt(offset);
                        int total_t = Integer.parseInt(total);
                        List<OrderItem> res = mResult.getOrders();
                        // A refresh clears the adapter first; a load-more, or a response with
                        // neither flag set, is appended.
                        if (isPullToRefush) {
                            orderListAdapter.clearList();
                            isPullToRefush = false;
                        } else if (isLoadMore) {
                            isLoadMore = false;
                        }
                        orderListAdapter.addData(res);
                        // For example, offset 20 with count 45 keeps load-more enabled, while
                        // offset 45 with count 45 marks the list as complete.
                        if (offset_t < total_t) {
                            mListView.onLoadComplete(true);
                        } else {
                            mListView.onLoadComplete(false, true);
                        }
                        // The empty view appears only when the server total is 0 and the adapter
                        // holds no rows.
                        if (total_t == 0 && orderListAdapter != null && orderListAdapter.getCount() == 0) {
                            mListView.setVisibility(View.INVISIBLE);
                            loading.setVisibility(View.VISIBLE);
                            loading.loadEmpty(getActivity().getString(R.string.paidorder_result_load_empty), getActivity()
                                    .getString(R.string.paidorder_result_load_todo));
                        } else {

                            // On the first non-empty load while the pager is on index 1, the
                            // host's right button is set once, and the flag is then cleared.
                            if (mActivity.isIsfirst1() && mActivity.getCurrentIndex() == 1) {
                                mActivity.setRightall();
                                mActivity.setIsfirst1(false);
                            }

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
        // Errors also hide the loading view and stop the refresh animation, so the list never
        // stays stuck in a refreshing state.
        if (loading.getVisibility() == View.VISIBLE) {
            loading.loadSuccess();
        }
        mListView.onRefreshComplete();
        switch (method) {
            case ORDER_ORDERLIST_JSON:
                LogUtils.e(TAG);
                // Both flags are cleared so the next response is not treated as a refresh or
                // load-more that failed.
                isLoadMore = false;
                isPullToRefush = false;
                break;
            case NETWORK_FAILED:
                // With no network, the list is hidden behind a failure view whose retry action
                // calls loadFailureNoNet.
                mListView.setVisibility(View.INVISIBLE);
                loading.setVisibility(View.VISIBLE);
                loading.loadFailureNoNet(getActivity().getString(R.string.network_error_please_check), getActivity()
                        .getString(R.string.load_again));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void loadDataEmpty() {
        // The empty view's action records jump target 1 in ConstantValues.curJump and then closes
        // the host activity.
        ConstantValues.curJump.put(ConstantValues.CURJUMP, 1);
        getActivity().finish();
    }

    @Override
    public void loadFailureNoNet() {
        // Retry after a network failure reloads from the first page.
        offset = "0";
        top();
    }

    @Override
    public void loadFailure() {

    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        offset = "0";
        top();
    }

    public PaiedOrderListAdapter getOrderListAdapter() {
        return orderListAdapter;
    }

    /**
     * A no-argument version the host can call to reload the first page.
     */
    public void onRefresh() {
        offset = "0";
        top();

    }

    /**
     * An empty list sets the right button through setRightall. Outside edit mode the right image
     * is shown. In edit mode it is hidden and the selection count is reset to 0.
     */
    public void setCurrentView() {
        if (orderListAdapter != null && orderListAdapter.getCount() == 0) {
            mActivity.setRightall();
        } else if (!orderListAdapter.getEdit()) {
            mActivity.setRightImg(View.VISIBLE);
        } else {
            mActivity.setRightImg(View.GONE);
            ((PaidOrderPagerActivity) getActivity()).reCount(0);
        }
    }
}
