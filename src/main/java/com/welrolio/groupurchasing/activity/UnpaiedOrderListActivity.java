/*
 * Shows the user's unpaid orders in a paged pull-to-refresh list, with a per-second countdown on
 * each order, and lets the user delete one order after a confirmation dialog or several at once in
 * a multi-select mode. Every network call goes through AppApi with this activity as the listener,
 * and the answers are dispatched by Action in onSuccess and onError. The fields offset and hasData
 * drive paging, orderItems is the list shared with the adapter and changed in place by the
 * countdown handler, and checked_items holds the adapter's selection by row position. onCreate
 * must build and wire the views before orders() issues the first request, and onActivityResult
 * rebuilds the adapter and reloads from the first page.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.UnpaiedOrderListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.OrderItem;
import com.welrolio.groupurchasing.entity.OrdersList;
import com.welrolio.groupurchasing.entity.movie.MoiveOrderPay;
import com.welrolio.groupurchasing.entity.movie.OrderDetail;
import com.welrolio.groupurchasing.listener.MutiDeleteCheckedChangeListener;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogRound;
import com.welrolio.groupurchasing.views.ProgressBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter callbacks for single delete and movie order lookup, and the loading
 * view's empty and retry callbacks, so this one object receives every list, dialog and network
 * event.
 */
