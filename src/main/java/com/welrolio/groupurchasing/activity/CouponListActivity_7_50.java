/*
 * Shows the user's coupons as a paged pull-to-refresh list, and lets them redeem a code typed into
 * a text field. Two tab buttons switch between the own-coupon panel and the gift panel. onCreate
 * finds and wires the views, then calls couponList, which sends one page request. The answer comes
 * back through onSuccess or onError, which update the adapter and the loading view. The fields
 * offset, hasData and isfirst are shared by every path: offset "0" marks the first page and makes
 * onSuccess clear the adapter. A successful redemption, a pull-down refresh and a no-network retry
 * all reset these fields and reload from the first page.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.CouponListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.CouponItem;
import com.welrolio.groupurchasing.entity.CouponList;
import com.welrolio.groupurchasing.entity.Message;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.WelrolioDialog;
import com.welrolio.groupurchasing.views.ProgressBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description:代金券页面
 * @file CouponListActivity_7_50.java
 */
public class CouponListActivity_7_50 extends BaseActivity implements InitViews, ApiRequestListener,
        View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView>, ProgressBarView.ProgressBarViewClickListener {
    /**
     * Request code that loadDataEmpty passes to startActivityForResult when it opens the
     * add-coupon screen.
     */
    private final static int ADD_COUPON = 200;
    private TextView mBackTv;
    private TextView tvCouponHelp;
    private Button bCouponList;
    private Button bCouponGift;
    private PullToRefreshListView lvCouponList;
    private PullToRefreshListView lvCouponGift;
    private EditText et_card_num;
    /**
     * Paging position sent with each list request; setLoading replaces it with the offset the
     * server returns.
     */
    private String offset = "0";
    private CouponListAdapter couponListAdapter;
    /**
     * Last list response received; setLoading reads its num and offset.
     */
    private CouponList listResult;
    /**
     * Backing list handed to couponListAdapter in setViews.
     */
    private List<CouponItem> cache_coupon_list = new ArrayList<CouponItem>();
    /**
     * Whether more pages remain; while false, couponList sends no request and onLastItemVisible
     * does nothing.
     */
    private boolean hasData = true;
    private Button bt_add;
    private RelativeLayout rlCouponList;
    private RelativeLayout rlGiftCoupon;

    private Context context;
    private WelrolioDialog dialog;
    /**
     * Chooses whether couponList shows the full-screen loading view; it is cleared after the first
     * success and set again before a reload from scratch.
     */
    private boolean isfirst = true;
    private ProgressBarView loading;
    private ImageView loadImgeView;
    private TextView tipTextView;
    private Button nextActivityButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.act_coupon_list_7_50);
        context = CouponListActivity_7_50.this;
        // The views must be found before setViews and setListeners use them, and couponList runs
        // last because it needs the loading view and the list.
        getViews();
        setViews();
        setListeners();
        couponList();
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

    @Override
    public void getViews() {
        mBackTv = (TextView) findViewById(R.id.tv_my_coupon_back);
        bCouponList = (Button) findViewById(R.id.btn_my_coupon);
        bCouponGift = (Button) findViewById(R.id.btn_gift_coupon);
        tvCouponHelp = (TextView) findViewById(R.id.tv_coupon_help);

        rlCouponList = (RelativeLayout) findViewById(R.id.rl_my_coupon);
        lvCouponList = (PullToRefreshListView) findViewById(R.id.lv_my_coupon);
        rlGiftCoupon = (RelativeLayout) findViewById(R.id.rl_gift_coupon);
        lvCouponGift = (PullToRefreshListView) findViewById(R.id.lv_my_gift_coupon);

        et_card_num = (EditText) findViewById(R.id.et_card_num);
        bt_add = (Button) findViewById(R.id.bt_add);

        loading = (ProgressBarView) findViewById(R.id.loading);
        // These child views of the loading view are kept so onSuccess can turn it into a "no
        // coupons" notice.
        nextActivityButton = (Button) loading.findViewById(R.id.nextActivityButton);
        tipTextView = (TextView) loading.findViewById(R.id.tipTextView);
        loadImgeView = (ImageView) loading.findViewById(R.id.loadImgeView);
    }

    @Override
    public void setViews() {
        // The list stays hidden until the first response; onSuccess and onError make it visible.
        lvCouponList.setVisibility(View.INVISIBLE);
        couponListAdapter = new CouponListAdapter(context, cache_coupon_list);
        lvCouponList.setAdapter(couponListAdapter);
        loading.setBarViewClickListener(this);
        loading.startLoading(getString(R.string.is_loading));
    }

    @Override
    public void setListeners() {
        mBackTv.setOnClickListener(this);
        tvCouponHelp.setOnClickListener(this);
        bCouponList.setOnClickListener(this);
        bCouponGift.setOnClickListener(this);
        lvCouponList.setOnRefreshListener(this);
        lvCouponList.setOnLastItemVisibleListener(this);
        bt_add.setOnClickListener(this);
    }

    /**
     * Derives the next paging state from listResult. For example, offset "20" with num 45 gives
     * mOffset 20 < 45, so hasData is true and the next request sends offset "20". With offset "45"
     * and num 45, hasData becomes false. A null or empty offset counts as 0 for the test but is
     * still stored in offset, and a non-numeric offset makes Integer.valueOf throw.
     */
    private void setLoading() {
        int count = listResult.getNum();
        int mOffset = 0;
        if (listResult.getOffset() != null && !"".equals(listResult.getOffset())) {
            mOffset = Integer.valueOf(listResult.getOffset());
        }
        offset = listResult.getOffset();
        hasData = mOffset < count;
    }

    /**
     * 查询我的卡券
     */
    protected void couponList() {

        // Only the first load or a full reload shows the loading view; paging and pull-down
        // refreshes keep it hidden.
        if (isfirst) {
            loading.setVisibility(View.VISIBLE);
        } else {
            loading.setVisibility(View.GONE);
        }
        // With no pages left, the list is only told that loading has ended, and nothing is sent.
        if (hasData) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("uid", mSession.getUid());
            params.put("offset", offset);
            // Every request asks for 20 items; all parameter values are sent as strings.
            params.put("pagesize", "20");
            params.put("type", "0");
            AppApi.getCouponList(this, this, params);
        } else {
            lvCouponList.onLoadComplete(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add:
                RecordUtils.onEvent(this, R.string.td_coupon_add);
                // The button is disabled so repeated taps send no second request; it is re-enabled
                // on empty input here, or when the redeem request reports back in onSuccess or
                // onError.
                bt_add.setClickable(false);
                String card_num = et_card_num.getText().toString().trim();
                if (TextUtils.isEmpty(card_num)) {
                    Toast.makeText(CouponListActivity_7_50.this, "请输入充值码", Toast.LENGTH_SHORT).show();
                    bt_add.setClickable(true);
                } else {
                    AppUtils.hideSoftKeybord(this);
                    recharge(card_num);
                }
                break;
            case R.id.rl_no_network:
                couponList();
                break;
            case R.id.tv_my_coupon_back:
                RecordUtils.onEvent(this, R.string.td_coupon_back);
                finish();
                break;
            // The two tab cases mirror each other: each swaps backgrounds, text colours and
            // selected state, then shows its own panel and hides the other.
            case R.id.btn_my_coupon:
                bCouponList.setBackgroundResource(R.drawable.icon_tab_comment_sel_left);
                bCouponList.setTextColor(getResources().getColor(R.color.white));
                bCouponList.setSelected(true);

                bCouponGift.setBackgroundResource(R.drawable.icon_tab_comment_nor_right);
                bCouponGift.setTextColor(getResources().getColor(R.color.app_orange));
                bCouponGift.setSelected(false);

                rlCouponList.setVisibility(View.VISIBLE);
                rlGiftCoupon.setVisibility(View.GONE);
                break;
            case R.id.btn_gift_coupon:
                bCouponGift.setBackgroundResource(R.drawable.icon_tab_comment_sel_right);
                bCouponGift.setTextColor(getResources().getColor(R.color.white));
                bCouponGift.setSelected(true);

                bCouponList.setBackgroundResource(R.drawable.icon_tab_comment_nor_left);
                bCouponList.setTextColor(getResources().getColor(R.color.app_orange));
                bCouponList.setSelected(false);

                rlCouponList.setVisibility(View.GONE);
                rlGiftCoupon.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_coupon_help:
                RecordUtils.onEvent(this, R.string.td_coupon_help);
                Intent intent = new Intent(this, CouponHelpActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 充值
     *
     * @param gt_code
     */
    protected void recharge(String gt_code) {
        // The blocking dialog opened here is closed by the COUPON_RECHARGE_JSON branch of
        // onSuccess or onError. The uid is parsed with Integer.valueOf, which throws if it is not
        // numeric.
        ShowProgressDialog.ShowProgressOn(this, "提示", "激活中……");
        AppApi.rechargeCoupon(this, this, gt_code, Integer.valueOf(mSession.getUid()));
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        // These steps run for every successful action, redemption included, so a first-page
        // response always clears the old items before new ones are added.
        loading.setVisibility(View.GONE);
        if ("0".equals(offset)) {
            couponListAdapter.clean();
        }
        isfirst = false;
        lvCouponList.setVisibility(View.VISIBLE);
        switch (method) {
            case COUPON_LIST_JSON:
                if (obj instanceof CouponList) {
                    lvCouponList.onRefreshComplete();
                    listResult = (CouponList) obj;

                    if (listResult != null && !"".equals(listResult)) {
                        setLoading();
                        // Passing hasData tells the list whether a further page can be loaded from
                        // its end.
                        lvCouponList.onLoadComplete(hasData);
                        List<CouponItem> rlist = listResult.getYouhuis();

                        if (rlist != null && rlist.size() > 0) {
                            setList(rlist);
                        } else {
                            // 提示没有卡券
                            if (couponListAdapter.getCount() == 0) {
                                lvCouponList.setVisibility(View.GONE);
                                loading.setVisibility(View.VISIBLE);
                                loadImgeView.setBackgroundResource(R.drawable.loaded_cry);
                                nextActivityButton.setVisibility(View.GONE);
                                tipTextView.setText("您还没有抵用券");
                            }
                        }
                    }

                }
                break;
            case COUPON_RECHARGE_JSON:
                bt_add.setClickable(true);
                ShowProgressDialog.ShowProgressOff();
                if (obj instanceof Message) {
                    Message mes = (Message) obj;
                    String mesString = mes.getMessage();
                    ShowMessage.ShowToast(this, mesString);
                }
                // After a redemption, the paging state is reset and the list reloaded from the
                // first page with the loading view, so the new coupon appears with the rest.
                hasData = true;
                offset = "0";
                isfirst = true;
                couponList();
                break;
            default:
                break;
        }
    }

    /**
     * 加载数据
     *
     * @param rlist
     */
    private void setList(List<CouponItem> rlist) {
        // Appends one page to the end of the adapter's items.
        couponListAdapter.addFooterItem(rlist);
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {
            case COUPON_RECHARGE_JSON:
                ShowProgressDialog.ShowProgressOff();
                bt_add.setClickable(true);
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    // Code 301 is shown in a dialog that needs a tap to close; any other error
                    // message is shown as a toast.
                    if (errorMessage.getCode() == 301) {
                        showMessage(errorMessage.getMessage());
                    } else {
                        ShowMessage.showToast((Activity) mContext, errorMessage.getMessage());
                    }
                }
                break;
            case COUPON_LIST_JSON:
                // A failed page load stops the refresh indicator and shows the list again, so
                // items already loaded stay visible.
                lvCouponList.onRefreshComplete();
                loading.setVisibility(View.GONE);
                lvCouponList.setVisibility(View.VISIBLE);
                if (statusCode instanceof ResponseErrorMessage) {
                    ShowMessage.showToast((Activity) mContext, ((ResponseErrorMessage) statusCode).getMessage());
                }
                break;
            case NETWORK_FAILED:
                lvCouponList.setVisibility(View.INVISIBLE);
                loading.setVisibility(View.VISIBLE);
                // Shows the no-network view with a retry action; that action comes back through
                // loadFailureNoNet.
                loading.loadFailureNoNet(context.getString(R.string.network_error_please_check),
                        context.getString(R.string.load_again));
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down restarts paging at the first page. isfirst is already false by then, so the
        // loading view stays hidden during the refresh.
        hasData = true;
        offset = "0";
        lvCouponList.onLoadComplete(false);
        couponList();
    }

    @Override
    public void onLastItemVisible() {
        // Loads the next page at the stored offset only while the server reported more items.
        if (hasData) {
            couponList();
        }
    }

    @Override
    public void loadDataEmpty() {
        Intent intent = new Intent(this, CouponAddActivity.class);
        startActivityForResult(intent, ADD_COUPON);
    }

    @Override
    public void loadFailureNoNet() {
        // A retry after a network failure reloads from the first page with the full loading view.
        hasData = true;
        offset = "0";
        isfirst = true;
        couponList();
    }

    @Override
    public void loadFailure() {

    }

    private void showMessage(String Message) {
        // The dialog is stored in a field so its own confirm listener can dismiss it.
        dialog = new WelrolioDialog(context, R.style.dialog, "", Message, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
