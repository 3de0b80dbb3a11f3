/*
 * Shows an existing unpaid group-buy trade and submits its payment. initData either renders the
 * order list passed in the intent or, when a trade number is given, fetches the orders with
 * queryTradeOrder; the GOODS_GET_ORDER_INFO_JSON response goes through refreshOrder, which totals
 * the amounts, draws the rows and then requests pay ways, and handlePayWays fills the pay-way list
 * from the server or from defaults. The pay button builds a parameter map for AppApi.payPayment,
 * and the type of the PAY_PAYMENT_PAY_JSON result picks the route: a wallet result, a web page, an
 * Alipay task, a UnionPay launch or the U付 plugin. Each outcome ends in toPayResult or a fresh
 * queryTradeOrder, and these steps share tradeNo, orderList, the money totals, payWayList and
 * mSelectedPayway.
 */
package com.welrolio.groupurchasing.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.android.app.pay.PayTask;
import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.CustomEditText;
import com.welrolio.groupurchasing.GroupBuyApplication;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.PayWaysListAdapter;
import com.welrolio.groupurchasing.adapter.SubGoodsDetailAdapter;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.AppApi.Action;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.AlipayMiniEntity;
import com.welrolio.groupurchasing.entity.BalancePayEntity;
import com.welrolio.groupurchasing.entity.BranchInfo;
import com.welrolio.groupurchasing.entity.CouponItem;
import com.welrolio.groupurchasing.entity.DeliveryAddress;
import com.welrolio.groupurchasing.entity.FdInfo;
import com.welrolio.groupurchasing.entity.OrderInfo;
import com.welrolio.groupurchasing.entity.PayInfo;
import com.welrolio.groupurchasing.entity.PayPayWays;
import com.welrolio.groupurchasing.entity.PayWap;
import com.welrolio.groupurchasing.entity.Payway;
import com.welrolio.groupurchasing.entity.Payways;
import com.welrolio.groupurchasing.entity.RedirectTradeInfo;
import com.welrolio.groupurchasing.entity.ShoppingAddress;
import com.welrolio.groupurchasing.entity.SubGood;
import com.welrolio.groupurchasing.entity.TradeMessage;
import com.welrolio.groupurchasing.entity.UMPPayEntity;
import com.welrolio.groupurchasing.entity.UnionPayEntity;
import com.welrolio.groupurchasing.utils.ActivitiesManager;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.LocalPayWaysUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.Tools;
import com.dallanex.creditcard.android.DallanexActivity;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnpaidSubmitOrderActivity extends BaseSubmitOrderActivity {
	/**
	 * Request code for ChangeCouponActivity. Its result sets mCouponItem and couponPayed in
	 * onActivityResult, which then recomputes the amount due.
	 */
	private static final int REQUEST_COUPON = 2000; // 现金券

	/**
	 * Request code for DallanexActivity, started from the U付 branch of onSuccess. onActivityResult
	 * only acts on it when the result code is 88888, reading the "umpResultCode" extra.
	 */
	private static final int REQUEST_UPMP_PAY = 10000;

	/**
	 * Orders of the current trade, taken from the intent or from the GOODS_GET_ORDER_INFO_JSON
	 * result. Besides feeding the display, its size chooses the coupon screen's "otype" and
	 * whether the trade number is sent as "pay_id" or "trade_no".
	 */
	private List<OrderInfo> orderList;

	/**
	 * Sent as "goods_type" to every follow-up screen. It is never reassigned in this class, so it
	 * always stays "1".
	 */
	private String goodsType = "1";
	/**
	 * Only written to the debug log in refreshOrder. showSubGoods reads each order's own isRadio
	 * through a local variable of the same name.
	 */
	private String isRadio = "0";

	// 团购券的数量
	private int goodsCount;

	// 团购的总金额
	private double totalFee = 0.0;

	/**
	 * Taken from the intent's "bid" extra and forwarded unchanged as "bid" to ChooseBankActivity,
	 * PayWapActivity and PayResultActivity.
	 */
	private String bid;
	private SubGoodsDetailAdapter subGoodsAdapter; // 子商品列表

	/* 提交支付参数 */

	// 待支付时的交易号
	String tradeNo;
	// 实际应付
	private double payAmount = 0.0;

	// 钱包支付金额
	private double balance = 0.0;
	// 钱包已支付金额
	private double balancePayed = 0.0;
	// 代金券支付金额
	private double couponPayed = 0.0;
	// 是否加载好支付方式
	private boolean payWaysLoaded = false;

	/* 图片加载参数 */
	private BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();

	/* 数据加载相关 */
	private List<Payway> payWayList = null;

	/* 界面 */
	private TextView mBackButtonText, mOrderTitleText, mTipText, mVoucherButton;
	private ScrollView mScrollView;
	private View mVoucherRow, mRemarkContainer, mButtonContainer, mConfirmButton;
	private LinearLayout mCountContainer;
	private View mDeliveryListContainer, mBottomBar, mContentLayout, mAddressRow, mSeparatorView, mPhoneRow;
	/**
	 * mGoodsList is bound to R.id.pay_ways_list and always holds a PayWaysListAdapter.
	 * mDeliveryList shows the sub-goods in showSubGoods.
	 */
	private ListView mDeliveryList, mGoodsList;
	private TextView mTitleText, mNameText, mFreeConveyText, mBadgeText, mSubtitleText, mPriceText, mArrowText;
	private ImageView mIconImage, mBadgeImage, mArrowImage, mPhoneArrowImage, mPaymentIcon;
	private TextView mPhoneText, mInvoiceText, mCouponText, mPaymentText, mDeliveryText, mTotalText, mFeeText;
	private View mCouponContainer, mInvoiceRow, mInvoiceDivider, mCouponRow, mCouponEntry, mPaymentDivider;
	/**
	 * mGoodsContainer wraps the pay-way list and is hidden whenever nothing remains to pay.
	 * mPayWayRow (R.id.goods_list) is the row that expands the full pay-way list, and mActivityRow
	 * is hidden as soon as pay ways arrive.
	 */
	private View mActivityRow, mGoodsContainer, mGoodsDivider, mPayWayRow;

	/**
	 * 支付宝极简支付回调，"9000" 时进入支付结果页，否则查询该交易状态
	 */
	static void handleAlipayResult(UnpaidSubmitOrderActivity activity, String resultStatus) {
		// A null or empty status does nothing: no result page opens and no re-query is made.
		if (!TextUtils.isEmpty(resultStatus)) {
			// Any other non-empty status re-queries tradeNo, so the screen reloads from the
			// server's view of the trade.
			if ("9000".equals(resultStatus)) {
				activity.toPayResult();
			} else {
				activity.queryTradeOrder(activity.tradeNo);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void init() {
		// The base binds the submit-order layout it set (and registers its address receiver);
		// this screen then shows its own.
		super.init();
		setContentView(R.layout.submit_order_activity_layout);
		// Several fields are bound to ids whose names differ from their roles. mVoucherButton
		// (title_rule_text) cancels the order, mInvoiceRow and mInvoiceCheckBox toggle use of the
		// wallet balance, mPaymentText shows the coupon value, and mFloatPayBtn
		// (text_business_phone) submits the payment.
		mBackButtonText = (TextView) findViewById(R.id.tv_back);
		mOrderTitleText = (TextView) findViewById(R.id.title_tv);
		mTipText = (TextView) findViewById(R.id.text_load_error);
		mVoucherButton = (TextView) findViewById(R.id.title_rule_text);
		mVoucherRow = findViewById(R.id.voucher_row);
		mScrollView = (ScrollView) findViewById(R.id.scroll_view);
		mCountContainer = (LinearLayout) findViewById(R.id.count_container);
		mRemarkContainer = findViewById(R.id.remark_container);
		mDeliveryListContainer = findViewById(R.id.delivery_list_container);
		mDeliveryList = (ListView) findViewById(R.id.delivery_list);
		mBottomBar = findViewById(R.id.bottom_bar);
		mTitleText = (TextView) findViewById(R.id.title_text);
		mIconImage = (ImageView) findViewById(R.id.icon_image);
		mContentLayout = findViewById(R.id.content_layout);
		mNameText = (TextView) findViewById(R.id.name_text);
		mAddressRow = findViewById(R.id.address_row);
		mFreeConveyText = (TextView) findViewById(R.id.free_convey_text);
		mSeparatorView = findViewById(R.id.separator_view);
		mBadgeText = (TextView) findViewById(R.id.badge_text);
		mSubtitleText = (TextView) findViewById(R.id.subtitle_text);
		mPriceText = (TextView) findViewById(R.id.price_text);
		mBadgeImage = (ImageView) findViewById(R.id.badge_image);
		mArrowText = (TextView) findViewById(R.id.arrow_text);
		mArrowImage = (ImageView) findViewById(R.id.arrow_image);
		mPhoneRow = findViewById(R.id.phone_row);
		mPhoneText = (TextView) findViewById(R.id.phone_text);
		mPhoneArrowImage = (ImageView) findViewById(R.id.phone_arrow_image);
		mCouponContainer = findViewById(R.id.coupon_container);
		mInvoiceRow = findViewById(R.id.invoice_row);
		mInvoiceText = (TextView) findViewById(R.id.invoice_text);
		mInvoiceCheckBox = (CheckBox) findViewById(R.id.invoice_checkbox);
		mInvoiceDivider = findViewById(R.id.invoice_divider);
		mCouponRow = findViewById(R.id.coupon_row);
		mCouponText = (TextView) findViewById(R.id.coupon_text);
		mCouponEntry = findViewById(R.id.coupon_entry);
		mPaymentText = (TextView) findViewById(R.id.payment_text);
		mPaymentIcon = (ImageView) findViewById(R.id.payment_icon);
		mPaymentDivider = findViewById(R.id.payment_divider);
		mDeliveryText = (TextView) findViewById(R.id.delivery_text);
		mTotalText = (TextView) findViewById(R.id.total_text);
		mFeeText = (TextView) findViewById(R.id.fee_text);
		mActivityRow = findViewById(R.id.activity_row);
		mGoodsContainer = findViewById(R.id.goods_container);
		mGoodsList = (ListView) findViewById(R.id.pay_ways_list);
		mGoodsDivider = findViewById(R.id.goods_divider);
		mPayWayRow = findViewById(R.id.goods_list);
		mButtonContainer = findViewById(R.id.button_container);
		mConfirmButton = findViewById(R.id.button_submit);
		mFloatPayBtn = (Button) findViewById(R.id.text_business_phone);
	}

	/** 按订单的团购获取支付方式 */
	private void requestOrderData() {
		// mGoodsId is the comma-joined list of goods ids built in showOrderList, so this must run
		// after that loop. The answer arrives as PAY_GET_PAY_WAYS_JSON in onSuccess or onError.
		AppApi.getPayWays(this, this, mGoodsId);
	}

	@Override
	public final void initData() {
		PictureUtils.getInstance(mContext);
		displayConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.order_goods_loading_image)); // 加载图片时的图片
		displayConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.order_goods_loading_image)); // 加载失败显示的图片
		mOrderTitleText.setText(getString(R.string.op_order_pay));
		// Stays hidden until showOrderList has data to show. With neither a trade number nor
		// orders in the intent, the screen remains empty.
		mScrollView.setVisibility(View.GONE);

		Intent intent = getIntent();
		if (null != intent) {
			// Unchecked cast: the "order_info_extra" extra must hold a serializable List of
			// OrderInfo.
			orderList = (List<OrderInfo>) intent
					.getSerializableExtra("order_info_extra");
			tradeNo = intent.getStringExtra("trade_no_extra");
			bid = intent.getStringExtra("bid");
		}
		// A trade number takes priority. Any order list from the intent is discarded and the
		// orders are reloaded from the server, so the intent list is used only when no trade
		// number was passed.
		if (!Tools.isNull(tradeNo)) {
			LogUtils.debug("unpaid_order_activityinitData() mTradeNo-->" + tradeNo);
			orderList = null;
			queryTradeOrder(tradeNo);
		} else {
			if (null != orderList && orderList.size() > 0) {
				refreshOrder(orderList);
			}
		}
	}

	@Override
	public final void initEvents() {
		// Every click goes to onClick. Pay-way list items go to onItemClick, which only delegates
		// to the superclass, and checkbox changes go to onCheckedChanged.
		mBackButtonText.setOnClickListener(this);
		mTipText.setOnClickListener(this);
		mVoucherButton.setOnClickListener(this);
		mGoodsList.setOnItemClickListener(this);
		mPayWayRow.setOnClickListener(this);
		mInvoiceRow.setOnClickListener(this);
		mInvoiceCheckBox.setOnCheckedChangeListener(this);
		mCouponEntry.setOnClickListener(this);
		mFloatPayBtn.setOnClickListener(this);
		mConfirmButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// The coupon is replaced only on RESULT_OK with data. refreshPayAmount runs even when the
		// chooser was cancelled, recomputing from the current couponPayed.
		case REQUEST_COUPON:
			if (resultCode == RESULT_OK && data != null) {
				mCouponItem = (CouponItem) data
						.getSerializableExtra("coupon");
				if (null != mCouponItem) {
					mPaymentText.setText("￥"
							+ CommonUtils.formatMoney(mCouponItem.getValue()));
					mPaymentText.setTextColor(getResources().getColor(
							R.color.base_red));
					// couponPayed is subtracted in refreshPayAmount. For example, a value of "10"
					// against totalFee 50 with nothing else applied gives 40.00 due.
					couponPayed = Double.parseDouble(mCouponItem.getValue());
				} else {
					// A result without a coupon clears the choice, restores the select prompt and
					// sets couponPayed back to zero.
					mCouponItem = null;
					mPaymentText.setText(getString(R.string.select_payment));
					mPaymentText.setTextColor(getResources().getColor(
							R.color.base_red));
					couponPayed = 0.0;
				}
			}
			refreshPayAmount();
			break;
		case REQUEST_UPMP_PAY:
			// Only result code 88888 is handled. "1001" and "1002" re-query the trade, "0000"
			// opens the result page, and any other code does nothing.
			if (resultCode == 88888) {
				String result = data.getStringExtra("umpResultCode");
				if ("1001".equals(result)) {
					queryTradeOrder(tradeNo);
				} else if ("1002".equals(result)) {
					queryTradeOrder(tradeNo);
				} else if ("0000".equals(result)) {
					// U付支付成功
					toPayResult();
				}
			}
			break;
		default:
			break;
		}

		// Runs for every returning intent, whatever the request code, and looks for a "pay_result"
		// extra. "success" (in any case) opens the result page, while "fail" and "cancel" re-query
		// the trade and show a dialog.
		if (data != null) {
			String str = "";
			String payResult = data.getExtras().getString("pay_result");
			if (!TextUtils.isEmpty(payResult)) {
				if (payResult.equalsIgnoreCase("success")) {
					str = "支付成功！";
					toPayResult();
				} else if (payResult.equalsIgnoreCase("fail")) {
					str = "支付失败！";
					queryTradeOrder(tradeNo);
				} else if (payResult.equalsIgnoreCase("cancel")) {
					str = "用户取消了支付";
					queryTradeOrder(tradeNo);
				}
				// No dialog is shown on success because toPayResult has already moved on. An
				// unrecognised pay_result leaves str empty, so it shows nothing and triggers
				// nothing.
				if (!TextUtils.isEmpty(str) && !str.equals("支付成功！")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("支付结果通知");
					builder.setMessage(str);
					builder.setInverseBackgroundForced(true);
					builder.setNegativeButton("确定", new DismissDialogListener());
					builder.create().show();
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Toggling the wallet checkbox changes whether balance is subtracted, so the amount due is
		// recomputed.
		refreshPayAmount();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// This header button cancels the order for the current uid and tradeNo. The progress
		// dialog stays up until ORDER_CANCEL_ORDER_JSON returns in onSuccess or onError.
		case R.id.title_rule_text:
			ShowProgressDialog.show(this, "");
			AppApi.cancelOrder(this, this, mSession.getUid(), tradeNo);
			break;
		// Tapping the row flips the checkbox, which in turn fires onCheckedChanged and
		// refreshPayAmount.
		case R.id.invoice_row: // 钱包余额
			RecordUtils.onEvent(this, R.string.event_11_4_condition_wallet);
			if (mInvoiceCheckBox.isChecked()) {
				mInvoiceCheckBox.setChecked(false);
			} else {
				mInvoiceCheckBox.setChecked(true);
			}
			break;
		// "otype" is 1 for one order and 2 for two orders. With three or more orders, or none, no
		// "otype" is sent. The chosen coupon's id is passed when one exists.
		case R.id.coupon_entry:
			Intent intent = new Intent(this, ChangeCouponActivity.class);
			if (orderList != null && orderList.size() > 0) {
				int size = orderList.size();
				if (size == 1) {
					intent.putExtra("otype", 1);
				} else if (size == 2) {
					intent.putExtra("otype", 2);
				}
			}
			intent.putExtra("trade_no", tradeNo);
			if (mCouponItem != null) {
				intent.putExtra("couponId", mCouponItem.getCoupon_id());
			}
			startActivityForResult(intent, REQUEST_COUPON);
			break;
		// Replaces the possibly shortened adapter with the full payWayList, hides this row and its
		// divider, and resets the selection to the first entry.
		case R.id.goods_list: // 更多支付方式
			LogUtils.debug("unpaid_order_activity更多支付方式");
			mPayWaysAdapter = new PayWaysListAdapter(this, payWayList);
			mGoodsList.setAdapter(mPayWaysAdapter);
			mGoodsDivider.setVisibility(View.GONE);
			mPayWayRow.setVisibility(View.GONE);
			if (payWayList != null && payWayList.size() > 0) {
				mSelectedPayway = payWayList.get(0);
				mGoodsContainer.setVisibility(View.VISIBLE);
			}
			break;
		// The bottom submit button reuses the pay button's path, so both follow the same checks.
		case R.id.button_submit:
			mFloatPayBtn.performClick();
			break;
		case R.id.text_business_phone:
			// Payment is blocked until handlePayWays has run. handlePayWays sets payWaysLoaded on
			// both the success and the error of the pay-ways request.
			if (!payWaysLoaded) {
				ShowMessage.show(this, getString(R.string.pay_ways_is_loading));
				return;
			}

			RecordUtils.onEvent(this, R.string.event_11_4_submit_order);

			// Without a trade number the click returns quietly and the submit button is left
			// enabled.
			if (Tools.isNull(tradeNo)) {
				LogUtils.debug("unpaid_order_activity订单号不存在");
				// 订单号不存在
				return;
			}

			// 跳转选择银行
			if (mSelectedPayway != null
					&& String.valueOf(8).equals(mSelectedPayway.getPayId())
					&& mGoodsContainer.getVisibility() == View.VISIBLE
					&& mSelectedPayway.isRecently() != true) {

				// This branch runs only for pay id "8" when the pay-way container is visible and
				// the way is not marked as recently used. The user must first pick a bank, so the
				// trade, coupon and wallet choice go to ChooseBankActivity and this screen closes.
				// isBalance is "1" only while the wallet row is visible and checked.
				String isBalance;
				if (mInvoiceRow.getVisibility() == View.VISIBLE
						&& mInvoiceCheckBox.isChecked()) {
					isBalance = "1";
				} else {
					isBalance = "0";
				}
				String couponId = mCouponItem == null ? null
						: mCouponItem.getCoupon_id();
				Intent intent1 = new Intent(this, ChooseBankActivity.class);
				intent1.putExtra("goods_type", goodsType);
				intent1.putExtra("pay_ways", mSelectedPayway);
				intent1.putExtra("trade_no", tradeNo);
				intent1.putExtra("coupon_id", couponId);
				intent1.putExtra("is_balance", isBalance);
				intent1.putExtra("fr", "waitpay");
				intent1.putExtra("bid", bid);
				intent1.putExtra("goods_id", mGoodsId);

				// In this "waitpay" flow the keys for amount, sub-goods, send time, address and
				// branch are sent explicitly as null strings.
				intent1.putExtra("amount", (String) null);
				intent1.putExtra("sub_goods", (String) null);
				intent1.putExtra("send_time", (String) null);
				intent1.putExtra("address_id", (String) null);
				intent1.putExtra("fd_id", (String) null);

				startActivity(intent1);
				// Closed so that the bank screen replaces this one.
				finish();

				return;
			}

			// 提交时按钮置为不可用
			setSubmitEnabled(false);
			// Shows the progress dialog for any selected way that did not take the bank branch
			// above.
			if (mSelectedPayway != null
					&& (!String.valueOf(8).equals(mSelectedPayway.getPayId())
							|| mSelectedPayway.isRecently() || mGoodsContainer
							.getVisibility() == View.GONE)) {
				ShowProgressDialog.show(this, getString(R.string.prompt_pay));
			}

			// With no selected way, the dialog appears only for a wallet-only payment, that is
			// with the wallet row visible and checked.
			if (mSelectedPayway == null && mInvoiceRow.getVisibility() == View.VISIBLE
					&& mInvoiceCheckBox.isChecked()) {
				ShowProgressDialog.show(this, getString(R.string.prompt_pay));
			}

			// The application's channel code is sent as "source".
			String source = ((GroupBuyApplication) getApplication()).getChannelCode();
			String uid = mSession.getUid();

			String couponId = mCouponItem == null ? null
					: mCouponItem.getCoupon_id();
			// With no selected way, "thirdPayType" is "0" and payPayment also receives 0.
			String thirdPayType = mSelectedPayway == null ? String.valueOf(0)
					: mSelectedPayway.getPayId();
			String isBalance;
			if (mInvoiceRow.getVisibility() == View.VISIBLE
					&& mInvoiceCheckBox.isChecked()) {
				isBalance = "1";
			} else {
				isBalance = "0";
			}

			String cardId = null;
			// "card_id" is sent only for a recently used way whose card id is not empty.
			if (mSelectedPayway != null && mSelectedPayway.isRecently()) {
				cardId = mSelectedPayway.getCardId();
				if (Tools.isNull(cardId)) {
					cardId = null;
				}
			}

			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("uid", uid);
			params.put("is_balance", isBalance);
			if (!TextUtils.isEmpty(cardId)) {
				params.put("card_id", cardId);
			}
			params.put("source", source);
			params.put("thirdPayType", thirdPayType);
			params.put("paysource", "200");
			params.put("pcode", mSession.getPaySign());
			if (!TextUtils.isEmpty(couponId)) { // 代金券
				params.put("coupon_id", couponId);
			}
			params.put("from", "waitpay");
			// With two or more orders, the trade number is sent as "pay_id". For example, three
			// orders send pay_id, while a single order sends trade_no.
			if (orderList != null && orderList.size() >= 2) {
				params.put("pay_id", tradeNo);
			} else {
				params.put("trade_no", tradeNo);
			}
			// The last argument is the selected pay id as an int, or 0 when none is selected. The
			// reply comes back as PAY_PAYMENT_PAY_JSON.
			AppApi.payPayment(this, this, params, Integer.parseInt(mSelectedPayway == null ? String
					.valueOf(0) : mSelectedPayway.getPayId()));
			break;
		// The retry text drops the current orders and reloads them from the server.
		case R.id.text_load_error:
			orderList = null;
			queryTradeOrder(tradeNo);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		super.onItemClick(parent, view, position, id);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends page tracking here, paired with the start call in onResume.
		RecordUtils.onPageEndAndPause(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		RecordUtils.onPageStartAndResume(this, this);
		// Re-enables submit whenever the screen returns, for example after a pay screen or a
		// dialog.
		setSubmitEnabled(true);

		// With a known phone number, the row shows it and can no longer be tapped. Otherwise a
		// prompt is shown.
		String wechatPhoneNum = mSession.getPhoneNumber();
		if (null == wechatPhoneNum
				|| TextUtils.isEmpty(wechatPhoneNum)) {
			mPhoneText.setText(getString(R.string.please_the_mobile_phone_number));
		} else {
			mPhoneText.setText(wechatPhoneNum);
			mPhoneRow.setClickable(false);
			mPhoneArrowImage.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSuccess(Action action, Object result) {
		// Dismissed on every response. The later guarded dismiss calls only run if a dialog was
		// shown again in between.
		ShowProgressDialog.dismiss();
		switch (action) {
		/* 请求订单信息成功 */
		case GOODS_GET_ORDER_INFO_JSON:
			if (ShowProgressDialog.isShowing()) {
				ShowProgressDialog.dismiss();
			}

			// Only a List result replaces orderList, and an empty list leaves the screen
			// unchanged.
			if (result instanceof List) {
				orderList = (ArrayList<OrderInfo>) result;
				if (null != orderList && orderList.size() > 0) {
					refreshOrder(orderList);
				}
			}
			break;
		// 订单支付
		case PAY_PAYMENT_PAY_JSON:
			if (ShowProgressDialog.isShowing()) {
				ShowProgressDialog.dismiss();
			}

			if (result instanceof BalancePayEntity) {
				BalancePayEntity payEntity = (BalancePayEntity) result;
				if (payEntity != null) {
					// The server may return a new trade number here. It replaces tradeNo before
					// any re-query below, so later queries use the new number.
					handleRedirectTradeInfo(payEntity.getRedirectTradeInfo());
					LogUtils.debug("unpaid_order_activityhandleBalancePay() payEntity---->"
							+ payEntity.toString());
					TradeMessage tradeMsg = payEntity.getTradeMessage();
					if (tradeMsg != null) { // 钱包余额支付是否支付成功
						// 交易号
						String tradeNum = tradeMsg.getTrade_no();
						// 团购是否支付完成
						String tradeGroupStatus = tradeMsg.getTradeTuangouStatus();
						// Status "1" closes this screen and the goods detail and opens
						// PayResultActivity with the server's trade number. Unlike toPayResult,
						// this path does not save the recently used way. Other statuses only
						// trigger the delay below.
						if ("1".equals(tradeGroupStatus)) {
							ActivitiesManager.getInstance().popSpecialActivity(
									UnpaidSubmitOrderActivity.class);
							ActivitiesManager.getInstance().popSpecialActivity(
									GoodsDetailActivity.class);
							Intent resultIntent = new Intent(this,
									PayResultActivity.class);
							resultIntent.putExtra("goods_type", goodsType);
							resultIntent.putExtra("trade_no", tradeNum);
							resultIntent.putExtra("fr", "waitpay");
							resultIntent.putExtra("bid", bid);
							startActivity(resultIntent);
						}
					} else {
						// 无交易信息时查询该交易状态
						queryTradeOrder(tradeNo);
					}
				}

				// Submit stays disabled and message 0 is posted after 2000 ms. removeMessages
				// first keeps only one such message queued.
				setSubmitEnabled(false);
				mDelayHandler.removeMessages(0);
				mDelayHandler.sendEmptyMessageDelayed(0, 2000);

				if (ShowProgressDialog.isShowing()) {
					ShowProgressDialog.dismiss();
				}
			} else if (result instanceof PayWap) {
				PayWap payWap = (PayWap) result;
				if (payWap == null) {
					LogUtils.debug("unpaid_order_activitywap支付出错");
				} else {
					handleRedirectTradeInfo(payWap.getRedirectTradeInfo());
					String wapUrl = payWap.getUrl();
					int payId = payWap.getPayId();
					if (Tools.isNull(wapUrl)) { // 无支付地址时查询该交易状态
						queryTradeOrder(tradeNo);
					} else {
						Intent payIntent = new Intent(this, PayWapActivity.class);
						payIntent.putExtra("url", wapUrl);
						payIntent.putExtra("pay_id", payId);
						payIntent.putExtra("trade_no", tradeNo);
						payIntent.putExtra("goods_type", goodsType);
						payIntent.putExtra("fr", "waitpay");
						payIntent.putExtra("bid", bid);
						// 按支付方式设置标题
						switch (payId) {
						case 2:// 财付通
							payIntent.putExtra("title", "财付通支付");
							break;
						case 5:
							payIntent.putExtra("title", "财付通支付");
							break;
						case 6:
							payIntent.putExtra("title", "支付宝网页");
							break;
						case 8:
							payIntent.putExtra("card_id", mSelectedPayway.getCardId());
							payIntent.putExtra("title", mSelectedPayway.getPayName());
							break;
						default:
							payIntent.putExtra("title", mSelectedPayway.getPayName());
							break;
						}
						startActivity(payIntent);
						// The web pay screen replaces this one, so no delay or re-query waits here
						// for its outcome.
						finish();
					}
				}

				setSubmitEnabled(false);
				mDelayHandler.removeMessages(0);
				mDelayHandler.sendEmptyMessageDelayed(0, 2000);

				if (ShowProgressDialog.isShowing()) {
					ShowProgressDialog.dismiss();
				}
			} else if (result instanceof AlipayMiniEntity) { // 支付宝极简支付
				AlipayMiniEntity alipayMiniEntity = (AlipayMiniEntity) result;
				if (alipayMiniEntity == null) {
					LogUtils.error("error,支付宝极简支付出错");
				} else {
					handleRedirectTradeInfo(alipayMiniEntity.getRedirectTradeInfo());
					PayInfo payInfo = alipayMiniEntity.getPayInfo();
					if (payInfo == null) {
						LogUtils.error("error+支付宝极简支付出错");
						queryTradeOrder(tradeNo);
					} else {
						// PayTask is built with a PayResultListener for this activity and given
						// the info string from the server.
						String strOrderInfo = payInfo.getInfo();
						PayTask payTask = new PayTask(this, new PayResultListener(
								this));
						payTask.pay(strOrderInfo);
					}
				}
				setSubmitEnabled(false);
				mDelayHandler.removeMessages(0);
				// Same lock as the other branches, but held for 3000 ms.
				mDelayHandler.sendEmptyMessageDelayed(0, 3000);
				if (ShowProgressDialog.isShowing()) {
					ShowProgressDialog.dismiss();
				}
			} else if (result instanceof UnionPayEntity) { // 银联支付
				UnionPayEntity mUnionPayEntity = (UnionPayEntity) result;
				if (mUnionPayEntity == null) {
					LogUtils.debug("unpaid_order_activity银联支付出错");
				} else {
					handleRedirectTradeInfo(mUnionPayEntity.getRedirectTradeInfo());
					PayInfo payInfo = mUnionPayEntity.getPayInfo();
					if (payInfo == null) {
						queryTradeOrder(tradeNo);
					} else {
						// The 4000 ms lock is set only when pay info exists. The path without pay
						// info re-queries the trade instead.
						setSubmitEnabled(false);
						mDelayHandler.removeMessages(0);
						mDelayHandler.sendEmptyMessageDelayed(0, 4000);
						String info = payInfo.getUnionInfo();
						// tn is the text between the first "<tn>" and "</tn>". For example,
						// "<r><tn>ABC</tn></r>" gives "ABC", which is passed on with
						// PayActivity.class and "00".
						String tn = info.substring(
								info.indexOf("<tn>") + "<tn>".length(), info
										.indexOf("</tn>"));
						UPPayAssistEx.a(this, PayActivity.class, tn, "00");
					}
				}
				if (ShowProgressDialog.isShowing()) {
					ShowProgressDialog.dismiss();
				}
			} else if (result instanceof UMPPayEntity) {// U付支付
				UMPPayEntity umpPayEntity = (UMPPayEntity) result;
				if (umpPayEntity == null) {
					LogUtils.debug("unpaid_order_activityU付支付出错");
				} else {
					handleRedirectTradeInfo(umpPayEntity.getRedirectTradeInfo());
					// All three fields are required to start DallanexActivity; otherwise the trade is
					// re-queried. The outcome comes back under REQUEST_UPMP_PAY.
					if (Tools.isNull(umpPayEntity.getTradeNo())
							|| Tools.isNull(umpPayEntity.getPayType()) // 支付类型
							|| Tools.isNull(umpPayEntity.getBankName())) { // 银行名称
						queryTradeOrder(tradeNo);
					} else {
						Intent intent1 = new Intent();
						intent1.putExtra("tradeNo", umpPayEntity.getTradeNo());// 交易号
						intent1.putExtra("cardType", umpPayEntity.getPayType());// 支付类型
						intent1.putExtra("bankName", umpPayEntity.getBankName());// 银行名称
						intent1.setClass(this, DallanexActivity.class); // 支付插件的Activity
						startActivityForResult(intent1, REQUEST_UPMP_PAY);    // 支付后的返回值
					}
				}
				// Logged whatever the entity held, before the 3000 ms lock.
				LogUtils.debug("unpaid_order_activityU付的处理逻辑... umpPayEntity-->"
						+ umpPayEntity);
				setSubmitEnabled(false);
				mDelayHandler.removeMessages(0);
				mDelayHandler.sendEmptyMessageDelayed(0, 3000);
				if (ShowProgressDialog.isShowing()) {
					ShowProgressDialog.dismiss();
				}
			}
			break;

		// 获取支付方式
		case PAY_GET_PAY_WAYS_JSON:
			// Only PayPayWays results are handled. Any other result type leaves payWaysLoaded
			// false, so submit stays blocked.
			if (result instanceof PayPayWays) {
				handlePayWays((PayPayWays) result);
			}
			break;

		/* 取消订单 */
		case ORDER_CANCEL_ORDER_JSON:
			// Any String result counts as a successful cancel: a toast is shown,
			// UnpaiedOrderDetailActivity is popped and this screen closes.
			if (result instanceof String) {
				ShowMessage.show((Context) this, getString(R.string.cancel_order_success));
				ActivitiesManager.getInstance().popSpecialActivity(UnpaiedOrderDetailActivity.class);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(Action action, Object errorEvent) {
		if (ShowProgressDialog.isShowing()) {
			ShowProgressDialog.dismiss();
		}
		switch (action) {
		// 获取支付方式错误
		case PAY_GET_PAY_WAYS_JSON:
			// A failed pay-ways request falls back to the default ways, and that also sets
			// payWaysLoaded.
			if (errorEvent instanceof ResponseErrorMessage) {
				handlePayWays(null);
			}
			break;
		case PAY_PAYMENT_PAY_JSON:
			if (errorEvent instanceof ResponseErrorMessage) {
				ResponseErrorMessage errorMsg = (ResponseErrorMessage) errorEvent;
				// For code 10001, resetPayBalance runs and a dialog asks whether to set a payment
				// password before using the balance. Codes 10002 and 10003 show the server's
				// message in the same dialog path. Both lock submit for 2000 ms.
				if (null != errorMsg && errorMsg.getCode() == 10001) {
					resetPayBalance();
					showMessageDialog("使用余额需要设置支付密码,是否去设置?", errorMsg.getCode());
					setSubmitEnabled(false);
					mDelayHandler.removeMessages(0);
					mDelayHandler.sendEmptyMessageDelayed(0, 2000);
					if (ShowProgressDialog.isShowing()) {
						ShowProgressDialog.dismiss();
					}
				} else if (null != errorMsg && (errorMsg.getCode() == 10002 || errorMsg.getCode() == 10003)) {
					int code = errorMsg.getCode();
					resetPayBalance();
					showMessageDialog(errorMsg.getMessage(), code);
					setSubmitEnabled(false);
					mDelayHandler.removeMessages(0);
					mDelayHandler.sendEmptyMessageDelayed(0, 2000);
					if (ShowProgressDialog.isShowing()) {
						ShowProgressDialog.dismiss();
					}
				} else {
					// Any other error only shows the server's message. Submit is not locked, and
					// no delay message is queued.
					if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getMessage())) {
						ShowMessage.show(this, errorMsg.getMessage());
					}
				}
			}
			break;
		/* "取消订单"错误 */
		case ORDER_CANCEL_ORDER_JSON:
			// A cancel error only shows the server's message and keeps this screen open.
			if (errorEvent instanceof ResponseErrorMessage) {
				ResponseErrorMessage cancelErrorMsg = (ResponseErrorMessage) errorEvent;
				if (!TextUtils.isEmpty(cancelErrorMsg.getMessage())) {
					ShowMessage.show((Context) this, cancelErrorMsg.getMessage());
				}
			}
			break;
		}
	}

	// 处理支付方式
	private void handlePayWays(PayPayWays entity) {
		// payWaysLoaded is set before any branch, so even a null or failed result unlocks submit.
		// Flag "0", or flag "1" without data, uses the defaults. Any other flag leaves the pay-way
		// views unchanged.
		mActivityRow.setVisibility(View.GONE);
		payWaysLoaded = true;
		if (entity == null) {
			useDefaultPayWays();
			return;
		}

		String flag = entity.getFlag();
		if ("0".equals(flag)) { // 使用默认支付方式
			useDefaultPayWays();
		} else if ("1".equals(flag)) {
			Payways payways = entity.getData();
			if (payways != null) {
				useSpecialPayWays(payways);
			} else {
				useDefaultPayWays();
			}
		}
	}

	/**
	 * 获取到支付方式，直接使用
	 * @param payways
	 */
	private void useSpecialPayWays(Payways payways) {
		LogUtils.debug("unpaid_order_activityuseSpecialPayWays()");
		// Written by toPayResult after a finished payment, so this holds the way used last time,
		// if any.
		Payway recentlyPayway = (Payway) mSession
				.getObj("recently_pay_way");

		List<Payway> payWays = payways.getPayways();
		if (null == payWays) {
			payWays = new ArrayList<Payway>();
		}
		payWayList = new ArrayList<Payway>();
		boolean hasRecentlyPayWay = false;
		// With a recent way, entries sharing its id are dropped, but id 8 is always kept. For
		// example, offered ids 1, 6 and 8 with recent id 6 give 1 and 8, and the recent way is
		// then put in front: 6, 1, 8.
		for (Payway payway : payWays) {

			if (recentlyPayway != null) {
				if (!payway.getPayId().equals(recentlyPayway.getPayId())
						&& Integer.parseInt(payway.getPayId()) != 8) {
					payWayList.add(payway);
				}
				if (Integer.parseInt(payway.getPayId()) == 8) {
					payWayList.add(payway);
				}
				if (payway.getPayId().equals(recentlyPayway.getPayId())) {
					hasRecentlyPayWay = true;
				}
			} else {
				payWayList.add(payway);
			}
		}
		// The recent way comes back only if the server still offers its id. Otherwise it is left
		// out entirely.
		if (recentlyPayway != null) {
			if (hasRecentlyPayWay) {
				if (payWayList.size() > 0) {
					payWayList.add(0, recentlyPayway);
				} else {
					payWayList.add(recentlyPayway);
				}
			}
		}

		// When the recent way is still offered and there is more than one entry, only the first
		// entry is shown. The goods_list click swaps in the full list.
		if (payWayList != null && payWayList.size() > 1 && hasRecentlyPayWay) {
			mPayWaysAdapter = new PayWaysListAdapter(this, payWayList.subList(0, 1));
			mGoodsList.setAdapter(mPayWaysAdapter);
		} else {
			mPayWaysAdapter = new PayWaysListAdapter(this, payWayList);
			mGoodsList.setAdapter(mPayWaysAdapter);
		}

		// When a coupon way is offered, mSelectedPayway is set to a copy of its id and name. That
		// choice lasts only if payWayList is empty, because the first list entry replaces it
		// below.
		Payway couponPayWay = payways.getCoupon(); // 代金券
		Payway balancePayWay = payways.getBalance(); // 钱包余额
		if (couponPayWay != null) {
			mCouponEntry.setVisibility(View.VISIBLE);
			mPaymentDivider.setVisibility(View.VISIBLE);
			if (couponPayed > 0.0) {
				mPaymentIcon.setVisibility(View.GONE);
			}
			mSelectedPayway = new Payway();
			mSelectedPayway.setPayId(couponPayWay.getPayId());
			mSelectedPayway.setPayName(couponPayWay.getPayName());
		} else {
			mCouponEntry.setVisibility(View.GONE);
			mPaymentDivider.setVisibility(View.GONE);
			couponPayed = 0.0;
		}
		// Without a balance way, the wallet row and checkbox are hidden and unchecked and balance
		// is zeroed, so no later total subtracts it.
		if (balancePayWay != null) { // 钱包余额
			mInvoiceRow.setVisibility(View.VISIBLE);
			mInvoiceDivider.setVisibility(View.VISIBLE);
		} else {
			mInvoiceRow.setVisibility(View.GONE);
			mInvoiceDivider.setVisibility(View.GONE);
			mInvoiceCheckBox.setVisibility(View.GONE);
			mInvoiceCheckBox.setChecked(false);
			balance = 0.0;
		}
		if (payWayList != null && payWayList.size() > 0) {
			mSelectedPayway = payWayList.get(0);
			mGoodsContainer.setVisibility(View.VISIBLE);
		}

		// Example: totalFee 100.00, balance 30.00, couponPayed 10.00 and balancePayed 0 give
		// 60.00. Here balance is subtracted only while the wallet row is visible and checked. The
		// BigDecimal step rounds half up to 2 places, so 59.999999 becomes 60.00.
		payAmount = totalFee - couponPayed - balancePayed;
		if (mInvoiceRow.getVisibility() == View.VISIBLE && mInvoiceCheckBox.isChecked()) {
			payAmount -= balance;
		}
		payAmount = new BigDecimal(payAmount).setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
		// With nothing left to pay, the pay-way list is hidden and the totals are not rewritten.
		if (payAmount <= 0.0) {
			mGoodsContainer.setVisibility(View.GONE);
		} else {
			mTotalText.setText("￥" + CommonUtils.formatMoney(String.valueOf(payAmount)));
			mFeeText.setText(getString(R.string.format_total_fee, goodsCount + ""));
		}
		// The container is shown only when the server listed pay ways. The expand row appears only
		// when the recent way is in the list, since only then is the adapter shortened to one
		// entry.
		if (payAmount > 0.0) {
			if (payWays != null && payWays.size() > 0) {
				mGoodsContainer.setVisibility(View.VISIBLE);
				// 加载最近使用的支付方式
				if (hasRecentlyPayWay) {
					LogUtils.debug("unpaid_order_activityrecentlyPayway-->" + recentlyPayway.toString());
					mGoodsDivider.setVisibility(View.VISIBLE);
					mPayWayRow.setVisibility(View.VISIBLE);
				} else {
					LogUtils.debug("unpaid_order_activityrecentlyPayway is null");
					mGoodsDivider.setVisibility(View.GONE);
					mPayWayRow.setVisibility(View.GONE);
				}
			} else {
				mGoodsContainer.setVisibility(View.GONE);
			}
		} else {
			mGoodsContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取支付方式失败时，使用默认支付方式
	 */
	private void useDefaultPayWays() {
		LogUtils.debug("unpaid_order_activityuseDefaultPayWays()");
		// Uses the cached "local_payways_name" list from the session first, and falls back to
		// LocalPayWaysUtils when there is none.
		Payway recentlyPayway = (Payway) mSession
				.getObj("recently_pay_way");
		Payways payWays = (Payways) mSession
				.getObj("local_payways_name");
		if (null != payWays) {
			List<Payway> payWayList2 = payWays.getPayways();
			if (null != payWayList2 && payWayList2.size() > 0) {
				payWayList = new ArrayList<Payway>();
				for (int i = 0; i < payWayList2.size(); i++) {
					Payway payWay = payWayList2.get(i);
					// Same filter as useSpecialPayWays, but without checking that the recent way
					// is offered: a stored recent way is always put in front.
					if (recentlyPayway != null) {
						if (!payWay.getPayId().equals(recentlyPayway.getPayId())
								&& Integer.parseInt(payWay.getPayId()) != 8) {
							payWayList.add(payWay);
						}
						if (Integer.parseInt(payWay.getPayId()) == 8) {
							payWayList.add(payWay);
						}
					} else {
						payWayList.add(payWay);
					}
				}

				if (recentlyPayway != null) {
					if (payWayList2.size() > 0) {
						payWayList.add(0, recentlyPayway);
					} else {
						payWayList.add(recentlyPayway);
					}
				}
				mGoodsContainer.setVisibility(View.VISIBLE);
				mSelectedPayway = payWayList.get(0);

				// Shortened to the first entry only when there are more than two entries and a
				// recent way. For example, 6 and 1 shows both, while 6, 1 and 8 shows only 6.
				if (payWayList != null && payWayList.size() > 2 && recentlyPayway != null) {
					mPayWaysAdapter = new PayWaysListAdapter(this,
							payWayList.subList(0, 1));
					mGoodsList.setAdapter(mPayWaysAdapter);
				} else {
					mPayWaysAdapter = new PayWaysListAdapter(this, payWayList);
					mGoodsList.setAdapter(mPayWaysAdapter);
				}

				refreshPayAmount();
			} else {
				// An empty cached list returns early, skipping the expand-row logic at the end.
				mGoodsContainer.setVisibility(View.GONE);
				return;
			}
		} else {
			LogUtils.debug("unpaid_order_activityuseLocalPayWays()");
			// The built-in list is filtered the same way. The recent way is put in front only if
			// something remains after filtering.
			Payways localPayways = LocalPayWaysUtils.getLocalPayways(this);
			List<Payway> payways = localPayways.getPayways();
			payWayList = new ArrayList<Payway>();
			for (int i = 0; i < payways.size(); i++) {
				Payway payWay = payways.get(i);

				if (recentlyPayway != null) {
					if (!payWay.getPayId().equals(recentlyPayway.getPayId())
							&& Integer.parseInt(payWay.getPayId()) != 8) {
						payWayList.add(payWay);
					}
					if (Integer.parseInt(payWay.getPayId()) == 8) {
						payWayList.add(payWay);
					}

				} else {
					payWayList.add(payWay);
				}
			}
			if (recentlyPayway != null && payWayList.size() > 0) {
				payWayList.add(0, recentlyPayway);
			}
			mGoodsContainer.setVisibility(View.VISIBLE);
			mSelectedPayway = payWayList.get(0);

			// Here the list is cut to the first three entries, and only when there are more than
			// three entries and a recent way.
			if (payWayList != null && payWayList.size() > 3 && recentlyPayway != null) {
				mPayWaysAdapter = new PayWaysListAdapter(this,
						payWayList.subList(0, 3));
				mGoodsList.setAdapter(mPayWaysAdapter);
			} else {
				mPayWaysAdapter = new PayWaysListAdapter(this, payWayList);
				mGoodsList.setAdapter(mPayWaysAdapter);
			}
			refreshPayAmount();
		}

		// The expand row shows only with a recent way and more than one entry. Without a recent
		// way the full list is already shown.
		if (recentlyPayway != null) {
			LogUtils.debug("unpaid_order_activityrecentlyPayway-->" + recentlyPayway.toString());
			if (payWayList != null && payWayList.size() > 1) {
				mGoodsDivider.setVisibility(View.VISIBLE);
				mPayWayRow.setVisibility(View.VISIBLE);
			} else {
				mGoodsDivider.setVisibility(View.GONE);
				mPayWayRow.setVisibility(View.GONE);
			}
		} else {
			LogUtils.debug("unpaid_order_activityrecentlyPayway is null");
			mGoodsDivider.setVisibility(View.GONE);
			mPayWayRow.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据订单订单号查询订单状态
	 * @param trade_no
	 */
	private void queryTradeOrder(final String trade_no) {
		// A blank trade number does nothing, and the current display stays.
		if (Tools.isNull(trade_no)) {
			return;
		}
		// Content and buttons stay hidden while loading. showOrderList shows them again once
		// GOODS_GET_ORDER_INFO_JSON arrives.
		mScrollView.setVisibility(View.GONE);
		mVoucherRow.setVisibility(View.GONE);
		mButtonContainer.setVisibility(View.GONE);
		ShowProgressDialog.show(this, getString(R.string.loading));

		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("trade_no", trade_no);
		requestParams.put("uid", mSession.getUid());
		AppApi.getOrderInfo(mContext, this, requestParams);
	}

	/**
	 * 显示订单列表
	 * @param list
	 */
	private void showOrderList(List<OrderInfo> list) {
		// The scroll position is reset so the page starts at the top on every reload.
		mScrollView.setVisibility(View.VISIBLE);
		mScrollView.scrollTo(0, 0);
		mTipText.setVisibility(View.VISIBLE); // 点击刷新按钮的显示
		mButtonContainer.setVisibility(View.VISIBLE);
		mRemarkContainer.setVisibility(View.GONE);
		// Rows are rebuilt from scratch on each call, and mGoodsId is rebuilt as the comma-joined
		// goods ids. For example, ids 11 and 12 give "11,12", which requestOrderData then sends.
		if (null != orderList && orderList.size() > 0) {
			if (null != mCountContainer) {
				mCountContainer.removeAllViews();
			}
			if (mGoodsId != null) {
				mGoodsId = null;
			}
			OrderInfo orderInfo;
			for (int i = 0; i < orderList.size(); i++) {
				orderInfo = orderList.get(i);
				if (mGoodsId == null) {
					mGoodsId = orderInfo.getGoodsId();
				} else {
					mGoodsId += "," + orderInfo.getGoodsId();
				}
				View item = View.inflate(this, R.layout.group_detail_product_costdetail_item, null);
				TextView goodName = (TextView) item.findViewById(R.id.good_name);
				TextView goodPrice = (TextView) item.findViewById(R.id.good_price);
				CustomEditText goodCount = (CustomEditText) item.findViewById(R.id.good_count);
				TextView goodAmount = (TextView) item.findViewById(R.id.good_amount);
				TextView orderSevenRefundTextView = (TextView) item.findViewById(R.id.order_seven_refund);

				goodCount.setVisibility(View.GONE);
				goodAmount.setVisibility(View.VISIBLE);

				goodName.setText(orderInfo.getProduct());
				// An empty price leaves the price text unset. If formatting fails to give text,
				// "0.00" followed by a tab is shown.
				if (!TextUtils.isEmpty(orderInfo.getPrice())) {
					String money = CommonUtils.formatMoney(orderInfo.getPrice());
					if (!TextUtils.isEmpty(money)) {
						goodPrice.setText(StringFormatUtil.getPriceStr(money));
					} else {
						StringBuilder builder = new StringBuilder();
						builder.append("0.00" + "\t");
						goodPrice.setText(StringFormatUtil.getPriceStr(builder.toString()));
					}
				}
				goodCount.setVisibility(View.GONE);
				goodAmount.setVisibility(View.VISIBLE);
				goodAmount.setText(getString(R.string.text_count)
						+ orderInfo.getAmount());

				String IsSevenDayRefund = orderInfo.getSevenRefund(); // 0不支持随时退
				String IsTimeOutRefund = orderInfo.getTimeoutRefund(); // 0不支持过期退

				// "0" means not supported. Both "0" show the combined notice, and one "0" shows
				// the matching single notice. Any other pair, including "1" and "1" or missing
				// values, hides the notice.
				if ("0".equals(IsSevenDayRefund) && "0".equals(IsTimeOutRefund)) {
					orderSevenRefundTextView.setVisibility(View.VISIBLE);
					orderSevenRefundTextView.setCompoundDrawablesWithIntrinsicBounds(
									mContext.getResources().getDrawable(R.drawable.no_refund_icon), null, null, null);
					orderSevenRefundTextView.setText("此团单不支持随时退、过期退");
				} else if ("0".equals(IsSevenDayRefund) && "1".equals(IsTimeOutRefund)) {
					orderSevenRefundTextView.setVisibility(View.VISIBLE);
					orderSevenRefundTextView.setCompoundDrawablesWithIntrinsicBounds(
									mContext.getResources().getDrawable(R.drawable.no_refund_icon), null, null, null);
					orderSevenRefundTextView.setText("此团单不支持随时退");
				} else if ("1".equals(IsSevenDayRefund) && "0".equals(IsTimeOutRefund)) {
					orderSevenRefundTextView.setVisibility(View.VISIBLE);
					orderSevenRefundTextView.setCompoundDrawablesWithIntrinsicBounds(
									mContext.getResources().getDrawable(R.drawable.no_refund_icon), null, null, null);
					orderSevenRefundTextView.setText("此团单不支持过期退");
				} else {
					orderSevenRefundTextView.setVisibility(View.GONE);
				}
				mCountContainer.addView(item);
			}
		}

		// isCoupon becomes "1" if any order reports "1". Since only those two values are possible,
		// one of the two balance branches below always runs.
		String isCoupon = "0";
		for (OrderInfo orderInfo2 : list) {
			if ("1".equals(orderInfo2.getIsCoupon())) {
				isCoupon = orderInfo2.getIsCoupon();
			}
		}

		// 待付款界面余额底部的设定（钱包余额）
		LogUtils.debug("unpaid_order_activitymBalance-->" + balance);
		mDeliveryText.setText("￥"
				+ CommonUtils.formatMoney(String.valueOf(totalFee)));
		// A wallet amount already paid shows the balance row and the paid amount. The goods total
		// shown is always totalFee.
		if (balancePayed > 0) { // 钱包余额已经使用
			mCouponContainer.setVisibility(View.VISIBLE);
			mInvoiceText.setText("￥"
					+ CommonUtils.formatMoney(new DecimalFormat().format(balance)));
			mCouponRow.setVisibility(View.VISIBLE);
			mCouponText.setText("￥"
					+ CommonUtils.formatMoney(String.valueOf(balancePayed)));
		} else {
			if ("0".equals(isCoupon) && balance <= 0) {
				mCouponContainer.setVisibility(View.GONE); // 如果钱包余额没有，就不显示此项
				mTotalText.setText("￥"
						+ CommonUtils.formatMoney(String.valueOf(totalFee)));
				mFeeText.setText(getString(R.string.format_total_fee, goodsCount + ""));
				mDeliveryText.setText("￥"
						+ CommonUtils.formatMoney(String.valueOf(totalFee)));
			} else if ("1".equals(isCoupon) || balance > 0) { // 有可用的代金券或钱包余额
				mCouponContainer.setVisibility(View.VISIBLE);
				mInvoiceText.setText("￥"
						+ CommonUtils.formatMoney(new DecimalFormat().format(balance)));
				mTotalText.setText("￥"
						+ CommonUtils.formatMoney(String.valueOf(totalFee)));
				mFeeText.setText(getString(R.string.format_total_fee, goodsCount + ""));
			}
		}

		// A coupon already paid on the trade is shown as fixed. The entry is made non-clickable
		// and mCouponItem is cleared so that no new coupon_id is sent. With no usable coupon and
		// none paid, the entry is hidden.
		if ("0".equals(isCoupon)) { // 现金券没有的情况下
			if (couponPayed > 0) {
				mPaymentText.setText("￥"
						+ CommonUtils.formatMoney(String.valueOf(couponPayed)));
				mPaymentText.setTextColor(getResources().getColor(R.color.base_red));
				mCouponEntry.setClickable(false);
				mPaymentIcon.setVisibility(View.GONE);
				mCouponContainer.setVisibility(View.VISIBLE);
				mCouponItem = null;
			} else { // 代金券不可用
				mCouponEntry.setVisibility(View.GONE);
				mPaymentDivider.setVisibility(View.GONE);
			}
		} else if ("1".equals(isCoupon)) { // 有可用的代金券
			if (couponPayed > 0) {
				mPaymentText.setText("￥"
						+ CommonUtils.formatMoney(String.valueOf(couponPayed)));
				mPaymentText.setTextColor(getResources().getColor(R.color.base_red));
				mCouponEntry.setClickable(false);
				mPaymentIcon.setVisibility(View.GONE);
				mCouponContainer.setVisibility(View.VISIBLE);
				mCouponItem = null;
			}
		} else {
			mCouponEntry.setVisibility(View.GONE);
			mPaymentDivider.setVisibility(View.GONE);
		}

		// The wallet row is visible exactly when balance is above zero. handlePayWays may hide it
		// again if the server offers no balance way.
		if (balance <= 0.0) {
			mInvoiceRow.setVisibility(View.GONE);
			mInvoiceDivider.setVisibility(View.GONE);
		} else {
			mInvoiceRow.setVisibility(View.VISIBLE);
			mInvoiceDivider.setVisibility(View.VISIBLE);
		}

		// Pay ways are requested last because the request sends the mGoodsId built above.
		showSubGoods(); // 子商品
		showFdInfo(list); // 团购分店信息
		showDeliveryInfo(list); // 团购配送信息
		requestOrderData();
	}

	/**
	 * 计算总额信息
	 */
	private void calculateTotals(List<OrderInfo> orderList2) {
		// Every total is reset first so a reload does not add onto old values. Each sum has its
		// own try, so a bad value zeroes only that sum. For example, balances "5" and "x" give
		// balance 0 while the other sums are unaffected. A failed totalFee parse keeps goodsCount
		// as counted so far.
		totalFee = 0.00;
		goodsCount = 0;
		balance = 0.0;
		balancePayed = 0.0;
		couponPayed = 0.0;
		try {
			for (OrderInfo orderInfo : orderList2) {
				totalFee += Double.parseDouble(orderInfo.getTotalFee());
				if (!TextUtils.isEmpty(orderInfo.getAmount())) {
					goodsCount += Integer.valueOf(orderInfo.getAmount());
				}
			}
		} catch (Exception e) {
			totalFee = 0.0;
		}

		try {
			for (OrderInfo orderInfo : orderList2) {
				balancePayed += Double.parseDouble(orderInfo.getBalancePayed());
			}
		} catch (Exception e) {
			balancePayed = 0.0;
		}
		try {
			for (OrderInfo orderInfo : orderList2) {
				balance += Double.parseDouble(orderInfo.getBalance());
			}
		} catch (Exception e) {
			balance = 0.0;
		}
		try {
			for (OrderInfo orderInfo : orderList2) {
				couponPayed += Double.parseDouble(orderInfo.getCouponPayed());
			}
		} catch (Exception e) {
			couponPayed = 0.0;
		}
	}

	/* 团购分店信息 */
	private void showFdInfo(List<OrderInfo> orderInfoList) {
		// isFd is taken from the last order, while branch lists from all orders are merged. "0"
		// hides the bottom bar. Exactly one branch shows its name and disables tapping. Any other
		// count leaves the bar as it is.
		String isFd = "0";
		List<FdInfo> fdInfos = null;
		for (OrderInfo orderInfo : orderInfoList) {
			isFd = orderInfo.getIsFd(); // 0表示没有分店
			if (null != fdInfos) {
				if (null != orderInfo.getFdInfo()) {
					fdInfos.addAll(orderInfo.getFdInfo());
				}
			} else if (null != orderInfo.getFdInfo()) {
				fdInfos = new ArrayList<FdInfo>(orderInfo.getFdInfo());
			}
		}
		if ("0".equals(isFd)) {
			mBottomBar.setVisibility(View.GONE);
		} else if (null != fdInfos && fdInfos.size() == 1) {
			FdInfo fdInfo = fdInfos.get(0);
			mTitleText.setText(fdInfo.getFdName() + "");
			mIconImage.setVisibility(View.GONE);
			mBottomBar.setClickable(false);

			BranchInfo mBranchInfo = new BranchInfo();
			mBranchInfo.setBranch_id(fdInfo.getFdId());
			mBranchInfo.setFd_name(fdInfo.getFdName());
		}
	}

	/**
	 * 团购邮递信息
	 * @param orderInfoList
	 */
	private void showDeliveryInfo(List<OrderInfo> orderInfoList) {
		// Goods type "2" fills in delivery details. Any other type hides mContentLayout, and
		// nothing here shows it again, so one such order hides it even when others are of type
		// "2".
		for (OrderInfo orderInfo : orderInfoList) {
			if ("2".equals(orderInfo.getGoodsType())) {
				// 设置邮费
				String conveyFee = orderInfo.getConveyFee();
				// 包邮金额
				String free = orderInfo.getFreeConveyAmount();
				mNameText.setText("￥"
						+ CommonUtils.formatMoney(conveyFee));
				// A free-shipping amount of "0" hides the threshold row and separator. Otherwise
				// the notice shows that amount.
				if ("0".equals(free)) {
					mAddressRow.setVisibility(View.GONE);
					mSeparatorView.setVisibility(View.GONE);
				} else {
					mFreeConveyText.setText(getString(R.string.free_convey_amount_notice,
							orderInfo.getFreeConveyAmount() + ""));
				}

				try {
					List<DeliveryAddress> deliveryAddress = orderInfo
							.getDeliveryAddress();
					// Only the first delivery address is used. It fills both the display and
					// mShoppingAddress.
					if (deliveryAddress != null && deliveryAddress.size() > 0) {
						DeliveryAddress addr = deliveryAddress.get(0);
						if (addr != null) {
							mBadgeText.setVisibility(View.GONE);
							mSubtitleText.setText(addr.getDeliveryAddressName()
									+ "," + addr.getTel());
							mPriceText.setText(addr.getAddress());
							mBadgeImage.setVisibility(View.GONE);

							mShoppingAddress = new ShoppingAddress();
							mShoppingAddress.setId(addr.getDeliveryAddressId());
							mShoppingAddress.setUsername(addr
									.getDeliveryAddressName());
							mShoppingAddress.setAddress(addr.getAddress() + "");
							mShoppingAddress.setMobilephone(addr.getTel());
						}
					}
				} catch (Exception e) {
				}

				// 1，不限；2，工作日；3，双休；4，周五
				String sendTime = orderInfo.getSendTime();
				// An empty send time keeps the previous mSendTimeIndex.
				if (!Tools.isNull(sendTime)) {
					mSendTimeIndex = sendTime;
				}
				// Values other than "1" to "4" leave the send-time text as it was.
				if ("1".equals(mSendTimeIndex)) {
					mArrowText.setText(getString(R.string.every_day));
				} else if ("2".equals(mSendTimeIndex)) {
					mArrowText.setText(getString(R.string.only_workday));
				} else if ("3".equals(mSendTimeIndex)) {
					mArrowText.setText(getString(R.string.no_workday));
				} else if ("4".equals(mSendTimeIndex)) {
					mArrowText.setText(getString(R.string.only_friday));
				}
				mArrowImage.setVisibility(View.GONE);
			} else {
				mContentLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 加载订单支付界面
	 */
	private void refreshOrder(List<OrderInfo> orderList2) {
		LogUtils.debug("unpaid_order_activitymGoodsType,mIsRadio,mGoodsId,mTradeNo 3333-->"
				+ goodsType + "," + isRadio + "," + mGoodsId + "," + tradeNo);

		// Totals must be computed first, because showOrderList reads totalFee, balance,
		// balancePayed and couponPayed.
		calculateTotals(orderList2);// 总计
		showOrderList(orderList2);
	}

	/**
	 * 设置子商品
	 */
	private void showSubGoods() {
		// Each order overwrites the previous one, so the last order decides whether the sub-goods
		// list is shown and what it holds.
		if (null != orderList && orderList.size() > 0) {
			for (OrderInfo orderInfo : orderList) {
				String isRadio = orderInfo.getIsRadio();
				if (!"0".equals(isRadio) && orderInfo.getSubgoods() != null
						&& !orderInfo.getSubgoods().isEmpty()
						&& orderInfo.getSubgoods().size() > 0) {
					mDeliveryListContainer.setVisibility(View.VISIBLE);
					List<SubGood> subgoods = orderInfo.getSubgoods();
					subGoodsAdapter = new SubGoodsDetailAdapter(this, subgoods);
					mDeliveryList.setAdapter(subGoodsAdapter);
				} else {
					mDeliveryListContainer.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 刷新支付金额
	 */
	private void refreshPayAmount() {
		// The wallet balance is subtracted only while its row is visible and checked. For example,
		// totalFee 80 with balance 100 checked gives -20, which shows 0.00 and hides the pay ways.
		// The ways show again only when payWayList is not empty.
		if (mInvoiceRow.getVisibility() == View.VISIBLE
				&& mInvoiceCheckBox.isChecked()) {
			mDeliveryText.setText("￥"
					+ CommonUtils.formatMoney(String.valueOf(totalFee)));
			payAmount = totalFee - balance - couponPayed - balancePayed;
			payAmount = new BigDecimal(payAmount).setScale(2,
					BigDecimal.ROUND_HALF_UP).doubleValue();
			if (payAmount <= 0.0) {
				mTotalText.setText("￥" + "0.00");
				mFeeText.setText(getString(R.string.format_total_fee, goodsCount + ""));
				mGoodsContainer.setVisibility(View.GONE);
			} else {
				mTotalText.setText("￥"
						+ CommonUtils.formatMoney(String.valueOf(payAmount)));
				mFeeText.setText(getString(R.string.format_total_fee, goodsCount + ""));
				if (payWayList != null && payWayList.size() > 0) {
					mGoodsContainer.setVisibility(View.VISIBLE);
				} else {
					mGoodsContainer.setVisibility(View.GONE);
				}
			}
		} else {
			payAmount = totalFee - couponPayed - balancePayed;
			payAmount = new BigDecimal(payAmount).setScale(2,
					BigDecimal.ROUND_HALF_UP).doubleValue();
			if (payAmount <= 0.0) {
				mTotalText.setText("￥" + "0.00");
				mFeeText.setText(getString(R.string.format_total_fee, goodsCount + ""));
				mGoodsContainer.setVisibility(View.GONE);
			} else {
				mTotalText.setText("￥"
						+ CommonUtils.formatMoney(String.valueOf(payAmount)));
				mFeeText.setText(getString(R.string.format_total_fee, goodsCount + ""));
				if (payWayList != null && payWayList.size() > 0) {
					mGoodsContainer.setVisibility(View.VISIBLE);
				} else {
					mGoodsContainer.setVisibility(View.GONE);
				}
			}
		}
	}

	// 结算完成
	final void toPayResult() {
		// Marks the selected way as recently used and stores it under "recently_pay_way", where
		// useSpecialPayWays and useDefaultPayWays pick it up on the next visit, then opens
		// PayResultActivity for tradeNo.
		if (mSelectedPayway != null) {
			mSelectedPayway.setRecently(true);
			mSession.putObject("recently_pay_way",
					mSelectedPayway);
		}
		ActivitiesManager.getInstance().popSpecialActivity(
				UnpaidSubmitOrderActivity.class);
		ActivitiesManager.getInstance().popSpecialActivity(GoodsDetailActivity.class);
		Intent intent = new Intent(this, PayResultActivity.class);
		intent.putExtra("goods_type", goodsType);
		intent.putExtra("trade_no", tradeNo);
		intent.putExtra("fr", "waitpay");
		intent.putExtra("bid", bid);
		startActivity(intent);
	}

	/**
	 * 处理订单号
	 * @param tradeInfo
	 */
	private void handleRedirectTradeInfo(RedirectTradeInfo tradeInfo) {
		// A null trade info keeps the current tradeNo. Otherwise the server's number replaces it
		// for all later queries and result pages.
		if (null != tradeInfo) {
			tradeNo = tradeInfo.getTradeNo();
			LogUtils.debug("unpaid_order_activityhandleRedirectTradeInfo() mTradeNo-->"
					+ tradeNo);
		}
	}
}