public class UnpaiedOrderListActivity extends BaseActivity implements
        View.OnClickListener, InitViews, ApiRequestListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        UnpaiedOrderListAdapter.DelCallBack, ProgressBarView.ProgressBarViewClickListener,
        UnpaiedOrderListAdapter.ToGetMoiveOrderBack,MutiDeleteCheckedChangeListener {

    private TextView mTitleTv;
    private ImageView mBackImg;
    private PullToRefreshListView mListView;
    private ProgressBarView loading;
    private UnpaiedOrderListAdapter mAdapter;
    private Dialog dialog;
    private TextView mRightTv;
    /**
     * Row index chosen for a single delete, set in delOrder; batch delete sets it to -1 so the
     * cancel success branch skips delItem, because those rows were already removed locally.
     */
    private int pos;
    /**
     * Paging cursor sent to getOrderList as a string; "0" means the first page, and each list
     * response replaces it with the server's next offset.
     */
    private String offset = "0";
    /**
     * Last page response, read by setLoading to work out whether more pages remain.
     */
    private OrdersList mResult;
    private String trade_no;
    /**
     * The same list instance is passed to the adapter, so the countdown handler and batch delete
     * change what the adapter shows; keys in checked_items are indexes into this list.
     */
    private List<OrderItem> orderItems = new ArrayList<OrderItem>();
    /**
     * True while more pages remain; set by setLoading as offset < count, and reset to true on
     * refresh, retry and return from the submit screen.
     */
    private boolean hasData = true;
    /**
     * Only while true does orders() keep the loading view visible during a request.
     */
    private boolean isfirst = true;
    private boolean isDelete = false;
    private RelativeLayout rl_delete_layout;
    private Button bt_delete;
    /**
     * Row position to checked flag, filled through the adapter; entries holding false are skipped
     * when deleting.
     */
    private HashMap<Integer, Boolean> checked_items;
    private List<OrderItem> deleteDetails;
    /**
     * Comma-joined trade numbers of a batch delete, sent by updatelOrder.
     */
    private String goods_id = "";
    private static final int MSG_COUNTDOWN_WHAT = 1;
    private OrderDetail orderDetail;
    /**
     * Row index returned by the submit screen in the "position" extra; after a reload, onSuccess
     * scrolls to it when it is above zero.
     */
    private int position;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.act_unpaied_order_list);
        context = this;
        // Views must be found before setViews configures them and before orders() toggles the
        // loading view and list.
        getViews();
        setViews();
        setListeners();
        orders();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the page end call in onPause so each visible period is recorded once.
        RecordUtils.onPageStartAndResume(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
    }

    @Override
    public void getViews() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mBackImg = (ImageView) findViewById(R.id.back_img);
        mBackImg.setImageResource(R.drawable.icon_back);
        mRightTv = (TextView) findViewById(R.id.right_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        loading = (ProgressBarView) findViewById(R.id.loading);
        bt_delete = ((Button) findViewById(R.id.bt_delete));
        rl_delete_layout = ((RelativeLayout) findViewById(R.id.rl_delete_layout));
        // Created here so setViews can hand it to the adapter; creating it later would give the
        // adapter null.
        checked_items = new HashMap<Integer, Boolean>();

    }

    @Override
    public void setViews() {
        mTitleTv.setText("待付款订单");
        mTitleTv.setTextColor(getResources().getColor(
                R.color.title_text_color));
        mBackImg.setVisibility(View.VISIBLE);
        mRightTv.setVisibility(View.GONE);
        loading.startLoading(getString(R.string.is_loading));
        loading.setBarViewClickListener(this);
        // The list stays hidden until the first successful list response makes it visible.
        mListView.setVisibility(ListView.INVISIBLE);
        mAdapter = new UnpaiedOrderListAdapter(this, orderItems, pictureUtils,
                this, this,checked_items,this);
        mListView.setAdapter(mAdapter);
        mRightTv.setBackgroundResource(R.drawable.delete_edit_icon_o);
        mRightTv.setTextColor(getResources().getColor(
                R.color.title_text_color));
    }

    @Override
    public void setListeners() {
        mBackImg.setOnClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mRightTv.setOnClickListener(this);
        bt_delete.setOnClickListener(this);
    }

    /**
     * Cancels every order whose trade number is in goods_id, as built by the batch delete branch,
     * for the current uid; the answer arrives in the ORDER_CANCEL_ORDER_JSON branch of onSuccess.
     */
    protected void updatelOrder() {


        String uid = mSession.getUid();
        AppApi.cancelOrder(this, this, uid, goods_id);


    }

    /**
     * Requests a page starting at offset with the arguments "0" and "20"; when hasData is false no
     * request is sent and the list is only told that loading is complete.
     */
    protected void orders() {
        if (isfirst) {
            loading.setVisibility(View.VISIBLE);
        } else {
            loading.setVisibility(View.GONE);
        }
        if (hasData) {
            AppApi.getOrderList(this, this, offset, "0", "20");
        } else {
            mListView.onLoadComplete(false);
        }
    }

    /**
     * Single delete: sends the trade number stored by delOrder; the row itself is removed only
     * once the server reports success.
     */
    protected void cancel_order() {
        LogUtils.e("cancel_order" + trade_no);
        AppApi.cancelOrder(this, this, mSession.getUid(), trade_no);
    }

    private View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dialog.dismiss();

        }
    };

    /**
     * Confirm button of the delete dialog: closes it first, then sends the cancel request and
     * records the event.
     */
    private View.OnClickListener delListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            cancel_order();
            RecordUtils.onEvent(UnpaiedOrderListActivity.this,
                    R.string.td_unpaiedorder_del);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_delete://批量删除
                RecordUtils.onEvent(this, R.string.td_unpaiedlist_del);
                deleteDetails = new ArrayList<OrderItem>();
                goods_id = "";
                // 遍历选中的条目
                for (Map.Entry<Integer, Boolean> entry : checked_items.entrySet()) {
                    boolean isChecked = entry.getValue();
                    if (isChecked) {
                        int position = entry.getKey();
                        OrderItem detail = orderItems.get(position);
                        deleteDetails.add(detail);
                        goods_id = goods_id + detail.getTrade_no() + ",";
                    }
                }
                LogUtils.d("批量删除==id==" + goods_id);
                if (!TextUtils.isEmpty(goods_id)) {
                    // Drops the trailing comma, so "A,C," becomes "A,C".
                    goods_id = goods_id.substring(0, goods_id.length() - 1);
                    // The list is updated right away, before the server answers, so a failed
                    // request leaves the rows hidden until the next reload.
                    updatelOrder();
                    pos = -1;
                    orderItems.removeAll(deleteDetails);
                    // Checks are cleared because the positions they were keyed by shift once rows
                    // are removed.
                    checked_items.clear();
                    bt_delete.setEnabled(false);
                    bt_delete.setText("删除");
                    rl_delete_layout.setVisibility(View.GONE);
                    // With no orders left, the edit button and the list are hidden together.
                    if (orderItems.size() == 0) {//当订单数量为0的时候
                        mRightTv.setVisibility(View.GONE);
                        rl_delete_layout.setVisibility(View.GONE);
                        mListView.setVisibility(View.GONE);
                    }
                    mAdapter.setMutiChecked(false);
                    mAdapter.setListData(orderItems);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Nothing was checked, so no request is sent and only a toast is shown.
                    Toast.makeText(this, "请选择需要删除的团购", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.back_img:
                RecordUtils.onEvent(this, R.string.td_unpaiedlist_back);
                finish();
                break;
            case R.id.right_tv:
                // Without a network connection the edit toggle click does nothing.
                if(AppUtils.isNetworkAvailable(UnpaiedOrderListActivity.this)){
                    editCollect();
                }
                break;
            case R.id.nextActivityButton:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Toggles multi-select mode; leaving it also disables and relabels the delete button and
     * clears every check, so no stale selection carries into the next session.
     */
    public void editCollect() {
        RecordUtils.onEvent(this, R.string.collect_edit);
        isDelete = !isDelete;
        if (isDelete) {
            setDeleteStatus(isDelete);
            rl_delete_layout.setVisibility(View.VISIBLE);
            mAdapter.setMutiChecked(true);
            mAdapter.setListData(orderItems);
            mAdapter.notifyDataSetChanged();
        } else {
            setDeleteStatus(isDelete);
            rl_delete_layout.setVisibility(View.GONE);
            bt_delete.setEnabled(false);
            bt_delete.setText("删除");
            checked_items.clear();
            mAdapter.setMutiChecked(false);
            mAdapter.setListData(orderItems);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Keeps isDelete in step with the right title button, which shows a text label on a
     * transparent background in delete mode and the edit icon with no text otherwise.
     */
    public void setDeleteStatus(boolean delete) {
        isDelete = delete;
        if (delete) {
            mRightTv.setBackgroundDrawable(new ColorDrawable(getResources()
                    .getColor(R.color.transparent)));
            mRightTv.setText("取消");
            mRightTv.setTextColor(getResources().getColor(
                    R.color.title_text_color));
        } else {
            mRightTv.setBackgroundResource(R.drawable.delete_edit_icon_o);
            mRightTv.setText("");
        }
    }

    /**
     * The dialog is kept in a field so cancelListener and delListener can dismiss it.
     */
    private void showDeleteDialog() {
        dialog = new WelrolioMultiDialogRound(this, R.style.WelrolioDialog_null,
                "删除", "确定要删除该订单吗?", "取消", "确定", cancelListener, delListener);
        dialog.show();
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        loading.setVisibility(View.GONE);
        if ("0".equals(offset)) {
            mAdapter.clean();
        }
        isfirst = false;
        mListView.onRefreshComplete();
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();
        }
        switch (method) {
            case ORDER_ORDERLIST_JSON:
                mListView.onRefreshComplete();
                if (obj != null) {
                    if (obj instanceof OrdersList) {
                        mListView.setVisibility(View.VISIBLE);
                        mResult = (OrdersList) obj;
                        // Called before onLoadComplete so the list is told about more pages using
                        // this response's offset and count.
                        setLoading();
                        mListView.onLoadComplete(hasData);
                        List<OrderItem> orderItemsRes = mResult.getOrders();
                        offset = mResult.getOffset();
                        if (orderItemsRes != null && orderItemsRes.size() > 0) {
                            mRightTv.setVisibility(View.VISIBLE);
                            setList(orderItemsRes);
                        } else {
                            // An empty page shows the empty state only when the adapter holds no
                            // rows, so an empty later page keeps the rows already loaded.
                            if (mAdapter.getCount() == 0) {// 未付款订单列表为空
                                mRightTv.setVisibility(View.GONE);
                                mListView.setVisibility(View.GONE);
                                loading.setVisibility(View.VISIBLE);
                                loading.loadEmpty(
                                        "您还没有待付款订单哦",
                                        "随便逛逛");
                            }
                        }
                        // Header views shift row indexes, so with position 3 and one header the
                        // selection goes to 4.
                        if (position > 0) {
                            if (mListView.getRefreshableView().getHeaderViewsCount() > 0) {
                                ListView refreshableView = mListView.getRefreshableView();
                                refreshableView.setSelection(position + mListView.getRefreshableView().getHeaderViewsCount());
                            } else {
                                mListView.getRefreshableView().setSelection(position);
                            }
                        }
                    }
                }
                break;
            case ORDER_CANCEL_ORDER_JSON:
                ShowMessage.showToast(this, "删除成功");
                mListView.setClickable(true);
                setDeleteStatus(false);
                // pos is zero or more only after a single delete; after a batch delete it is -1
                // and nothing more is removed.
                if (mAdapter != null && pos >= 0) {
                    mAdapter.delItem(pos);
                }
                if (mAdapter.getCount() == 0) {// 未付款订单列表为空
                    mListView.setVisibility(View.GONE);
                    loading.setVisibility(View.VISIBLE);
                    loading.loadEmpty(
                            "您还没有待付款订单哦",
                            "随便逛逛");
                    mRightTv.setVisibility(View.GONE);
                }
                break;
            case MOVIE_GET_FILM_ORDER_DETAIL_JSON:
                if (obj instanceof OrderDetail) {
                    orderDetail = (OrderDetail) obj;
                    if (orderDetail != null) {
                        // Builds the payment object from the fetched detail: trade number, film
                        // name, cinema name, schedule, seats and total fee.
                        MoiveOrderPay moiveOrderPay = new MoiveOrderPay(orderDetail.getTrade_no(), orderDetail.getFilm()
                                .getFilmName(), orderDetail.getCinema().getCinemaName(), orderDetail.getSchedule(), orderDetail.getSection().getSeats(), orderDetail.getTotal_fee()
                        );
                        moiveOrderPay.setExpire_time(orderDetail.getExpire_time());
                        moiveOrderPay.setService_time(orderDetail.getService_time());
                        moiveOrderPay.setIs_coupon(orderDetail.getIs_coupon());
                        // A non-empty coupon list sets is_coupon to 1, overriding the value copied
                        // from the detail just above.
                        if(orderDetail.getYouhuiquan()!=null&&orderDetail.getYouhuiquan().size()>0){
                            moiveOrderPay.setIs_coupon(1);
                        }
                        Intent intent =new Intent(this,SubmitMovieOrderActivity.class);
                        intent.putExtra("check_buy_extra", moiveOrderPay);
                        RecordUtils.onEvent(this, R.string.td_selectSeat_submit_order);
                        // Request code 555 is matched in onActivityResult, which reloads the list.
                        startActivityForResult(intent, 555);
                    } else {
                        ShowMessage.ShowToast(context, "订单数据为空");
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Parses count and offset from the last response, treating null or empty as 0; offset "20"
     * with count "35" gives hasData true, offset "40" with count "35" gives false. Non-numeric
     * text makes Integer.valueOf throw NumberFormatException.
     */
    private void setLoading() {
        String getOffset = mResult.getOffset();
        String getCount = mResult.getCount();
        int count = 0;
        int mOffset = 0;
        if (getCount != null && !"".equals(getCount)) {
            count = Integer.valueOf(getCount);
        }
        if (getOffset != null && !"".equals(getOffset)) {
            mOffset = Integer.valueOf(getOffset);
        }
        hasData = (mOffset < count) ? true : false;
    }

    /**
     * Appends the page to the adapter, then starts the countdown one second later when the page
     * was not empty.
     */
    private void setList(List<OrderItem> result_list) {
        mAdapter.addFooterItem(result_list);
        mListView.onRefreshComplete();
        if (orderItems != null && orderItems.size() >= 0 && result_list != null && result_list.size() > 0) {
            sendEmptyMessageDelayed(MSG_COUNTDOWN_WHAT, 1000);
        }

    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        loading.setVisibility(View.GONE);
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();
        }
        switch (method) {
            case ORDER_CANCEL_ORDER_JSON:
                ShowMessage.ShowToast(mContext, "对不起，订单删除失败");
                break;
            case MOVIE_GET_FILM_ORDER_DETAIL_JSON:
                ShowMessage.ShowToast(context, "订单获取失败");
                break;
            case ORDER_ORDERLIST_JSON:
                mListView.onRefreshComplete();
                mListView.setVisibility(View.VISIBLE);
                break;
            case NETWORK_FAILED:
                // No network: the list is hidden and the loading view offers a retry, which calls
                // back into loadFailureNoNet.
                mListView.setVisibility(View.INVISIBLE);
                loading.setVisibility(View.VISIBLE);
                loading.loadFailureNoNet(context.getString(R.string.network_error_please_check),
                        context.getString(R.string.load_again));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        hasData = true;
        offset = "0";
        isfirst = false;
        if (mAdapter != null) {
            removeMessag(MSG_COUNTDOWN_WHAT);
        }
        orders();
    }

    @Override
    public void onLastItemVisible() {
        if (hasData) {
            orders();
        }
    }

    @Override
    public void delOrder(int position, String orderNum) {
        pos = position;
        trade_no = orderNum;
        LogUtils.e("--- btn  --" + orderNum);
        showDeleteDialog();

    }

    @Override
    public void loadDataEmpty() {
        ConstantValues.curJump.put(ConstantValues.CURJUMP, 1);
        finish();
    }

    @Override
    public void loadFailureNoNet() {
        loading.startLoading(getString(R.string.is_loading));
        hasData = true;
        offset = "0";
        isfirst = true;
        orders();

    }

    @Override
    public void loadFailure() {

    }

    @Override
    public void getOrder(String trade_no) {
        String uid = mSession.getUid();
        HashMap<String, Object> paramas = new HashMap<String, Object>();
        paramas.put("source", "200");
        paramas.put("uid", uid);
        paramas.put("trade_no", trade_no);
        AppApi.getMovieFilmOrderDetail(this, this, paramas);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 555:
                hasData = true;
                offset = "0";
                isfirst = true;
                if (data != null) {
                    position = data.getIntExtra("position", 0);
                }
                orderItems = new ArrayList<OrderItem>();
                mAdapter = new UnpaiedOrderListAdapter(this, orderItems, pictureUtils,
                        this, this,checked_items,this);
                mListView.setAdapter(mAdapter);
                orders();
                break;
            default:
                break;
        }


    }

    /**
     * Removes a pending message with the same code before posting, so repeated calls never leave
     * more than one countdown chain running.
     */
    private void sendEmptyMessageDelayed(int what, long delayMillis) {
        if (handler != null) {
            handler.removeMessages(what);
            handler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    public void removeMessag(int what) {
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    // 每秒递减订单倒计时，直到全部归零
    final Handler handler = new Handler() {
        // Each tick lowers every down_time of 1 or more by one and posts the next tick; the chain
        // ends on a tick that finds none, so items at 2 and 0 take ticks 2 to 1, 1 to 0, then a
        // third tick that stops.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN_WHAT:
                    if (mAdapter != null && orderItems != null) {
                        boolean isContinue = false;
                        for (int i = 0; i < orderItems.size(); i++) {
                            OrderItem bean = orderItems.get(i);
                            if (bean != null) {
                                long miao = bean.getDown_time();
                                if (miao >= 1) {
                                    isContinue = true;
                                    miao = miao - 1;
                                    bean.setDown_time(miao);
                                    orderItems.set(i, bean);
                                }
                            }
                        }
                        if (isContinue) {
                            mAdapter.notifyDataSetChanged();
                            sendEmptyMessageDelayed(MSG_COUNTDOWN_WHAT, 1000);
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping cancels the countdown; nothing in onResume restarts it, so it resumes only when
        // a reload reaches setList.
        removeMessag(MSG_COUNTDOWN_WHAT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeMessag(MSG_COUNTDOWN_WHAT);
    }

    @Override
    public void onMutiCheckedChangeListener() {
    }


    /**
     * 根据数量更新
     * @param count
     */
    public void updateDeleteCount(int count) {
        // A count of 3 enables the button and labels it "删除（3）"; zero disables it and restores the
        // plain label.
        if (bt_delete != null) {
            if (count > 0) {
                bt_delete.setEnabled(true);
                bt_delete.setText("删除（" + count + "）");
            } else {
                bt_delete.setEnabled(false);
                bt_delete.setText("删除");
            }
        }
    }

}
