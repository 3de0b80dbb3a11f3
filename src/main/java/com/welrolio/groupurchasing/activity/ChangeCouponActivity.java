/*
 * Shows the user's coupons for an order in two lists: valid ones the user can pick from, and
 * invalid ones shown for reference. The screen also lets the user activate a new coupon by code.
 * onCreate reads the launching Intent, then couponList sends the list request. onSuccess and
 * onError route each AppApi.Action result, and handleCouponList sorts both lists and rebuilds
 * their adapters. Tapping a valid coupon returns it to the caller under the "coupon" extra and
 * closes the screen, while a successful activation reloads the list and keeps the prior selection
 * by coupon id.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.ScrollListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.ChangeCouponAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.CouponItem;
import com.welrolio.groupurchasing.entity.CouponList;
import com.welrolio.groupurchasing.entity.Message;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.ProgressBarView;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 更换抵用券
 *
 */
public class ChangeCouponActivity extends BaseActivity implements ApiRequestListener, AdapterView.OnItemClickListener, View.OnClickListener, InitViews {

    private Button mAddTicketBtn;
    private EditText mCardNumEt;
    private ImageView mBackImg;
    private TextView mTitleTv;

    private ScrollListView mValidListView;
    private ScrollListView mInValidListView;
    private LinearLayout mValidLayout;
    private LinearLayout mInValidLayout;
    private ScrollView mScrollView;
    private LinearLayout mEmptyLayout;
    private TextView mValidTitleTv;
    private TextView mInvalidTitleTv;

    private ChangeCouponAdapter mValidAdapter;
    private ChangeCouponAdapter mInValidAdapter;

    /**
     * Sent as "good_container" with the list request, and only when it is non-empty.
     */
    private String good_container;

    /**
     * Id of the coupon to preselect. It starts from the "couponId" extra and is replaced by the
     * adapter's current selection before each reload, so a reload after activating a code keeps
     * the user's pick.
     */
    private String selectedCouponId;

    private String mTradeNo = null;

    /**
     * Defaults to 1 when the Intent carries no "otype" extra, and is always sent as the "otype"
     * request parameter.
     */
    private int mOtype = 1;
    private ProgressBarView progressBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_coupon);
        // Views must be found before couponList runs, since it drives progressBarView. initData
        // must also run before it, since the request reads mTradeNo, good_container and mOtype.
        getViews();
        initData();
        couponList();
        setViews();
        setListeners();
    }


    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mTradeNo = intent.getStringExtra("trade_no_extra");
            good_container = intent.getStringExtra("good_container");
            // With no Intent or missing extras, the three strings stay null and mOtype stays 1.
            mOtype = intent.getIntExtra("otype", 1);
            selectedCouponId = intent.getStringExtra("couponId");
        }
    }

    @Override
    public void getViews() {
        mCardNumEt = (EditText) findViewById(R.id.card_num);
        mAddTicketBtn = (Button) findViewById(R.id.bt_add);

        mValidLayout = (LinearLayout) findViewById(R.id.valid_coupon_layout);
        mValidTitleTv = (TextView) findViewById(R.id.valid_coupon_title_tv);
        mValidListView = (ScrollListView) findViewById(R.id.valid_listview);

        mInValidLayout = (LinearLayout) findViewById(R.id.invalid_coupon_layout);
        mInvalidTitleTv = (TextView) findViewById(R.id.invalid_coupon_title_tv);
        mInValidListView = (ScrollListView) findViewById(R.id.invalid_listview);

        mEmptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        mScrollView = (ScrollView) findViewById(R.id.coupon_scroll);


        mTitleTv = (TextView) findViewById(R.id.title_tv);

        mBackImg = (ImageView) findViewById(R.id.back_img);
        mBackImg.setImageResource(R.drawable.icon_back);

        progressBarView = (ProgressBarView) findViewById(R.id.layout_progress);

    }

    @Override
    public void setViews() {
        mTitleTv.setText("抵用券");
        mTitleTv.setTextColor(getResources().getColor(R.color.title_text_color));
        mBackImg.setVisibility(View.VISIBLE);
        mCardNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only the background changes with the text; the button stays clickable, so the
                // click handler checks for empty input again.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    mAddTicketBtn.setBackgroundResource(R.drawable.pay_btn_selector);
                } else {
                    mAddTicketBtn.setBackgroundResource(R.drawable.btn_pay_unclick);
                }
            }
        });
    }

    @Override
    public void setListeners() {
        mValidListView.setOnItemClickListener(this);
        mBackImg.setOnClickListener(this);
        mAddTicketBtn.setOnClickListener(onActivateTicketLister);

    }

    protected void couponList() {
        // One request at offset 0 with page size 1000 fetches the list at once; no further pages
        // are requested.
        String offset = "0";
        String pagesize = "1000";

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", mSession.getUid());
        params.put("offset", offset);
        params.put("pagesize", pagesize);
        params.put("type", "1");
        // trade_no is put even when it is null, unlike good_container below.
        params.put("trade_no", mTradeNo);

        if (!TextUtils.isEmpty(good_container)) {
            params.put("good_container", good_container);
        }
        params.put("otype", mOtype);
        progressBarView.startLoading("正在加载...");
        AppApi.getCouponList(mContext, this, params);
    }

    private View.OnClickListener onActivateTicketLister = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button is disabled until a response arrives, so repeated taps do not send
            // several activation requests. onSuccess and onError re-enable it for
            // COUPON_RECHARGE_JSON, and the empty-input branch re-enables it at once.
            mAddTicketBtn.setClickable(false);
            String card_num = mCardNumEt.getText().toString().trim();

            if (TextUtils.isEmpty(card_num)) {
                ShowMessage.ShowToast(mContext, "请输入充值码");
                mCardNumEt.setClickable(true);
                mAddTicketBtn.setClickable(true);
            } else {
                AppUtils.hideSoftKeybord(ChangeCouponActivity.this);
                toRecharge(card_num);

            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the already selected row clears the selection with -1. Tapping any other row
        // selects it and ticks its checkbox directly.
        if (mValidAdapter.getSelectPosition() == position) {
            mValidAdapter.setSelectedPos(-1);
        } else {
            mValidAdapter.setSelectedPos(position);
            final CheckBox checkbox = (CheckBox) view.findViewById(R.id.coupon_checkbox);
            checkbox.setChecked(true);
        }

        // Every tap ends the screen with RESULT_OK and carries whatever getSelectedCoupon returns
        // after the toggle, including when the tap just cleared the selection.
        Intent intent = new Intent().
                putExtra("coupon", mValidAdapter.getSelectedCoupon());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img: {
                AppUtils.hideSoftKeybord(this);
                finish();
                break;
            }
        }

    }

    protected void toRecharge(String gt_code) {
        ShowProgressDialog.ShowProgressOn(this, "提示", "激活中……");
        // The session uid is parsed with Integer.valueOf, so a non-numeric uid throws
        // NumberFormatException here before any request is sent.
        AppApi.rechargeCoupon(this, this, gt_code, Integer.valueOf(mSession.getUid()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with result code 1 triggers a reload; other results are ignored.
        if (requestCode == 0 && resultCode == 1
                ) {
            couponList();

        }
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        // The modal dialog is shown only by toRecharge, so this check closes it after activation.
        // List loads use progressBarView instead and leave the dialog untouched.
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();
        }
        switch (method) {
            case COUPON_LIST_JSON:
                progressBarView.loadSuccess();
                if (obj instanceof CouponList) {
                    CouponList couponList = (CouponList) obj;
                    handleCouponList(couponList);
                }
                break;
            case COUPON_RECHARGE_JSON:
                mAddTicketBtn.setClickable(true);
                if (obj instanceof Message) {
                    Message mes = (Message) obj;
                    String mesString = mes.getMessage();
                    ShowMessage.ShowToast(this, mesString);
                }
                // The list is reloaded after any successful activation response so a newly added
                // coupon appears in the valid or invalid section.
                couponList();
                break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();
        }
        switch (method) {
            case COUPON_LIST_JSON:
                // The retry handler reloads the list for both failure kinds; a tap in the
                // empty-data state does nothing.
                progressBarView.loadFailure("加载失败", "重新加载");
                progressBarView.setBarViewClickListener(new ProgressBarView.ProgressBarViewClickListener() {
                    @Override
                    public void loadFailureNoNet() {
                        couponList();
                    }

                    @Override
                    public void loadFailure() {
                        couponList();
                    }

                    @Override
                    public void loadDataEmpty() {
                    }
                });
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    if (errorMessage != null && !TextUtils.isEmpty(errorMessage.getMessage())) {
                        ShowMessage.showToast(this, errorMessage.getMessage());
                    } else {
                        ShowMessage.showToast(this, "获取抵用券列表失败");
                    }
                }
                break;
            case COUPON_RECHARGE_JSON:
                mAddTicketBtn.setClickable(true);
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    if (errorMessage != null && !TextUtils.isEmpty(errorMessage.getMessage())) {
                        ShowMessage.showToast(this, errorMessage.getMessage());
                    }
                }
                break;
            case NETWORK_FAILED:
                // Network failure gets its own message but the same retry, which reloads through
                // couponList.
                progressBarView.loadFailureNoNet("网络无法连接", "重新加载");
                progressBarView.setBarViewClickListener(new ProgressBarView.ProgressBarViewClickListener() {
                    @Override
                    public void loadFailureNoNet() {
                        couponList();
                    }

                    @Override
                    public void loadFailure() {
                        couponList();
                    }

                    @Override
                    public void loadDataEmpty() {
                    }
                });
                break;
        }
    }


    private void handleCouponList(CouponList couponList) {
        // A null body is treated as no coupons: both sections are hidden and the empty view is
        // shown.
        if (couponList == null) {
            mValidLayout.setVisibility(View.GONE);
            mInValidLayout.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
            return;
        }

        List<CouponItem> validCoupons = couponList.getValid();
        List<CouponItem> inValidCoupons = couponList.getInValid();

        // Both lists are sorted in place with the same order before the adapters are built, so
        // list position i matches the i-th sorted item.
        CouponItemComparator couponItemComparator = new CouponItemComparator();
        if (validCoupons != null) {
            Collections.sort(validCoupons, couponItemComparator);
        }
        if (inValidCoupons != null) {
            Collections.sort(inValidCoupons, couponItemComparator);
        }

        // keep the coupon selected before the list was reloaded
        if (null != mValidAdapter) {
            // The previous adapter's selection wins over the id from the Intent, so the user's
            // latest pick survives the reload.
            if (null != mValidAdapter.getSelectedCoupon()) {
                selectedCouponId = mValidAdapter.getSelectedCoupon().getCoupon_id();
            }
        }

        if (validCoupons == null || validCoupons.isEmpty() || validCoupons.size() <= 0) {
            mValidLayout.setVisibility(View.GONE);
        } else {
            // Finds the preselected coupon by id in the newly sorted list. If selectedCouponId is
            // null or no id matches, selectedPos stays -1 and nothing is selected.
            int selectedPos = -1;
            int length = validCoupons.size();
            for (int i = 0; i < length; i++) {
                CouponItem coupon = validCoupons.get(i);
                if (coupon.getCoupon_id().equals(selectedCouponId)) {
                    selectedPos = i;
                    break;
                }
            }
            mValidLayout.setVisibility(View.VISIBLE);
            int validCouponSize = validCoupons.size();
            // A new adapter is built on each load rather than the old one being updated. The
            // boolean marks this list as the selectable one; the invalid adapter gets false, and
            // its list has no click listener.
            mValidAdapter = new ChangeCouponAdapter(this, validCoupons, true);
            mValidAdapter.setSelectedPos(selectedPos);
            mValidListView.setAdapter(mValidAdapter);
            // The count fills the placeholder of valid_coupon_notice, for example "3" for three
            // valid coupons.
            mValidTitleTv.setText(getString(R.string.valid_coupon_notice, "" + validCouponSize));
        }

        if (inValidCoupons == null || inValidCoupons.isEmpty() || inValidCoupons.size() <= 0) {
            mInValidLayout.setVisibility(View.GONE);
        } else {

            mInValidLayout.setVisibility(View.VISIBLE);
            mInValidAdapter = new ChangeCouponAdapter(this, inValidCoupons, false);
            mInValidListView.setAdapter(mInValidAdapter);
            mInvalidTitleTv.setText(getString(R.string.invalid_coupon_notice, "" + inValidCoupons.size()));
        }
        // The scroll view is hidden and the empty view shown only when both lists are null or
        // empty.
        if ((validCoupons == null || validCoupons.isEmpty()) && (inValidCoupons == null || inValidCoupons.isEmpty())) {
            mScrollView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mScrollView.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Orders coupons by price, highest first, and breaks ties by comparing the expire strings from
     * index 11 onward in ascending order.
     */
    public class CouponItemComparator implements Comparator<CouponItem> {
        @Override
        public int compare(CouponItem lhs, CouponItem rhs) {
            // Prices must parse as doubles and expire strings must be at least 11 characters long,
            // or parsing or substring throws during the sort. For an lhs price of "20" and an rhs
            // price of "10", res is 10 - 20 = -10, so -1 is returned and the 20 coupon sorts
            // first.
            double res = Double.parseDouble(rhs.getPrice()) - Double.parseDouble(lhs.getPrice());
            return res > 0 ? 1 : res == 0 ? lhs.getExpire().substring(11).compareTo(rhs.getExpire().substring(11)) : -1;
        }
    }

    /**
     * The home button closes the screen, and the item is still passed to the superclass
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        switch (mi.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(mi);
    }


    @Override
    public void onResume() {
        super.onResume();
        RecordUtils.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        RecordUtils.onPause(this);
    }

}
