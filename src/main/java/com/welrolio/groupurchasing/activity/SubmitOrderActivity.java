/*
 * Runs the order-confirmation screen: it loads the goods to buy, draws a quantity editor for each,
 * keeps goods total, delivery fee, activity discount, coupon and amount due in step, and submits
 * the order or sends a logged-out user through phone quick login. Data enters through initData,
 * either from intent extras, from a check-buy request (checkBuy, then handleCheckBuy) or from an
 * existing trade's order lines (getOrderInfo, then handleGetOrderInfo), and ends in
 * refreshWholePage, which calls initOriginalData before initDisplay. Every quantity editor posts
 * to mHandler, which copies the edited amounts into each GoodsAttribute through refreshGoodsAmount
 * before coupons and prices are recounted. Network replies arrive in onSuccess and onError,
 * switched on AppApi.Action. The SMS-code countdown and the order countdown both report through
 * mCountTimeHandler, and closeTimer cancels them on pause, stop and destroy.
 */
package com.welrolio.groupurchasing.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.DateUtil;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.CustomEditText;
import com.melnodex.widget.ScrollListView;
import com.welrolio.groupurchasing.GroupBuyApplication;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.ArrivalTimeAdapter;
import com.welrolio.groupurchasing.adapter.GoodsSpecificationAdapter;
import com.welrolio.groupurchasing.adapter.GoodsTypeGridAdapter;
import com.welrolio.groupurchasing.adapter.PayActivityListAdapter;
import com.welrolio.groupurchasing.adapter.SubmitOrderGoodsInfoAdapter;
import com.welrolio.groupurchasing.asynctask.DownloadImageTask;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.BalancePayEntity;
import com.welrolio.groupurchasing.entity.BindLoginUser;
import com.welrolio.groupurchasing.entity.BranchInfo;
import com.welrolio.groupurchasing.entity.CheckBuy;
import com.welrolio.groupurchasing.entity.CouponItem;
import com.welrolio.groupurchasing.entity.CouponList;
import com.welrolio.groupurchasing.entity.CustomerInfo;
import com.welrolio.groupurchasing.entity.DateInfo;
import com.welrolio.groupurchasing.entity.DeliveryAddress;
import com.welrolio.groupurchasing.entity.FdInfo;
import com.welrolio.groupurchasing.entity.GoodsAttribute;
import com.welrolio.groupurchasing.entity.GoodsSpecificationEntity;
import com.welrolio.groupurchasing.entity.HtmlRequestWap;
import com.welrolio.groupurchasing.entity.Images;
import com.welrolio.groupurchasing.entity.OrderInfo;
import com.welrolio.groupurchasing.entity.PayActivityInfo;
import com.welrolio.groupurchasing.entity.PayNormalActivityBean;
import com.welrolio.groupurchasing.entity.QuickLoginCheckCode;
import com.welrolio.groupurchasing.entity.QuickLoginUser;
import com.welrolio.groupurchasing.entity.RBindInfo;
import com.welrolio.groupurchasing.entity.ShopInfo;
import com.welrolio.groupurchasing.entity.ShoppingAddress;
import com.welrolio.groupurchasing.entity.SpecificationAdapterBean;
import com.welrolio.groupurchasing.entity.SubGood;
import com.welrolio.groupurchasing.entity.SubGoodSelectInfo;
import com.welrolio.groupurchasing.entity.TagEntity;
import com.welrolio.groupurchasing.entity.TickeInfo;
import com.welrolio.groupurchasing.entity.TradeMessage;
import com.welrolio.groupurchasing.entity.UserInfo;
import com.welrolio.groupurchasing.entity.hotalElong.ELongInfo;
import com.welrolio.groupurchasing.entity.hotalElong.ELongPriceItem;
import com.welrolio.groupurchasing.entity.hotalElong.ElongArrivalTime;
import com.welrolio.groupurchasing.entity.hotalElong.ElongCheckinInfo;
import com.welrolio.groupurchasing.entity.hotelTuJia.TuJiaDailyPrice;
import com.welrolio.groupurchasing.entity.hotelTuJia.TujiaCheckinInfo;
import com.welrolio.groupurchasing.entity.hotelTuJia.TujiaInfo;
import com.welrolio.groupurchasing.listener.DialogDismissListener;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.SubmitOrderUtil;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.ImgCodeDialog;
import com.welrolio.groupurchasing.views.WelrolioDialog;
import com.welrolio.groupurchasing.views.WelrolioListDialog;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogRound;
import com.welrolio.groupurchasing.views.MyGridView;
import com.welrolio.groupurchasing.views.hotel.DailyDetail;
import com.welrolio.groupurchasing.views.hotel.HotelDailyDetailBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单
 */
public class SubmitOrderActivity extends BaseSubmitOrderActivity implements DownloadImageTask.DownloadImageListner, DialogDismissListener {
	/**
	 * Extra keys that carry the ticket date window and its limit to SwitchConsumeDateActivity when
	 * the consume-date row is tapped.
	 */
	public static final String START_DATE = "START_DATE";
	public static final String END_DATE = "END_DATE";
	public static final String DATE_LIMIT = "DATE_LIMIT";
	/**
	 * handleConsume fills the date window and limit from the first goods' ticket info. tictet_type
	 * chooses which consume fields are shown; when it is null or "0", getTicketInfo returns null
	 * and submitOrder sends no ticket info.
	 */
	private String start_date, end_date, date_limit, tictet_type;
	/**
	 * Order countdown pair. countOrderTime creates both, and they are cancelled either by
	 * closeTimer or by mCountTimeHandler when the remaining seconds reach zero.
	 */
	private TimerTask orderTask;
	private Timer orderTimer;
	/**
	 * initData first sets this from the session token, where an empty token or "0" counts as
	 * logged out. checkLoginStatus later replaces it with CommonUtils.hasLogin.
	 */
	private boolean mHasLogin = false;
	private double mTotalShouldPay = 0;//商品总额(未扣券以及活动)
	/**
	 * Sum of the amounts of all goods, rebuilt by each jointCountAllPrices run.
	 * launchChangeCouponActivity refuses to open the coupon picker while it is 0.
	 */
	private int mTotalNum = 0;
	/**
	 * Value of the chosen coupon, parsed in renderCouponInfo and subtracted in calculatePayNums.
	 * resetCouponInfo sets it back to 0.
	 */
	private double mCouponPay = 0;
	/**
	 * While true, getCouponList returns without a request. It is set for Tujia, eLong and sp_type
	 * "2" goods, and when the user picks no coupon. Choosing no activity clears it.
	 */
	private boolean mCancelRefreshCoupon = false;
	/**
	 * Delivery fee of the last physical goods that calculateTotalPay handled. priceDisplay and the
	 * type-7 activity check subtract it so that the goods subtotal excludes shipping.
	 */
	private double mSendFee = 0;

	/**
	 * A non-empty mTradeNo means an existing trade whose order lines get loaded and whose number
	 * goes to coupon, cancel and submit calls. goodsIds is the goods-id string that checkBuy sends
	 * while no goods are loaded yet. activity_id picks the activity that is preselected.
	 */
	private String mTradeNo = "", goodsIds = null, activity_id = null;
	/**
	 * Read from the is_scan extra and passed unchanged to checkBuy and submitOrder.
	 */
	private int isScan = 0;
	private CheckBuy mCheckBuy;
	/**
	 * Passed as the first order flag to AppApi.submitOrder; nothing shown here changes it.
	 */
	private int trade_check = 1;
	private WelrolioMultiDialogRound payResultDialog = null;
	/**
	 * Order lines of an existing trade, or lines that formatSubGoods builds from a preselected
	 * sub-goods. initGoodsInfoDisplay matches them to goods by id to seed amounts and sub-goods.
	 */
	private ArrayList<OrderInfo> listOrderInfo;
	/**
	 * Saving that the selected activity gives, rebuilt by jointCountAllPrices and added to the
	 * coupon value in calculatePayNums.
	 */
	private double mWelroLioSaveMoney = 0;
	/**
	 * Reset at the start of each price recount and set once a quantity passes the activity's
	 * per-user limit. While it is set, calculateTotalPay leaves the delivery fee out of a physical
	 * goods line.
	 */
	private boolean isAddSendFee = false;
	private boolean welrolioPrices = false;// 是否可以算拉手
	/**
	 * Activity picked in the activity list, or null. When it is non-null, coupons are cleared and
	 * a coupon-list reply only shows the "not supported" text.
	 */
	private PayNormalActivityBean activityBean;
	/**
	 * Goods of the current purchase, taken from mCheckBuy by initOriginalData. Each entry also
	 * holds the current amount as a string, written back from the editors.
	 */
	private List<GoodsAttribute> mGoodsAttribute;
	/**
	 * Goods whose shop row was tapped last. handleSelectShop stores the returned branch under this
	 * goods' id.
	 */
	private GoodsAttribute attribute;
	private String mAmount;
	private String mBid;//上一来源编号id
	private String mFrom;//从哪来
	private ShopInfo mShopInfo;
	/**
	 * Last coupon-list reply. getCouponList reuses it without a request when it reports zero
	 * coupons.
	 */
	private CouponList couponList;
	/**
	 * Set to true after a login result arrives and to false on each pay click.
	 */
	private boolean mIsFromLogin = false;
	private BitmapDisplayConfig config = new BitmapDisplayConfig();

	/**
	 * Records analytics events for the plus and minus buttons only. Quantity changes reach the
	 * page through the handler that each editor gets.
	 */
	private CustomEditText.OnClickButtonLister plusMinusLister = new CustomEditText.OnClickButtonLister() {
		@Override
		public void onClickPlusButton() {
			RecordUtils.onEvent(mContext, R.string.td_submit_order_add_num);
		}

		@Override
		public void onClickMinusButton() {
			RecordUtils.onEvent(mContext, R.string.td_submit_order_minus_num);
		}
	};

	/**数量变化后刷新金额*/
	private Handler mHandler = new Handler() {
		// Each editor posts here after a change. Amounts go into the attributes first, so the
		// coupon request and the price sums that follow use the new quantities. dealElongPrices
		// then replaces the totals when an eLong stay is shown.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mGoodsAttribute != null && mGoodsAttribute.size() != 0) {
				refreshGoodsAmount();
				getCouponList();
				countAllPrices();
				dealElongPrices();
			}
		}
	};

	/**
	 * Picking a type in the single-choice grid resets the count editor to that type's per-user
	 * limits. A maximum of "0" stands for no limit and becomes Integer.MAX_VALUE.
	 */
	private AdapterView.OnItemClickListener mTypeGridViewListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Clearing listOrderInfo first makes the emptiness check below pass, so every tap
			// re-initialises the editor at the type's minimum and forgets any amount from an
			// earlier order.
			SubGood subGood = (SubGood) parent.getAdapter().getItem(position);
			if (subGood != null) {
				if (listOrderInfo != null) {
					listOrderInfo.clear();
				}
				if (listOrderInfo == null || listOrderInfo.size() == 0) {
					mSingleChoiceNumEdit.setMinValue(subGood.getSubMinPerUser());
					mSingleChoiceNumEdit.setMaxValue("0".equals(subGood.getSubMaxPerUser()) ? "2147483647" : subGood.getSubMaxPerUser());
					mSingleChoiceNumEdit.setHandler(mHandler);
					mSingleChoiceNumEdit.setInitValue(subGood.getSubMinPerUser());
					if (mTypeGridAdapter != null) {
						mTypeGridAdapter.setSelectedId(subGood.getSubGoodsId());
					}
					mSelectedSubGood = subGood;
				}
			}
		}
	};

	/**
	 * Activities and coupons exclude each other. Selecting an activity empties the coupon, and
	 * deselecting one re-enables and re-requests the coupon list, after which prices are
	 * recounted.
	 */
	private AdapterView.OnItemClickListener mActivityItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Adapter adapter = parent.getAdapter();
			if (adapter != null && adapter instanceof PayActivityListAdapter) {
				PayActivityListAdapter payActivityListAdapter = (PayActivityListAdapter) adapter;
				payActivityListAdapter.setSelectedPos(position);
				// getSelectActivity returns null when the tapped row deselects the current
				// activity, which takes the else branch.
				activityBean = payActivityListAdapter.getSelectActivity();
				if (activityBean != null) {
					resetCouponInfo();
					RecordUtils.onEvent(mContext, R.string.td_submit_order_check_activity);
				} else {
					mCancelRefreshCoupon = false;
					getCouponList();
					RecordUtils.onEvent(mContext, R.string.td_submit_order_uncheck_activity);
				}
				countAllPrices();
			}
		}
	};

	/**验证码倒计时(1)与订单倒计时(2)*/
	private Handler mCountTimeHandler = new Handler() {
		// what 1 carries the SMS-code seconds left as an Integer, and what 2 carries the order
		// seconds left as a Long. Both are posted from Timer threads and handled here on the main
		// thread.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// At 0 the timer pair is cancelled and the get-code button is enabled again with
				// the "get again" text. Without the cancel the count would keep going below zero.
				case 1: {
					int time = (Integer) msg.obj;
					mGetCodeTv.setText(time + "秒");
					if (time <= 0 && mTimer != null) {
						mTimer.cancel();
						mTask.cancel();
						mTimer = null;
						mTask = null;
						mGetCodeTv.setText(getString(R.string.submit_order_get_again));
						mGetCodeTv.setEnabled(true);
					}
					break;
				}
				// When the order countdown reaches zero the page finishes even if the timer was
				// already cleared, so an expired seckill order cannot be submitted from here.
				case 2: {
					long ordertime = (Long) msg.obj;
					StringFormatUtil.formatCountdown(seckillCountdownTv, DateUtil.secondsToTime(ordertime));
					if (ordertime <= 0) {
						if (orderTimer != null) {
							orderTimer.cancel();
							orderTask.cancel();
							orderTimer = null;
							orderTask = null;
							seckillCountdownTv.setText("00:00");
						}
						finish();
					}
					break;
				}
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initData() {
		pictureUtils = PictureUtils.getInstance(mContext);
		config.setLoadFailedDrawable(mContext.getResources().getDrawable(R.drawable.default_list_pic));
		config.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.default_list_pic));

		mSelectedTime = getString(R.string.send_time_3);

		// An empty token and the token "0" both mean logged out.
		if (TextUtils.isEmpty(mSession.getToken()) || mSession.getToken().equals("0")) {
			mHasLogin = false;
		} else {
			mHasLogin = true;
		}
		Intent intent = getIntent();
		if (intent != null) {
			mCheckBuy = (CheckBuy) intent.getSerializableExtra("check_buy_extra");
			listOrderInfo = (ArrayList<OrderInfo>) intent.getSerializableExtra("order_info_extra");
			mTradeNo = intent.getStringExtra("trade_no_extra");
			goodsIds = intent.getStringExtra("goodsIds");
			activity_id = intent.getStringExtra("activity_id");
			isScan = intent.getIntExtra("is_scan", 0);
			mFrom=intent.getStringExtra("fr");
			mBid=intent.getStringExtra("bid");
			// The source page and its id are passed on to the pay and result pages. They become
			// empty strings so that those extras are never null.
			if(mFrom==null){
				mFrom="";
			}
			if(mBid==null){
				mBid="";
			}
			LogUtils.i("mFrom,mBid-->"+mFrom+","+mBid);
			SubGoodSelectInfo selectedGood = (SubGoodSelectInfo) intent.getSerializableExtra("selected_good");
			formatSubGoods(selectedGood);
			tuJiaInfo = (TujiaInfo) intent.getSerializableExtra(EXTRA_TUJIA);
			eLongInfo = (ELongInfo) intent.getSerializableExtra(EXTRA_ELONG);
			// The selected sub-goods is merged into listOrderInfo before the branches below so
			// that every path sees the merged lines.
			if (!TextUtils.isEmpty(goodsIds) && mCheckBuy == null) {
				LogUtils.i("initData() mTradeNo-->" + mTradeNo);
				checkBuy();
			} else if (!TextUtils.isEmpty(mTradeNo) && listOrderInfo == null) {
				getOrderInfo(mTradeNo);
			} else {
				resetCouponInfo(getString(R.string.activate_vouchers));
				refreshWholePage();
				getCouponList();
				// A fresh order with no preselected sub-goods whose first goods is multi-spec
				// ("2") opens the spec picker at once, so the user picks a spec before anything
				// else.
				if(TextUtils.isEmpty(mCheckBuy.getTrade_no()) && selectedGood == null){
					List<GoodsAttribute> goodsInfo = mCheckBuy.getGoods_info();
					if(goodsInfo != null && goodsInfo.size() > 0){
						GoodsAttribute attribute = goodsInfo.get(0);
						if(attribute != null && "2".equals(attribute.getIsRadio())){
							getGoodsSpecification(null, false, attribute.getGoodsId());
						}
					}
				}

			}
		}
	}

	/**
	 * Merges a sub-goods chosen on the previous page into listOrderInfo for each physical goods
	 * ("2"). A matching sub-goods id gets the new limits and amount, an unknown one is appended,
	 * and an empty order list gets one new line for the goods. Example: a line for goods G with
	 * sub-goods S1 and a selection S2 ends as [S1, S2].
	 */
	private void formatSubGoods(SubGoodSelectInfo selectGood) {
		if (mCheckBuy == null || selectGood == null)
			return;
		SubGood mSubGood = selectGood.getSubGood();
		String goodId = selectGood.getGoodsId();
		if (mSubGood != null && !TextUtils.isEmpty(goodId)) {
			List<GoodsAttribute> goodsInfo = mCheckBuy.getGoods_info();
			if (goodsInfo == null || goodsInfo.size() <= 0)
				return;
			for (GoodsAttribute attribute : goodsInfo) {
				if (attribute == null)
					continue;
				// Only physical goods ("2") get the selection merged in; goods of other types are
				// skipped.
				if ("2".equals(attribute.getGoodsType())) {
					if (listOrderInfo != null && listOrderInfo.size() > 0) {
						for (OrderInfo orderInfo : listOrderInfo) {
							if (orderInfo.getGoodsId().equals(attribute.getGoodsId())) {
								boolean isContain = false;
								List<SubGood> subgoods = orderInfo.getSubgoods();
								if (subgoods != null && subgoods.size() > 0) {
									// Sub-goods are matched by sub-goods id, so a selection that
									// is already present is updated in place rather than listed
									// twice.
									for (SubGood sg : subgoods) {
										if (sg.getSubGoodsId().equals(mSubGood.getSubGoodsId())) {
											isContain = true;
											sg.setSubMinPerUser(mSubGood.getSubMinPerUser());
											sg.setSubMaxBought(mSubGood.getSubMaxBought());
											sg.setSubMaxPerUser(mSubGood.getSubMaxPerUser());
											sg.setSubAmount(mSubGood.getSubAmount());
											break;
										}
									}
									if (!isContain) {
										subgoods.add(mSubGood);
										orderInfo.setSubgoods(subgoods);
									}
									// Leaves the order-line loop once a line that already had
									// sub-goods has been merged. A line that had none gets a new
									// list in the else branch and the loop goes on.
									break;
								} else {
									List<SubGood> newSubgoods = new ArrayList<SubGood>();
									newSubgoods.add(mSubGood);
									orderInfo.setSubgoods(newSubgoods);
								}
							}
						}
					} else {
						//订单列表为空
						listOrderInfo = new ArrayList<OrderInfo>();
						// Without any order lines, a single line is built for the selected goods
						// so that initGoodsInfoDisplay can seed its list from it.
						OrderInfo orderInfo = new OrderInfo();
						List<SubGood> subgoods = new ArrayList<SubGood>();
						subgoods.add(mSubGood);
						orderInfo.setGoodsId(goodId);
						orderInfo.setSubgoods(subgoods);
						listOrderInfo.add(orderInfo);
					}
				}
			}
		}
	}

	/**
	 * Replaces mGoodsAttribute with the goods from a fresh CheckBuy. Amounts the user already set
	 * are copied onto goods with the same id first, so a re-check after login keeps the
	 * quantities.
	 */
	private void initOriginalData(CheckBuy checkBuy) {
		if (checkBuy == null) {
			return;
		}
		// Runs only when goods were loaded before, which is the case on a second check-buy such as
		// after login or after a cancel.
		if(mGoodsAttribute != null && mGoodsAttribute.size() > 0){
			if(mGoodsAttribute != null && mGoodsAttribute.size() > 0 && checkBuy.getGoods_info() != null && checkBuy.getGoods_info().size() > 0){
				for (GoodsAttribute attribute : mGoodsAttribute) {
					for (GoodsAttribute checkBuyAttribute : checkBuy.getGoods_info()) {
						if (attribute.getGoodsId().equals(checkBuyAttribute.getGoodsId())) {
							checkBuyAttribute.setAmount(attribute.getAmount());
						}
					}
				}
			}
		}
		// From here on every reader of mGoodsAttribute sees the new server data.
		mGoodsAttribute = checkBuy.getGoods_info();

		// The send-time code follows the last goods in the list: "0" for virtual goods ("1") and
		// "3" otherwise. Example: virtual A followed by physical B gives "3". mGoodsId is appended
		// to here and rebuilt later by initGoodsInfoDisplay.
		if (mGoodsAttribute != null && mGoodsAttribute.size() > 0) {
			for (GoodsAttribute attribute : mGoodsAttribute) {
				if ("1".equals(attribute.getGoodsType())) {
					mSendTimeIndex = "0"; // 虚拟商品发送时间传入0
				} else {
					mSendTimeIndex = "3"; // 实物类商品默认3
				}
				if (mGoodsId != null) {
					mGoodsId = mGoodsId + "," + attribute.getGoodsId();
				} else {
					mGoodsId = attribute.getGoodsId();
				}
				// Tujia goods and sp_type "2" goods turn off coupon loading, matching
				// handleBasicInfoDisplay, which hides the money section for them.
				if (attribute.isTujia()) {
					mCancelRefreshCoupon = true;
				}
				if (attribute.getSp_type() != null && attribute.getSp_type().equals("2")) {
					mCancelRefreshCoupon = true;
				}
			}
		}
	}

	/**
	 * Sets the service badges only when exactly one goods is bought. The seven-day refund flag
	 * drives the seven-day label for physical goods and the anytime label for other goods.
	 * Example: seven_refund "1" with goods type "4" shows the anytime label and leaves the
	 * seven-day label untouched.
	 */
	protected void handleServiceType() {
		if (mGoodsAttribute != null && mGoodsAttribute.size() == 1) {
			GoodsAttribute goodsAttribute = mGoodsAttribute.get(0);
			if (goodsAttribute == null) return;
			String seven_refund = goodsAttribute.getSevenRefund();   // 是否支持7天无理由退款
			String time_refund = goodsAttribute.getTimeoutRefund(); // 是否支持过期退款
			String is_appointment = goodsAttribute.getIs_appointment();// 是否可以预约
			String goodsType = goodsAttribute.getGoodsType(); // 商品类型

			// 7天无理由退款
			if ("0".equals(seven_refund) && "2".equals(goodsType)) { // 2 实物类
				m7daysRefundTv.setVisibility(View.GONE);
			} else {
				if ("0".equals(seven_refund) && !"2".equals(goodsType)) {
					mAnyTimeRefundTv.setVisibility(View.GONE);
				} else {
					if ("1".equals(seven_refund) && "2".equals(goodsType)) {
						m7daysRefundTv.setVisibility(View.VISIBLE);
						m7daysRefundTv.setText(getResources().getString(R.string.support_senven_time));
					} else {
						if ("1".equals(seven_refund) && !"2".equals(goodsType)) {
							mAnyTimeRefundTv.setVisibility(View.VISIBLE);
							mAnyTimeRefundTv.setText(getResources().getString(R.string.support_anytime));
						}
					}
				}
			}
			// 是否支持过期退款
			if ("1".equals(time_refund)) {
				mOverdueTv.setVisibility(View.VISIBLE);
				mOverdueTv.setText(getResources().getString(R.string.support_timeout));
			} else {
				mOverdueTv.setVisibility(View.GONE);
			}
			// 是否可以预约
			if ("1".equals(is_appointment)) {
				mIsAppointmentTv.setVisibility(View.VISIBLE);
				mIsAppointmentTv.setText(R.string.is_appointment);
			} else {
				mIsAppointmentTv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 刷新页面信息
	 */
	private void initDisplay() {
		// The order matters. handleConsume may show the ticket section, and checkLoginStatus then
		// hides it again for a logged-out user. The goods views and amounts are built before
		// countAllPrices reads them.
		if (mGoodsAttribute != null) {
			handleConsume();
			checkLoginStatus();
			handleActivityInfoDisplay();
			handleBasicInfoDisplay();
			handleDeliveryInfo();
			countAllPrices();
			handleServiceType();
		}
	}

	/**
	 * List dialog for choosing among several accounts bound to one phone. Its click handler reads
	 * the selected position from it.
	 */
	WelrolioListDialog dialog = null;
	private WelrolioDialog dialog2 = null;

	@Override
	protected void onResume() {
		super.onResume();
		RecordUtils.onPageStartAndResume(this, this);
		Locale.setDefault(Locale.CHINA);
		if (mGoodsAttribute != null && mGoodsAttribute.size() == 1) {
			GoodsAttribute attribute = mGoodsAttribute.get(0);
			if (listOrderInfo != null && listOrderInfo.size() == 1 && "-1".equals(attribute.getArea_id())) {
				countDownLayout.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(listOrderInfo.get(0).getDown_time())) {
					orderMinute = Long.valueOf(listOrderInfo.get(0).getDown_time());
				}
				countOrderTime();
			}
		}
		// The session can change while another page is in front, so the login-dependent layouts
		// are refreshed on each resume.
		checkLoginStatus();
	}

	@Override
	public void onPause() {
		super.onPause();
		RecordUtils.onPageEndAndPause(this, this);
		closeTimer();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.float_pay_btn:
				if (!AppUtils.isNetworkAvailable(this)) {
					Toast.makeText(this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				}
				RecordUtils.onEvent(this, R.string.td_submit_order_click_submit);
				boolean isConsumeInfos = checkConsumeInfos();
				if (isConsumeInfos) {
					handlePayBtnEvent();
				}
				break;
			case R.id.rl_consume_date:
				RecordUtils.onEvent(this, R.string.select_date);
				try {
					// Both dates are parsed as yyyy-MM-dd, and the picker opens only when start is
					// not after end. Example: start 2 and end 1 of the same month shows the "no
					// selectable date" toast. A parse failure is only printed.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Calendar startCalender = Calendar.getInstance();
					Calendar endCalender = Calendar.getInstance();
					startCalender.setTime(sdf.parse(start_date));
					endCalender.setTime(sdf.parse(end_date));
					if (startCalender.compareTo(endCalender) <= 0) {
						ShowProgressDialog.ShowProgressOn(this, null, "");
						Intent intent = new Intent(mContext, SwitchConsumeDateActivity.class);
						intent.putExtra(DATE_LIMIT, date_limit);
						intent.putExtra(START_DATE, start_date);
						intent.putExtra(END_DATE, end_date);
						startActivityForResult(intent, switchDateCode);
					} else {
						ShowMessage.ShowToast(mContext, "当前无可选日期");
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			case R.id.coupon_layout:
				RecordUtils.onEvent(this, R.string.td_submit_order_coupon);
				this.launchChangeCouponActivity();
				break;
			// Asks for a ThinkID first. onSuccess then downloads the picture for that id and shows
			// the picture-code dialog.
			case R.id.get_code_tv:
				ShowProgressDialog.ShowProgressOn(this, null, "");
				AppApi.getThankId(this, this, mPhoneEdit.getText().toString().trim());
				break;
			case R.id.check_picture_img:
				loadCheckPicture();
				break;

			case R.id.phone_layout:
				RecordUtils.onEvent(this, R.string.td_submit_order_bind_phone);
				new SubmitOrderUtil(mContext).bindPhoneNumber();
				break;

			case R.id.tv_order_next:
				quickLogin();
				break;

			case R.id.delivery_info_layout:
				RecordUtils.onEvent(this, R.string.td_submit_order_click_address);
				launchDeliveryListActivity();
				break;

			case R.id.send_time_layout:
				RecordUtils.onEvent(this, R.string.td_submit_order_delivery_time);
				showDialog(CHOOSE_SEND_TIME_DIALOG);
				break;

			// The row's tag is the GoodsAttribute that handleFDDisplay stored. Both it and the row
			// view are kept so that handleSelectShop knows which goods and which text view the
			// returned branch belongs to.
			case R.id.select_shop_layout:
				attribute = (GoodsAttribute) v.getTag();
				launchSelectShopActivity(attribute.getGoodsId());
				shopView = v;
				break;

			default:
				break;
		}
	}

	/**
	 * Spec-picker overlay found in showSelectGoodsSpecification. The back key and outside touches
	 * hide it.
	 */
	private View goodsSpecificationLayout;
	/**
	 * isModifySubGood and mSubgood hold the sub-goods being edited across the spec request,
	 * because the SHOP_SELECT_SUBGOODS_JSON reply reads them rather than its own arguments. Every
	 * way of closing the picker clears them.
	 */
	private boolean isModifySubGood;
	private SubGood mSubgood;

	/**
	 * Spec data per goods id. The first reply is kept, so later opens of the picker for that goods
	 * skip the request.
	 */
	private Map<String, GoodsSpecificationEntity> mGoodsSpecEntityMap = new HashMap<String, GoodsSpecificationEntity>();

	/**
	 * Spec adapter per goods id. Its select listener is attached only when the adapter is first
	 * created.
	 */
	private Map<String, GoodsSpecificationAdapter> mGoodsSpecAdapterMap = new HashMap<String, GoodsSpecificationAdapter>();

	/**
	 * Multi-spec line adapter per goods id. refreshGoodsAmount, getGoodsContainer and isDataLegal
	 * read each goods' total count and its sub-goods from it.
	 */
	private Map<String, SubmitOrderGoodsInfoAdapter> mSubmitOrderAdapterMap = new HashMap<String, SubmitOrderGoodsInfoAdapter>();

	/**
	 * An empty goodsId does nothing. A cached entity opens the picker at once; otherwise a
	 * progress dialog shows and the reply opens it in onSuccess. A non-modify call leaves any
	 * earlier mSubgood as it was.
	 */
	private void getGoodsSpecification(SubGood subgood, boolean isModify, String goodsId) {
		if (!TextUtils.isEmpty(goodsId)) {
			if (isModify) {
				mSubgood = subgood;
				isModifySubGood = isModify;
			}
			GoodsSpecificationEntity entity = mGoodsSpecEntityMap.get(goodsId);
			if (entity != null) {
				showSelectGoodsSpecification(entity, subgood, isModify);
			} else {
				ShowProgressDialog.ShowProgressOn(this, null, "");
				AppApi.selectSubGoodsById(this, this, goodsId);
			}
		}
	}

	/**
	 * Filled from the ticket fields by checkConsumeInfos, then checked by checkUserInfo.
	 */
	private String consumeName, consumeTif, consumePhone;

	/**
	 * Checks whichever ticket fields are visible, then, for an eLong goods ("21"), the guest names
	 * and the arrival time. It reads mGoodsAttribute.get(0), so at least one goods must be loaded.
	 * Any failure shows a toast and returns false.
	 */
	private boolean checkConsumeInfos() {
		// Three cases follow: date and identity both shown, date only, or identity only. The date
		// counts as missing while it is empty or still holds the "please choose" text.
		if (mConsumeInfos.getVisibility() == View.VISIBLE && mConsumeInfo.getVisibility() == View.VISIBLE && mConsumeDate.getVisibility() == View.VISIBLE) {
			consumeName = mConsumeName.getText().toString().trim();
			consumeTif = mConsumeTif.getText().toString().trim();
			consumePhone = mConsumePhone.getText().toString().trim();
			// The text is copied into date here, and the date-only branch below does the same.
			date = mTvConsumeDate.getText().toString().trim();
			if (TextUtils.isEmpty(date) || date.contains("请选择")) {
				Toast.makeText(mContext, "取票日期不能为空", Toast.LENGTH_LONG).show();
				return false;
			}
			if (!checkUserInfo()) {
				return false;
			}
		} else if (mConsumeInfos.getVisibility() == View.VISIBLE && mConsumeDate.getVisibility() == View.VISIBLE && mConsumeInfo.getVisibility() != View.VISIBLE) {
			date = mTvConsumeDate.getText().toString().trim();
			if (TextUtils.isEmpty(date) || date.contains("请选择")) {
				Toast.makeText(mContext, "取票日期不能为空", Toast.LENGTH_LONG).show();
				return false;
			}
		} else if (mConsumeInfos.getVisibility() == View.VISIBLE && mConsumeInfo.getVisibility() == View.VISIBLE && mConsumeDate.getVisibility() != View.VISIBLE) {
			if (!checkUserInfo()) {
				return false;
			}
		}
		GoodsAttribute attribute = mGoodsAttribute.get(0);
		if (attribute != null && "21".equals(attribute.getGoods_show_type())) {
			// The guest names are stored in fields here because getElongHotelInfo builds the
			// contact string from them later in submitOrder.
			arriavlTime = tvArrivalTime.getText().toString().trim();
			nameOne = etPeopleOne.getText().toString().trim();
			nameTwo = etPeopleTwo.getText().toString().trim();
			nameThree = etPeopleThree.getText().toString().trim();
			nameFour = etPeopleFour.getText().toString().trim();
			nameFive = etPeopleFive.getText().toString().trim();
			// A visible guest row whose text equals the elong_room_people string counts as
			// unfilled. Its hint turns red and the first such row stops the check.
			if(rlRoomOne.getVisibility() == View.VISIBLE){
				if(nameOne.equals(getString(R.string.elong_room_people))){
					etPeopleOne.setHintTextColor(getResources().getColor(R.color.submit_pay_red));
					Toast.makeText(this,getString(R.string.check_name_each_one), Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			if(rlRoomTwo.getVisibility() == View.VISIBLE){
				if(nameTwo.equals(getString(R.string.elong_room_people))){
					etPeopleTwo.setHintTextColor(getResources().getColor(R.color.submit_pay_red));
					Toast.makeText(this,getString(R.string.check_name_each_two), Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			if(rlRoomThree.getVisibility() == View.VISIBLE){
				if(nameThree.equals(getString(R.string.elong_room_people))){
					etPeopleThree.setHintTextColor(getResources().getColor(R.color.submit_pay_red));
					Toast.makeText(this,getString(R.string.check_name_each_three), Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			if(rlRoomFour.getVisibility() == View.VISIBLE){
			    if(nameFour.equals(getString(R.string.elong_room_people))){
					etPeopleFour.setHintTextColor(getResources().getColor(R.color.submit_pay_red));
					Toast.makeText(this,getString(R.string.check_name_each_four), Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			if(rlRoomFive.getVisibility() == View.VISIBLE){
				if(nameFive.equals(getString(R.string.elong_room_people))){
					etPeopleFive.setHintTextColor(getResources().getColor(R.color.submit_pay_red));
					Toast.makeText(this,getString(R.string.check_name_each_five), Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			// An empty arrival time means the arrival-time list never filled it in or the user
			// left it blank.
			if(arriavlTime.equals("")){
				if (etElongPhone != null) {
					etElongPhone.setHintTextColor(getResources().getColor(R.color.submit_pay_red));
				}
				Toast.makeText(this,getString(R.string.arrival_time_empty), Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks in order: name, id number and phone present, a name of at least two characters, an
	 * 18-character id, then the id check, then a phone of at least 11 characters. Example: name
	 * "Li", 17-character id gives the 18-digit toast. Only the first failure is shown.
	 */
	private boolean checkUserInfo() {
		boolean isValid = false;
		if (TextUtils.isEmpty(consumeName)) {
			Toast.makeText(mContext, "姓名不能为空", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(consumeTif)) {
			Toast.makeText(mContext, "身份证号不能为空", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(consumePhone)) {
			Toast.makeText(mContext, "电话不能为空", Toast.LENGTH_LONG).show();
		} else {
			if (consumeName.length() < 2) {
				Toast.makeText(mContext, "姓名至少两位", Toast.LENGTH_LONG).show();
			} else if (consumeTif.length() != 18) {
				Toast.makeText(mContext, "请输入18位身份证号码", Toast.LENGTH_LONG).show();
			} else {
				// CommonUtils.checkTif returns a message string, and only the exact "valid"
				// message passes. The id is upper-cased first so that a lowercase check letter is
				// accepted.
				String checkTif = CommonUtils.checkTif(consumeTif.toUpperCase());
				if (!"该身份证有效".equals(checkTif)) {
					Toast.makeText(mContext, "请输入正确身份证号码", Toast.LENGTH_LONG).show();
				} else if (consumePhone.length() < 11) {
					Toast.makeText(mContext, "请输入11位电话号码", Toast.LENGTH_LONG).show();
				}else {
					isValid = true;
				}
			}
		}
		return isValid;
	}

	/**
	 * Case id passed to showJumpDialog; onOkBtnClick matches it to open the login page.
	 */
	private static final int PHONE_CANNOT_LOGIN_CASE = 1;

	/**
	 * Rebuilds togetherLayout from nothing with one view per goods and rebuilds the comma-joined
	 * mGoodsId. isRadio picks the editor: "0" a single count or a hotel form, "1" a type grid with
	 * a count, "2" a list of chosen specs. Matching order lines supply initial amounts and
	 * sub-goods.
	 */
	private void initGoodsInfoDisplay() {
		if (mGoodsAttribute == null || mGoodsAttribute.size() <= 0) {
			return;
		}
		// Cleared so that the loop rebuilds the id list without the ids appended by
		// initOriginalData.
		if (mGoodsId != null) {
			mGoodsId = null;
		}
		if (togetherLayout != null) {
			togetherLayout.removeAllViews();
			for (int i = 0; i < mGoodsAttribute.size(); i++) {
				GoodsAttribute attribute = mGoodsAttribute.get(i);
				if (mGoodsId == null) {
					mGoodsId = attribute.getGoodsId();
				} else {
					mGoodsId = mGoodsId + "," + attribute.getGoodsId();
				}
				// The order line with the same goods id, if any. Its amount and sub-goods take
				// priority over the attribute's own values.
				OrderInfo order = null;
				if (listOrderInfo != null && listOrderInfo.size() > 0) {
					for (OrderInfo orderInfo:listOrderInfo) {
						if (attribute.getGoodsId().equals(orderInfo.getGoodsId())) {
							order = orderInfo;
							break;
						}
					}
				}
				View view = View.inflate(this, R.layout.submit_order_order_detail, null);
				TextView goods_title_tv = (TextView) view.findViewById(R.id.goods_title_tv);
				TextView support_cancel_tv = (TextView) view.findViewById(R.id.support_cancel_tv);
				TextView price_tv = (TextView) view.findViewById(R.id.price_tv);
				goods_title_tv.setText(attribute.getProduct());
				if (!TextUtils.isEmpty(attribute.getPrice())) {
					price_tv.setText(StringFormatUtil.getPriceStr(CommonUtils.formatMoney(attribute.getPrice())));
				}
				RelativeLayout priceAboutLayout = (RelativeLayout) view.findViewById(R.id.price_about_layout);
				TextView goods_num_tv = (TextView) view.findViewById(R.id.goods_num_tv);
				String isRadio = attribute.getIsRadio();
				// isRadio "0" covers plain goods and both hotel kinds. A hotel goods gets its
				// cached hotel view instead of the inflated detail view.
				if ("0".equals(isRadio)) {
					if (attribute.getIs_tujia() == 1) {
						view = handleHotleUI(attribute, tuJiaInfo);
					} else if (attribute != null && "21".equals(attribute.getGoods_show_type())) {
						view = handleElongHotelUI(attribute, eLongInfo);
					}else {
						mNoChoiceNumEdit = (CustomEditText) view.findViewById(R.id.to_choice_num_edit);
						mCustomEditTextMap.put(attribute.getGoodsId(), mNoChoiceNumEdit);
						mNoChoiceNumEdit.setVisibility(View.VISIBLE);
						goods_num_tv.setVisibility(View.GONE);
						priceAboutLayout.setVisibility(View.VISIBLE);
						String userCanBought = null;
						String left = null;
						List<SubGood> subgoods = attribute.getSubGoods();
						if (subgoods != null && !subgoods.isEmpty()) {
							// The first sub-goods' per-user remainder and stock, when present,
							// limit the count more closely than the goods-level value.
							SubGood subGood = subgoods.get(0);
							if (subGood != null) {
								userCanBought = subGood.getSubUserCanBought();
								left = subGood.getSubLeft();
							}
						}
						if (TextUtils.isEmpty(userCanBought)) {
							userCanBought = attribute.getUserCanBought();
						}
						mNoChoiceNumEdit.setMinValue(attribute.getMinPerUser());
						// minValue treats a missing or non-numeric bound as unlimited. Example:
						// left "5" and userCanBought "3" gives 3, while left null and
						// userCanBought "3" also gives 3.
						mNoChoiceNumEdit.setMaxValue(String.valueOf(minValue(left, userCanBought)));
						mNoChoiceNumEdit.setHandler(mHandler, attribute.getGoodsId());
						// The editor starts at the order line's amount, then at the amount carried
						// over from a previous check-buy, then at the per-user minimum.
						if (order != null && !TextUtils.isEmpty(order.getAmount())) {
							mNoChoiceNumEdit.setInitValue(order.getAmount());
							// A seckill order shows the fixed count as text instead of an editor,
							// so the quantity cannot be changed.
							if ("-1".equals(attribute.getArea_id())) {
								goods_num_tv.setText(order.getAmount());
								goods_num_tv.setVisibility(View.VISIBLE);
								mNoChoiceNumEdit.setVisibility(View.GONE);
							}
						} else {
							if (!TextUtils.isEmpty(attribute.getAmount())) {
								mNoChoiceNumEdit.setInitValue(attribute.getAmount());
							} else {
								mNoChoiceNumEdit.setInitValue(attribute.getMinPerUser());
							}
						}
						mNoChoiceNumEdit.setOnClickButtonLister(plusMinusLister);
						handleFDDisplay(attribute, view);
					}
				} else if ("1".equals(isRadio)) {
					mSingleChoiceNumEdit = (CustomEditText) view.findViewById(R.id.to_choice_num_edit);
					mCustomEditTextMap.put(attribute.getGoodsId(), mSingleChoiceNumEdit);
					mSingleChoiceNumsLayout = (LinearLayout) view.findViewById(R.id.single_choice_nums_layout);
					mGoodsTypeGridView = (MyGridView) view.findViewById(R.id.goods_type_grid_view);
					mSingleChoiceNumEdit.setVisibility(View.VISIBLE);
					mSingleChoiceNumsLayout.setVisibility(View.VISIBLE);
					goods_num_tv.setVisibility(View.VISIBLE);
					// A minimum of "0" is shown as 1 so that a type goods never starts at zero.
					mSingleChoiceNumEdit.setMinValue("0".equals(attribute.getMinPerUser()) ? "1" : attribute.getMinPerUser());
					// The maximum is the smaller of the per-user maximum and what the user can
					// still buy; a non-numeric value counts as unlimited.
					mSingleChoiceNumEdit.setMaxValue(String.valueOf(minValue(attribute.getMaxPerUser(), attribute.getUserCanBought())));
					mSingleChoiceNumEdit.setHandler(mHandler, attribute.getGoodsId());
					if (order != null && !TextUtils.isEmpty(order.getAmount())) {
						mSingleChoiceNumEdit.setInitValue(order.getAmount());
						if ("-1".equals(attribute.getArea_id())) {
							goods_num_tv.setText(getString(R.string.goods_count) + order.getAmount());
							goods_num_tv.setVisibility(View.VISIBLE);
							mSingleChoiceNumEdit.setVisibility(View.GONE);
						}
					} else {
						if (!TextUtils.isEmpty(attribute.getAmount())) {
							mSingleChoiceNumEdit.setInitValue(attribute.getAmount());
						} else {
							mSingleChoiceNumEdit.setInitValue(attribute.getMinPerUser());
						}
					}
					mSingleChoiceNumEdit.setOnClickButtonLister(plusMinusLister);
					mTypeGridAdapter = new GoodsTypeGridAdapter(this, attribute.getSubGoods());
					mGoodsTypeGridView.setAdapter(mTypeGridAdapter);
					mGoodsTypeGridView.setOnItemClickListener(mTypeGridViewListener);
					// The selected type comes from the order line when there is one, otherwise it
					// is the first sub-goods of the goods.
					if (order != null && order.getSubgoods() != null && order.getSubgoods().size() > 0) {
						mSelectedSubGood = order.getSubgoods().get(0);
					} else {
						if (attribute.getSubGoods() != null && attribute.getSubGoods().size() > 0) {
							mSelectedSubGood = attribute.getSubGoods().get(0);
						}
					}
					if (mSelectedSubGood != null) {
						if (!TextUtils.isEmpty(mSelectedSubGood.getSubGoodsId())) {
							mTypeGridAdapter.setSelectedId(mSelectedSubGood.getSubGoodsId());
						}
					}
					// mCount and mMinValue start at the per-user minimum, which must be a plain
					// integer string here.
					mCount = Integer.parseInt(attribute.getMinPerUser());
					mMinValue = Integer.parseInt(attribute.getMinPerUser());
					handleFDDisplay(attribute, view);
				} else if ("2".equals(isRadio)) {
					// Multi-spec goods use their own layout, and handleMultiChoiceTypesAndNum
					// fills it.
					view = View.inflate(this, R.layout.submit_order_goods_detail, null);
					handleMultiChoiceTypesAndNum(attribute, order, view);
				}
				togetherLayout.addView(view);
			}
		}
	}

	/**
	 * Each hotel view is inflated once and then reused, so re-rendering after a check-buy keeps
	 * what the user typed, while its setup runs only the first time.
	 */
	private View hotelUiView;
	private View elongUiView;

	public static final String EXTRA_TUJIA = "tuJiaData";
	private EditText etPersonName;
	private EditText etPersonPhone;
	private EditText etElongPhone;
	private EditText etPeopleOne;
	private EditText etPeopleTwo;
	private EditText etPeopleThree;
	private EditText etPeopleFour;
	private EditText etPeopleFive;
	private CustomEditText hotelRoomNum;
	private CustomEditText hotelPersonNum;
	private TujiaInfo tuJiaInfo;

	public static final String EXTRA_ELONG = "ELongData";
	private ELongInfo eLongInfo;

	private RelativeLayout rlRoomOne;
	private RelativeLayout rlRoomTwo;
	private RelativeLayout rlRoomThree;
	private RelativeLayout rlRoomFour;
	private RelativeLayout rlRoomFive;

	private RelativeLayout rlCommercialVoucher;
	private RelativeLayout rlCommercialVoucherTwo;
	private ImageView ivVoucherArrow;
	private TextView tvVoucherStatus;
	private TextView tvVoucherStatusTwo;
	private TextView tvArrivalTime;
	private ElongArrivalTime.ArrivalTimeItem arrivalTimeItem;

	private QuickLoginCheckCode checkCode;

	/**
	 * Index of the arrival time chosen last, or -1 before the first tap. The arrival-time click
	 * handler uses it to clear the old highlight.
	 */
	private int oldPosition=-1;

	/**
	 * Builds the Tujia stay form once. For a Tujia goods with stay data it hides the money
	 * section, turns off coupon loading, shows the dates, room type and total, and sets rooms from
	 * 1 to the smallest inventory and guests from 1 to 10. The room editor is registered under the
	 * goods id, so its value becomes the goods amount.
	 */
	private View handleHotleUI(GoodsAttribute goodsAttribute, final TujiaInfo tuJiaInfo) {
		if (hotelUiView == null) {
			hotelUiView = View.inflate(this, R.layout.layout_hotel_infos, null);

			// A null goods returns the bare inflated layout, which is then cached, so later calls
			// skip the setup.
			if (goodsAttribute == null) return hotelUiView;
			if (goodsAttribute.isTujia() && tuJiaInfo != null) {
				mMoneyAboutLayout.setVisibility(View.GONE);
				mCancelRefreshCoupon = true;
				String tujiaNotice = goodsAttribute.getTujia_notice();
				if (!TextUtils.isEmpty(tujiaNotice)) {
					// Found through findViews rather than in hotelUiView, so these views belong to
					// the activity layout and stay in place when the goods list is rebuilt.
					TextView tvTujiaWarmPrompt = (TextView) findViews(R.id.tv_tujia_warm_prompt);
					tvTujiaWarmPrompt.setVisibility(View.VISIBLE);
					tvTujiaWarmPrompt.setText(String.format("温馨提示：%s", tujiaNotice));
				}
				final TextView priceDetail = (TextView) findViews(R.id.tv_tujia_price_detail);
				priceDetail.setVisibility(View.VISIBLE);
				priceDetail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							List<TuJiaDailyPrice> list = tuJiaInfo.getCheckInDetailList();
							List<DailyDetail> dailyDetailList = new ArrayList<>();
							if (list != null) {
								for (TuJiaDailyPrice price : list) {
									// The price popup lists each night with the current room
									// count. A non-numeric count or other failure is only logged
									// and no popup shows.
									dailyDetailList.add(new DailyDetail(price.getDate(), Integer.parseInt(hotelRoomNum.getEditTextValue()), price.getPrice()));
								}
							}
							HotelDailyDetailBuilder.showBottomPopupWindow(v.getContext(), priceDetail, dailyDetailList);
						}catch (Exception e){
							LogUtils.e(e.getMessage());
						}
					}
				});
				TextView hotelTitleTv = (TextView) hotelUiView.findViewById(R.id.tv_hotel_title);
				TextView tvHotelCheckindate = (TextView) hotelUiView.findViewById(R.id.tv_hotel_checkindate);
				TextView tvHotelCheckoutdate = (TextView) hotelUiView.findViewById(R.id.tv_hotel_checkoutdate);
				TextView tvHotelRoomType = (TextView) hotelUiView.findViewById(R.id.tv_hotel_room_type);

				TextView tvHotelSingePrice = (TextView) hotelUiView.findViewById(R.id.tv_hotel_singe_price);

				SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
				hotelTitleTv.setText(goodsAttribute.getProduct());
				try {
					tvHotelCheckindate.setText(getString(R.string.hotel_check_in_date, dateFormat.format(tuJiaInfo.getCheckInDate())));
					tvHotelCheckoutdate.setText(getString(R.string.hotel_check_out_date, dateFormat.format(tuJiaInfo.getCheckOutDate())));
				} catch (Exception e) {
					e.printStackTrace();
				}
				tvHotelRoomType.setText(getString(R.string.hotel_room_type, tuJiaInfo.getHotleRoomType()));
				tvHotelSingePrice.setText(tuJiaInfo.parseTotlePrice());
				etPersonName = (EditText) hotelUiView.findViewById(R.id.et_hotel_person_name);
				etPersonPhone = (EditText) hotelUiView.findViewById(R.id.et_hotel_person_phone);
				// hotelRoomNum is shared with the eLong form; whichever form was built last owns
				// it, and dealElongPrices and the price popups read it.
				hotelRoomNum = (CustomEditText) hotelUiView.findViewById(R.id.ce_hotel_room_num);
				hotelPersonNum = (CustomEditText) hotelUiView.findViewById(R.id.ce_hotel_person_num);
				mCustomEditTextMap.put(goodsAttribute.getGoodsId(), hotelRoomNum);
				hotelRoomNum.setMinValue(1);
				hotelRoomNum.setMaxValue(tuJiaInfo.minInventory());
				hotelRoomNum.setHandler(mHandler);
				hotelRoomNum.setInitValue(1);
				hotelPersonNum.setMinValue(1);
				hotelPersonNum.setMaxValue(10);
				hotelPersonNum.setInitValue(1);
			}
		}

		return hotelUiView;
	}

	/**
	 * Builds the eLong stay form once. It hides the money section, turns off coupon loading, loads
	 * the arrival-time choices, sets the invoice row from invoice_type, limits rooms to 1 to 5,
	 * and shows one guest-name row per room. The room editor is registered under the goods id.
	 */
	private View handleElongHotelUI(GoodsAttribute goodsAttribute, final ELongInfo eLongInfo) {
		if (elongUiView == null) {
			elongUiView = View.inflate(this, R.layout.layout_hotel_infos_elong, null);

			if (goodsAttribute == null) return elongUiView;
			if ("21".equals(goodsAttribute.getGoods_show_type()) && eLongInfo != null) {
				mMoneyAboutLayout.setVisibility(View.GONE);
				mCancelRefreshCoupon = true;
				final TextView priceDetail = (TextView) findViews(R.id.tv_tujia_price_detail);
				priceDetail.setVisibility(View.VISIBLE);
				priceDetail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							List<ELongPriceItem> list = eLongInfo.getCheckInDetailList();
							List<DailyDetail> dailyDetailList = new ArrayList<>();
							if (list != null) {
								for (ELongPriceItem price : list) {
									dailyDetailList.add(new DailyDetail(price.getDate(), Integer.parseInt(hotelRoomNum.getEditTextValue()), price.getPrice()));
								}
							}
							HotelDailyDetailBuilder.showBottomPopupWindow(v.getContext(), priceDetail, dailyDetailList);
						}catch (Exception e){
							LogUtils.e(e.getMessage());
						}
					}
				});
				TextView hotelTitleTv = (TextView) elongUiView.findViewById(R.id.tv_hotel_title);
				TextView tvHotelCheckindate = (TextView) elongUiView.findViewById(R.id.tv_hotel_checkindate);
				TextView tvHotelCheckoutdate = (TextView) elongUiView.findViewById(R.id.tv_hotel_checkoutdate);
				TextView tvHotelRoomType = (TextView) elongUiView.findViewById(R.id.tv_hotel_room_type);

				TextView tvHotelSingePrice = (TextView) elongUiView.findViewById(R.id.tv_hotel_singe_price);
				RelativeLayout rlArrivalHolder = (RelativeLayout) elongUiView.findViewById(R.id.submit_order_elong_arrival_time_holder);
				final ImageView ivArrivalIcon = (ImageView) elongUiView.findViewById(R.id.submit_order_elong_arrival_time_arrow);
				tvArrivalTime = (TextView) elongUiView.findViewById(R.id.submit_order_elong_arrival_time);
				tvVoucherStatus = (TextView) elongUiView.findViewById(R.id.submit_order_elong_commercial_voucher_status);
				final LinearLayout llArrivalList = (LinearLayout) elongUiView.findViewById(R.id.submit_order_elong_arrival_list_holder);
				final GridView gvArrivalList = (GridView) elongUiView.findViewById(R.id.submit_order_elong_arrival_time_list);
				rlRoomOne = (RelativeLayout) elongUiView.findViewById(R.id.submit_order_elong_room_one);
				rlRoomTwo = (RelativeLayout) elongUiView.findViewById(R.id.submit_order_elong_room_two);
				rlRoomThree = (RelativeLayout) elongUiView.findViewById(R.id.submit_order_elong_room_three);
				rlRoomFour = (RelativeLayout) elongUiView.findViewById(R.id.submit_order_elong_room_four);
				rlRoomFive = (RelativeLayout) elongUiView.findViewById(R.id.submit_order_elong_room_five);
				etPeopleOne = (EditText) elongUiView.findViewById(R.id.submit_order_elong_people_one);
				etPeopleTwo = (EditText) elongUiView.findViewById(R.id.submit_order_elong_people_two);
				etPeopleThree = (EditText) elongUiView.findViewById(R.id.submit_order_elong_people_three);
				etPeopleFour = (EditText) elongUiView.findViewById(R.id.submit_order_elong_people_four);
				etPeopleFive = (EditText) elongUiView.findViewById(R.id.submit_order_elong_people_five);
				rlCommercialVoucher = (RelativeLayout) elongUiView.findViewById(R.id.submit_order_elong_commercial_voucher);
				ivVoucherArrow = (ImageView) elongUiView.findViewById(R.id.submit_order_elong_commercial_voucher_icon);
				rlCommercialVoucherTwo = (RelativeLayout) elongUiView.findViewById(R.id.submit_order_elong_commercial_voucher_two);
				tvVoucherStatusTwo = (TextView) elongUiView.findViewById(R.id.submit_order_elong_commercial_voucher_status_two);
				// Created with no data; the arrival-time reply fills it before it is set on the
				// grid.
				final ArrivalTimeAdapter arrivalTimeAdapter = new ArrivalTimeAdapter(this, null, null);
				AppApi.getYiLongArrivalTimeList(this, DateUtil.DateToString(eLongInfo.getCheckInDate(), "yyyy-MM-dd"),
						                       DateUtil.DateToString(eLongInfo.getCheckOutDate(), "yyyy-MM-dd"), new ApiRequestListener() {
					@Override
					public void onSuccess(AppApi.Action method, Object obj) {
						if (obj instanceof ElongArrivalTime) {
							// Marks which arrival time is highlighted: every index starts as
							// false. The first item with status "1" fills the arrival text while
							// that text is still empty, so it becomes the default choice.
							final HashMap<Integer, Boolean> hashMap = new HashMap<Integer, Boolean>();
							for (int i = 0; i < ((ElongArrivalTime) obj).getLists().size(); i++) {
								hashMap.put(i, false);
								if (((ElongArrivalTime.ArrivalTimeItem) ((ElongArrivalTime) obj).getLists().get(i)).getStatus().equals("1")
										    && tvArrivalTime.getText().toString().trim().equals("")) {
									tvArrivalTime.setText(((ElongArrivalTime.ArrivalTimeItem) ((ElongArrivalTime) obj).getLists().get(i)).getName());
									arrivalTimeItem = (ElongArrivalTime.ArrivalTimeItem) ((ElongArrivalTime) obj).getLists().get(i);
								}
							}
							arrivalTimeAdapter.setHashMap(hashMap);
							arrivalTimeAdapter.setElongArrivalTime((ElongArrivalTime) obj);
							arrivalTimeAdapter.setItemClickListener(new ArrivalTimeAdapter.ClickCallback() {
								@Override
								public void onItemClick(Object o, int position) {
									// Moving the highlight sets the old index back to false and
									// the new one to true. Example: oldPosition 2 and a tap on 4
									// gives {2:false, 4:true}. The tapped item becomes
									// arrivalTimeItem for the check-in data.
									if(oldPosition!=-1) {
										hashMap.remove(oldPosition);
										hashMap.put(oldPosition,false);
										hashMap.remove(position);
									}
									hashMap.put(position, true);
									arrivalTimeAdapter.setHashMap(hashMap);
									oldPosition = position;
									arrivalTimeItem = (ElongArrivalTime.ArrivalTimeItem) o;
									tvArrivalTime.setText(((ElongArrivalTime.ArrivalTimeItem) o).getName());
									llArrivalList.setVisibility(View.GONE);
									ivArrivalIcon.setImageResource(R.drawable.arrow_down);
								}
							});
							gvArrivalList.setAdapter(arrivalTimeAdapter);
						}
					}

					@Override
					public void onError(AppApi.Action method, Object statusCode) {
						ShowMessage.showToast(SubmitOrderActivity.this, getString(R.string.arrival_time_fail));
					}
				});
				// The header toggles the arrival-time list open and closed and flips the arrow to
				// match.
				rlArrivalHolder.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (llArrivalList.getVisibility() == View.GONE) {
							llArrivalList.setVisibility(View.VISIBLE);
							ivArrivalIcon.setImageResource(R.drawable.arrow_up_741);
						} else {
							llArrivalList.setVisibility(View.GONE);
							ivArrivalIcon.setImageResource(R.drawable.arrow_down_741);
						}
					}
				});
				// Invoice type 0 offers no invoice and 1 sends the guest to the front desk. Any
				// other value enables the fill-in row, which works only when logged in;
				// checkLoginStatus turns it on after a later login.
				if (goodsAttribute.getInvoice_type() == 0) {
					rlCommercialVoucher.setVisibility(View.GONE);
					rlCommercialVoucherTwo.setVisibility(View.VISIBLE);
					tvVoucherStatusTwo.setText("该产品暂不提供发票");
				} else if (goodsAttribute.getInvoice_type() == 1) {
					rlCommercialVoucher.setVisibility(View.GONE);
					rlCommercialVoucherTwo.setVisibility(View.VISIBLE);
					tvVoucherStatusTwo.setText("如需发票，请到酒店前台索取");
				} else {
					rlCommercialVoucher.setVisibility(View.VISIBLE);
					rlCommercialVoucherTwo.setVisibility(View.GONE);
					if (mHasLogin) {
						rlCommercialVoucher.setClickable(true);
						tvVoucherStatus.setText("未开具，点击进入填写发票页面");
					} else {
						rlCommercialVoucher.setClickable(false);
						tvVoucherStatus.setText("如需发票，请先登录后填写信息");
					}
					rlCommercialVoucher.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mHasLogin) {
								// The row stays unclickable until HTML_REQUEST_JSON succeeds or
								// fails, which blocks a second request while one is running.
								rlCommercialVoucher.setClickable(false);
								AppApi.getHtmlRequestWap(SubmitOrderActivity.this, mSession.getUid(), "invoice", SubmitOrderActivity.this);
							}
						}
					});
				}
				SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
				hotelTitleTv.setText(goodsAttribute.getProduct());
				try {
					tvHotelCheckindate.setText(getString(R.string.hotel_check_in_date, dateFormat.format(eLongInfo.getCheckInDate())));
					tvHotelCheckoutdate.setText(getString(R.string.hotel_check_out_date, dateFormat.format(eLongInfo.getCheckOutDate())));
				} catch (Exception e) {
					e.printStackTrace();
				}
				tvHotelRoomType.setText(getString(R.string.hotel_room_type, eLongInfo.getRoomTypeName()));
				tvHotelSingePrice.setText(eLongInfo.getPriceTotal());
				etPersonPhone = (EditText) elongUiView.findViewById(R.id.et_hotel_person_phone);
				hotelRoomNum = (CustomEditText) elongUiView.findViewById(R.id.ce_hotel_room_num);
				mCustomEditTextMap.put(goodsAttribute.getGoodsId(), hotelRoomNum);
				hotelRoomNum.setMinValue(1);
				hotelRoomNum.setMaxValue(5);
				hotelRoomNum.setHandler(mHandler);
				hotelRoomNum.setInitValue(1);
				// Shows one guest-name row per room. The loop's last pass, i = num - 1, sets the
				// final state. Example: num 3 ends at i 2, which shows rows one to three and hides
				// four and five. num 0 changes nothing.
				hotelRoomNum.setOnTextChangedLister(new CustomEditText.OnTextChangedLister() {
					@Override
					public void onHandle(int num) {
						for (int i = 0; i < num; i++) {
							if (i == 0) {
								rlRoomOne.setVisibility(View.VISIBLE);
								rlRoomTwo.setVisibility(View.GONE);
								rlRoomThree.setVisibility(View.GONE);
								rlRoomFour.setVisibility(View.GONE);
								rlRoomFive.setVisibility(View.GONE);
							} else if (i == 1) {
								rlRoomOne.setVisibility(View.VISIBLE);
								rlRoomTwo.setVisibility(View.VISIBLE);
								rlRoomThree.setVisibility(View.GONE);
								rlRoomFour.setVisibility(View.GONE);
								rlRoomFive.setVisibility(View.GONE);
							} else if (i == 2) {
								rlRoomOne.setVisibility(View.VISIBLE);
								rlRoomTwo.setVisibility(View.VISIBLE);
								rlRoomThree.setVisibility(View.VISIBLE);
								rlRoomFour.setVisibility(View.GONE);
								rlRoomFive.setVisibility(View.GONE);
							} else if (i == 3) {
								rlRoomOne.setVisibility(View.VISIBLE);
								rlRoomTwo.setVisibility(View.VISIBLE);
								rlRoomThree.setVisibility(View.VISIBLE);
								rlRoomFour.setVisibility(View.VISIBLE);
								rlRoomFive.setVisibility(View.GONE);
							} else if (i == 4) {
								rlRoomOne.setVisibility(View.VISIBLE);
								rlRoomTwo.setVisibility(View.VISIBLE);
								rlRoomThree.setVisibility(View.VISIBLE);
								rlRoomFour.setVisibility(View.VISIBLE);
								rlRoomFive.setVisibility(View.VISIBLE);
							}
						}
					}
				});

			}
		}

		return elongUiView;
	}

	/**
	 * Returns the smaller of two integer strings, treating a null or non-numeric value as
	 * Integer.MAX_VALUE. Example: ("10", "x") gives 10, and ("x", "x") gives Integer.MAX_VALUE.
	 */
	private int minValue(String maxPerUserStr, String userCanBoughtStr) {
		int maxPerUser = 0;
		try {
			maxPerUser = Integer.parseInt(maxPerUserStr);
		} catch (Exception e) {
			e.printStackTrace();
			maxPerUser = Integer.MAX_VALUE;
		}
		int userCanBought = 0;
		try {
			userCanBought = Integer.parseInt(userCanBoughtStr);
		} catch (Exception e) {
			e.printStackTrace();
			userCanBought = Integer.MAX_VALUE;
		}
		return maxPerUser <= userCanBought ? maxPerUser : userCanBought;
	}

	/**
	 * The whole page is shown once the first goods exists. The money section is shown only when
	 * logged in, and not for goods type "8", Tujia goods or sp_type "2" goods. Goods views are
	 * then built and their amounts copied back.
	 */
	private void handleBasicInfoDisplay() {
		if (mGoodsAttribute != null) {
			GoodsAttribute goodsAttribute = mGoodsAttribute.get(0);
			if (goodsAttribute != null) {
				mWholeScrollView.setVisibility(View.VISIBLE);
				// Logged-out users see no coupon or money section.
				if (!mHasLogin) {
					mMoneyAboutLayout.setVisibility(View.GONE);
				} else {
					if ("8".equals(goodsAttribute.getGoodsType())) {
						mActivityInfoLayout.setVisibility(View.GONE);
						mMoneyAboutLayout.setVisibility(View.GONE);
					} else {
						if (goodsAttribute.isTujia()) { // 途家
							mMoneyAboutLayout.setVisibility(View.GONE);
						} else if (goodsAttribute.getSp_type() != null && goodsAttribute.getSp_type().equals("2")) {
							mMoneyAboutLayout.setVisibility(View.GONE);
						} else {
							mMoneyAboutLayout.setVisibility(View.VISIBLE);
						}
					}
				}
				// refreshGoodsAmount must follow initGoodsInfoDisplay because it reads the editors
				// that call registers.
				initGoodsInfoDisplay();
				refreshGoodsAmount(); // 刷新GoodsAttribute的amount
			}
		}
	}

	/**
	 * Only a single goods gets an activity list. A seckill goods (area_id "-1") lists its seckill
	 * activities, marks each as not coupon-eligible and leaves the list unclickable. Others list
	 * normal activities. An empty list or goods type "8" clears activityBean and hides the
	 * section.
	 */
	private void handleActivityInfoDisplay() {
		if (mGoodsAttribute != null && mGoodsAttribute.size() == 1) {
			List<PayNormalActivityBean> listNormalActivity = new ArrayList<PayNormalActivityBean>();
			boolean isSecKillAct = false;
			GoodsAttribute attribute = mGoodsAttribute.get(0);
			if (attribute != null) {
				PayActivityInfo mPayActivityInfo = attribute.getActivity_info();
				if (mPayActivityInfo != null) {
					// Marking each seckill activity as not coupon-eligible makes
					// launchChangeCouponActivity show the "not supported" dialog instead of the
					// picker.
					if ("-1".equals(attribute.getArea_id())) {
						isSecKillAct = true;
						listNormalActivity = mPayActivityInfo.getSec_kill_act();
						if (listNormalActivity != null && listNormalActivity.size() > 0) {
							for (PayNormalActivityBean bean : listNormalActivity) {
								bean.setIs_coupon("0");
							}
						}
					} else {
						listNormalActivity = mPayActivityInfo.getNormal();
					}
				}
			}
			// A selection from before is dropped here, so the price count that follows uses no
			// activity discount.
			if (listNormalActivity == null || listNormalActivity.size() == 0 || "8".equals(mGoodsAttribute.get(0).getGoodsType())) {
				activityBean = null;
				mActivityInfoLayout.setVisibility(View.GONE);
			} else {
				int selectPosition = getListPosition(listNormalActivity);
				mActivityInfoLayout.setVisibility(View.VISIBLE);
				final PayActivityListAdapter payActivityListAdapter = new PayActivityListAdapter(mContext, listNormalActivity, selectPosition);
				mActivityListView.setAdapter(payActivityListAdapter);
				// Seckill activities are fixed, so only normal activities get the selection
				// listener.
				if (!isSecKillAct) {
					mActivityListView.setOnItemClickListener(mActivityItemClickListener);
				}
				activityBean = payActivityListAdapter.getSelectActivity();
			}
		}
	}

	/**
	 * Index of the activity whose id equals activity_id, otherwise 0. The first activity is
	 * preselected even when no id was passed.
	 */
	private int getListPosition(List<PayNormalActivityBean> listNormalActivity) {
		if (!TextUtils.isEmpty(activity_id)) {
			for (int i = 0; i < listNormalActivity.size(); i++) {
				PayNormalActivityBean bean = listNormalActivity.get(i);
				if (activity_id.equals(bean.getId())) {
					return i;
				}
			}
			return 0;
		} else {

			return 0;
		}
	}

	/**
	 * Writes each editor's current value into its goods' amount by matching the editor map key to
	 * the goods id, for isRadio "0" and "1". Multi-spec goods ("2") take their adapter's total
	 * count, or "0" without an adapter. Hotel room editors are registered under isRadio "0", so
	 * the room count becomes the amount.
	 */
	private void refreshGoodsAmount() {
		Iterator<String> keySet = mCustomEditTextMap.keySet().iterator();
		while (keySet.hasNext()) {
			String key = keySet.next();
			Object obj = mCustomEditTextMap.get(key);
			for (GoodsAttribute attribute : mGoodsAttribute) {
				String isRadio = attribute.getIsRadio();
				if (attribute.getGoodsId().equals(key)) {
					if ("0".equals(isRadio)) {
						CustomEditText noCustomEditText = (CustomEditText) obj;
						attribute.setAmount(noCustomEditText.getEditTextValue());
					} else if ("1".equals(isRadio)) {
						CustomEditText singleCustomEditText = (CustomEditText) obj;
						attribute.setAmount(singleCustomEditText.getEditTextValue());
					}
				}
			}
		}

		for (GoodsAttribute attribute : mGoodsAttribute) {
			if(attribute != null){
				String isRadio = attribute.getIsRadio();
				if("2".equals(isRadio)){
					SubmitOrderGoodsInfoAdapter submitOrderGoodsInfoAdapter = mSubmitOrderAdapterMap.get(attribute.getGoodsId());
					if(submitOrderGoodsInfoAdapter != null){
						attribute.setAmount(submitOrderGoodsInfoAdapter.getTotleCount() + "");
					}else{
						attribute.setAmount("0");
					}
				}
			}
		}
	}

	/**
	 * 刷新支付相关金额
	 */
	protected void countAllPrices() {
		// The order matters: jointCountAllPrices sets the totals and savings that priceDisplay and
		// calculatePayNums then show.
		jointCountAllPrices();
		priceDisplay();
		calculatePayNums();
	}

	/**
	 * Rebuilds the goods total, count and activity saving from nothing. Types "10" and "9998" save
	 * (goods price minus activity price) per unit, up to the user limit when it is non-zero.
	 * Example: price 50, activity price 30, limit 2 and amount 3 save 40 and set isAddSendFee.
	 * Type "7" saves its fixed price once the running subtotal without delivery reaches its
	 * minimum.
	 */
	private void jointCountAllPrices() {
		mTotalShouldPay = 0;
		mTotalNum = 0;
		mWelroLioSaveMoney = 0;
		isAddSendFee = false;
		for (GoodsAttribute attribute : mGoodsAttribute) {
			// An empty amount counts as 0. Any other value must be a plain integer string.
			int amount = Integer.valueOf(TextUtils.isEmpty(attribute.getAmount()) ? "0" : attribute.getAmount());
			mTotalNum += amount;
			mTotalShouldPay += calculateTotalPay(attribute, attribute.getPrice(), amount);
			if (mHasLogin && activityBean != null) {
				// The activity type is compared as a string so that one equals check covers it.
				if ("10".equals(String.valueOf(activityBean.getActivityType())) || "9998".equals(String.valueOf(activityBean.getActivityType()))) {
					if (!TextUtils.isEmpty(activityBean.getPrice())) {
						welrolioPrices = true;
						String lashouprice = activityBean.getPrice();
						int limit = 0;
						String num = activityBean.getUserLimit();
						if (!TextUtils.isEmpty(num)) {
							limit = Integer.valueOf(num);
						}
						// Unit saving. Example: goods "50" and activity "30" give 20.0 per unit,
						// rounded half-up to cents once multiplied.
						double save = Double.valueOf(attribute.getPrice()) - Double.valueOf(lashouprice);
						// A limit of 0 means no limit, so every unit is discounted.
						if (amount > limit && limit != 0) {
							isAddSendFee = true;
							mWelroLioSaveMoney += new BigDecimal(limit * save).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						} else {
							mWelroLioSaveMoney += new BigDecimal(amount * save).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						}
					}
				} else if ("7".equals(String.valueOf(activityBean.getActivityType()))) {
					welrolioPrices = false;
					double minAllPrice = 0;
					if (!TextUtils.isEmpty(activityBean.getMinAllPrice())) {
						minAllPrice = Double.valueOf(activityBean.getMinAllPrice());
						if ((mTotalShouldPay - mSendFee) >= minAllPrice) {
							if (!TextUtils.isEmpty(activityBean.getPrice())) {
								mWelroLioSaveMoney = Double.valueOf(activityBean.getPrice());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Amount due = goods total - (activity saving + coupon), rounded half-up to cents. Example:
	 * 120 - (20 + 10) = 90. A zero or negative result shows as 0. The saving line shows only when
	 * the combined saving is positive.
	 */
	private void calculatePayNums() {
		double otherPreferentialPrice = mCouponPay;
		double totlePreferentialPrice = mWelroLioSaveMoney + otherPreferentialPrice;

		double mNeedToPay = mTotalShouldPay - totlePreferentialPrice;
		mNeedToPay = new BigDecimal(mNeedToPay).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		if (mNeedToPay <= 0) {
			mPayTotalPricesTv.setText(StringFormatUtil.getPriceStr("0"));
		} else {
			mPayTotalPricesTv.setText(StringFormatUtil.getPriceStr(CommonUtils.formatMoney(String.valueOf(mNeedToPay))));
		}

		// "##,###.##" groups thousands and drops trailing zeros. Example: 1234.5 shows as
		// "1,234.5" and 40.0 as "40".
		DecimalFormat priceFormat = new DecimalFormat("##,###.##");
		if (totlePreferentialPrice > 0) {
			payButtomWelrolioPricesTv.setText(getString(R.string.pay_order_all_prices, priceFormat.format(totlePreferentialPrice)));
			payButtomWelrolioPricesTv.setVisibility(View.VISIBLE);
		} else {
			payButtomWelrolioPricesTv.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the goods total without the delivery fee, rounded to cents. Example: 110 with a fee of
	 * 10 shows 100.
	 */
	private void priceDisplay() {
		double total = new BigDecimal((mTotalShouldPay - mSendFee)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		totalPricesTv.setText(StringFormatUtil.getPriceStr(CommonUtils.formatMoney(String.valueOf(total))));
	}

	/**
	 * Line total for one goods. Virtual types "1", "4" and "8" are num × price. Physical goods
	 * ("2") add the delivery fee unless the free-shipping threshold is reached or isAddSendFee is
	 * set. Other types give 0. It also sets mSendFee and the fee views.
	 */
	private double calculateTotalPay(GoodsAttribute attribute, String priceValue, int amountValue) {
		double price = Double.valueOf(priceValue);
		int num = amountValue;
		double total = 0;
		// Rounded half-up to cents. Example: 3 × 19.9 = 59.7.
		if ("1".equals(attribute.getGoodsType()) || "4".equals(attribute.getGoodsType()) || "8".equals(attribute.getGoodsType())) { // 虚拟类
			total = new BigDecimal(num * price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		} else if ("2".equals(attribute.getGoodsType())) { // 实物类
			String free_convey_amount = attribute.getFreeConveyAmount();
			String convey_fee = attribute.getConveyFee();
			if (Tools.isNull(free_convey_amount)) {
				free_convey_amount = "0";
			}
			if (Tools.isNull(convey_fee)) {
				convey_fee = "0";
			}
			// A missing threshold or fee counts as "0", and a threshold of 0 means shipping is
			// never free.
			int freeConveyAmount = Integer.parseInt(free_convey_amount);

			// With no units, a 0 threshold makes the line total equal to the delivery fee alone,
			// while a non-zero threshold gives 0 and hides the fee row.
			if (num == 0) {
				if (freeConveyAmount == 0) {
					mSendFee = Double.parseDouble(convey_fee);
					mSendFeeNoticeTv.setVisibility(View.GONE);
					total = mSendFee;
				} else {
					mSendFee = 0;
					mSendFeeLayout.setVisibility(View.GONE);
					total = 0;
				}
			} else {
				// Example: price 10, threshold 3 and fee 5: num 3 gives 30 with no fee, and num 2
				// gives 25 with the fee row and the "buy 3 for free shipping" notice.
				if (num >= freeConveyAmount && freeConveyAmount != 0) {
					mSendFee = 0;
					total = new BigDecimal(num * price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					mSendFeeLayout.setVisibility(View.GONE);
				} else {
					mSendFee = Double.parseDouble(convey_fee);
					// Set only when the activity limit was exceeded for an earlier goods in the
					// same recount; the line total then leaves out the fee, which still goes into
					// mSendFee.
					if (isAddSendFee) {
						total = new BigDecimal(num * price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					} else {
						total = new BigDecimal((num * price + mSendFee)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					}
					mSendFeeLayout.setVisibility(View.VISIBLE);
					String convery = CommonUtils.formatMoney(convey_fee);
					mSendFeeTv.setText(TextUtils.isEmpty(convery) ? StringFormatUtil.getPriceStr("0.00") : StringFormatUtil.getPriceStr(convery));

					mSendFeeNoticeTv.setVisibility(View.VISIBLE);
					mSendFeeNoticeTv.setText(getString(R.string.free_convey_amount_notice, "" + freeConveyAmount));
					// With no threshold there is no free-shipping offer, so the notice is hidden.
					if (freeConveyAmount == 0) {
						mSendFeeNoticeTv.setVisibility(View.GONE);
					}
				}

				// A zero fee hides the fee row even though the else branch above showed it.
				if (mSendFee <= 0) {
					mSendFeeLayout.setVisibility(View.GONE);
				}
			}
		}
		return total;
	}

	/**
	 * Wires one multi-spec goods view. "Buy more" opens the spec picker for a new spec, tapping a
	 * line edits it, and a long press toggles its delete button. The line adapter is cached per
	 * goods id.
	 */
	private void handleMultiChoiceTypesAndNum(final GoodsAttribute attribute, OrderInfo order, View view) {
		if(attribute != null){
			view.findViewById(R.id.ll_buy_more).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RecordUtils.onEvent(mContext, R.string.td_submit_order_add_size);
					getGoodsSpecification(null, false, attribute.getGoodsId());
				}
			});
			TextView productName = (TextView) view.findViewById(R.id.tv_goods_detail_product_name);
			TextView productPrice = (TextView) view.findViewById(R.id.tv_goods_detail_product_price);
			ScrollListView mGoodsDetailListView = (ScrollListView) view.findViewById(R.id.goods_detail_listview);
			productName.setText(attribute.getProduct());
			productPrice.setText(StringFormatUtil.getPriceStr((CommonUtils.formatMoney(attribute.getPrice()))));
			// The image URL prefers the picture whose width is "220" and falls back to the first
			// picture.
			SubmitOrderGoodsInfoAdapter submitOrderGoodsInfoAdapter = mSubmitOrderAdapterMap.get(attribute.getGoodsId());
			if(submitOrderGoodsInfoAdapter == null){
				String imageUrl = null;
				List<Images> images = attribute.getImages();
				if(images != null && images.size() > 0){
					for (Images img : images) {
						if(img != null && "220".equals(img.getWidth())){
							imageUrl = img.getUrl();
							break;
						}
					}
					if(TextUtils.isEmpty(imageUrl) && images.get(0) != null){
						imageUrl = images.get(0).getUrl();
					}
				}
				// The first build lists the order line's sub-goods, or an empty list when there is
				// no order line.
				List<SubGood> subgoods = null;
				if(order != null){
					subgoods = order.getSubgoods();
				}else{
					subgoods = new ArrayList<SubGood>();
				}
				submitOrderGoodsInfoAdapter = new SubmitOrderGoodsInfoAdapter(mContext, subgoods, imageUrl, attribute.getPrice(), attribute.getProduct());
				mSubmitOrderAdapterMap.put(attribute.getGoodsId(), submitOrderGoodsInfoAdapter);
			}else{
				// A rebuilt view reuses the cached adapter, so specs added earlier survive. New
				// order lines replace its data, and a recount is posted because the amounts
				// changed.
				if(order != null){
					submitOrderGoodsInfoAdapter.setData(order.getSubgoods());
					mHandler.sendEmptyMessage(0);
				}
			}
			mGoodsDetailListView.setAdapter(submitOrderGoodsInfoAdapter);
			// Called after a line is deleted; the posted message recounts amounts, coupons and
			// prices.
			submitOrderGoodsInfoAdapter.setOnEditClickListener(new SubmitOrderGoodsInfoAdapter.OnEditClickListener() {
				@Override
				public void onEditClick(SubGood subGood, int position) {
					RecordUtils.onEvent(mContext, R.string.td_submit_order_del_size);
					mHandler.sendEmptyMessage(0);
				}
			});
			// Tapping a line opens the picker in modify mode with that sub-goods, so confirm
			// replaces it instead of adding.
			mGoodsDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Object obj = parent.getItemAtPosition(position);
					if (obj != null && obj instanceof SubGood) {
						SubGood subgood = (SubGood) obj;
						RecordUtils.onEvent(mContext, R.string.td_submit_order_click_goods);
						getGoodsSpecification(subgood, true, attribute.getGoodsId());
					}
				}
			});
			// A second long press on the same row sets the position to -1, which hides the delete
			// button again.
			mGoodsDetailListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					SubmitOrderGoodsInfoAdapter adapter = (SubmitOrderGoodsInfoAdapter) parent.getAdapter();
					if (position == adapter.getDeleteButtonShowPosition()) { // 为了实现再次点击条目，删除按钮隐藏
						adapter.setDeleteButtonShowPosition(-1);
					} else {
						adapter.setDeleteButtonShowPosition(position);
					}
					adapter.notifyDataSetChanged();
					return true;
				}
			});
		}
	}

	/**
	 * Shop row tapped last. handleSelectShop writes the chosen branch name into its shop_tv.
	 */
	private View shopView;

	/**
	 * Binds a goods' shop row and keeps the goods as its tag. Goods with isFd "1" need a branch: a
	 * single branch is fixed and its row made unclickable; otherwise the nearest shop is
	 * preselected when shop info exists. Each choice goes into mBranchInfoMap under the goods id.
	 * The shared row fields point to the last goods bound.
	 */
	private void handleFDDisplay(GoodsAttribute attribute, View view) {
		mSelectShopLayout = (RelativeLayout) view.findViewById(R.id.select_shop_layout);
		selectShopDividerLayout = view.findViewById(R.id.select_shop_divider);
		mSelectShopArrowImg = (ImageView) view.findViewById(R.id.select_shop_arrow_img);
		mShopTv = (TextView) view.findViewById(R.id.shop_tv);
		mSelectShopLayout.setTag(attribute);
		mSelectShopLayout.setOnClickListener(this);

		// This check runs before the isFd logic below changes the row's visibility, so it sees the
		// layout's own visibility.
		if (mSelectShopLayout.getVisibility() == View.VISIBLE) {
			if (mShopInfo != null) {
				mShopTv.setText(mShopInfo.getNearest_shop().getSp_name());
			}
		}
		// Anything other than "1" counts as needing no branch.
		String isFd = "0";
		List<FdInfo> fdInfos = null;
		if (attribute != null) {
			if ("1".equals(attribute.getIsFd())) {
				isFd = "1";
			}
			if (attribute.getFdInfo() != null && attribute.getFdInfo().size() > 0) {
				fdInfos = attribute.getFdInfo();
			}
		}
		if ("0".equals(isFd)) {// 不需要分店
			mSelectShopLayout.setVisibility(View.GONE);
			selectShopDividerLayout.setVisibility(View.GONE);
		} else {// 需要分店
			// A single branch needs no choice, so it is stored at once and isDataLegal's branch
			// check passes.
			if (fdInfos != null && fdInfos.size() == 1) {
				FdInfo fdInfo = fdInfos.get(0);
				mShopTv.setText("" + fdInfo.getFdName());
				mSelectShopArrowImg.setVisibility(View.GONE);
				mSelectShopLayout.setClickable(false);
				BranchInfo mBranchInfo = new BranchInfo();
				mBranchInfo.setBranch_id(fdInfo.getFdId());
				mBranchInfo.setFd_name(fdInfo.getFdName());
				mBranchInfoMap.put(attribute.getGoodsId(), mBranchInfo);
			} else if (mShopInfo != null && mShopInfo.getNearest_shop() != null) {
				BranchInfo mBranchInfo = new BranchInfo();
				mBranchInfo.setBranch_id(mShopInfo.getNearest_shop().getSp_id());
				mBranchInfo.setFd_name(mShopInfo.getNearest_shop().getSp_name());
				mBranchInfoMap.put(attribute.getGoodsId(), mBranchInfo);
			}
		}
	}

	/**
	 * Goods type "2" shows its delivery fee, hides the fee row when the free-shipping threshold is
	 * "0", and loads the default address. Any goods of another type hides the delivery section,
	 * which is never shown again here, so in a mixed order the section stays hidden.
	 */
	private void handleDeliveryInfo() {
		if (mGoodsAttribute != null && mGoodsAttribute.size() > 0) {
			for (GoodsAttribute attribute : mGoodsAttribute) {
				if ("2".equals(attribute.getGoodsType())) {
					String conveyFee = attribute.getConveyFee();
					String freeConveyAmount = attribute.getFreeConveyAmount();
					mSendFeeTv.setText("￥" + CommonUtils.formatMoney(conveyFee));
					// The notice uses the first goods' threshold even when the loop is on a later
					// goods.
					if ("0".equals(freeConveyAmount)) {
						mSendFeeLayout.setVisibility(View.GONE);
					} else {
						mSendFeeNoticeTv.setText(getString(R.string.free_convey_amount_notice, mGoodsAttribute.get(0).getFreeConveyAmount()));
					}
					refreshDeliveryInfo();
				} else {
					mDeliveryAboutLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Uses the first saved delivery address that has an id as the shipping address. An 11-digit
	 * phone is masked, for example 13812345678 becomes 138****5678, and the masked form is stored
	 * in mShoppingAddress. Any exception is only logged, leaving the address unset.
	 */
	private void refreshDeliveryInfo() {
		try {
			UserInfo userInfo = mCheckBuy.getUser_info();
			List<DeliveryAddress> deliveryAddress = null;
			if (userInfo != null) {
				deliveryAddress = userInfo.getDeliveryAddress();
			}
			if (deliveryAddress != null && deliveryAddress.size() > 0) {
				DeliveryAddress address = deliveryAddress.get(0);
				if (address != null && !TextUtils.isEmpty(address.getDeliveryAddressId())) {
					String mobile = address.getTel();
					if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
						mobile = address.getTel().substring(0, 3) + "****" + address.getTel().substring(7, 11);
					}
					refreshDeliveryInfoView(address.getDeliveryAddressName(), mobile, address.getAddress());
					mShoppingAddress = new ShoppingAddress();
					mShoppingAddress.setId(address.getDeliveryAddressId());
					mShoppingAddress.setUsername(address.getDeliveryAddressName());
					mShoppingAddress.setAddress("" + address.getAddress());
					mShoppingAddress.setMobilephone(mobile);
				}
			}
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
	}

	/**
	 * 跳转到选择分店的页面
	 */
	private void launchSelectShopActivity(String goodsId) {
		// Request code 1000 sends the result to handleSelectShop.
		Intent intent = new Intent(this, SelectShopActivity.class);
		intent.putExtra("goods_id", goodsId);
		intent.putExtra("from", "pay");
		startActivityForResult(intent, 1000);
	}

	/**
	 * Request codes: 101 closes this page when payment returns OK, 1000 is the shop picker, 2000
	 * the coupon picker, 3000 login, and switchDateCode the date picker.
	 */
	public static final int REQUEST_CODE_FINISH = 101;
	/**
	 * Used as the invoice page's request code and also as the result code it must return.
	 */
	public static final int ELONG_INVOICE_FILL_IN = 0x1A2;
	/**
	 * Invoice JSON from the invoice page, passed as the last argument of AppApi.submitOrder; null
	 * until one is filled in.
	 */
	String invoiceInformation;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CODE_FINISH:
				if (resultCode == RESULT_OK) {
					finish();
				}
				break;
			case 1000:
				handleSelectShop(data, resultCode);
				break;

			case COUPON_REQUEST_CODE:
				handleCouponResult(data, resultCode);
				break;

			case LOGIN_ACTIVITY_REQUEST_CODE:
				if (resultCode == RESULT_OK) {
					mIsFromLogin = true;
					ShowProgressDialog.ShowProgressOn(this, null, "请稍后");
					checkLoginStatus();
					checkBuy();
				}
				break;

			case switchDateCode:
				if (521 == resultCode) {
					date = data.getStringExtra("DATE");
					if (!TextUtils.isEmpty(date)) {
						mTvConsumeDate.setText(date);
					} else {
						mTvConsumeDate.setText("请选择日期");
					}
				}
				break;
			case ELONG_INVOICE_FILL_IN:
				if (resultCode == ELONG_INVOICE_FILL_IN) {
					invoiceInformation = data.getStringExtra("InvoiceFillIn").toString();
					try {
						JSONObject jsonObject = new JSONObject(invoiceInformation);
						if (tvVoucherStatus != null) {
							tvVoucherStatus.setTextColor(getResources().getColor(R.color.tab_text_default2));
							// Only "Personally" shows the personal text; any other TitleType,
							// including a missing one, shows the company text.
							if(jsonObject.optString("TitleType").equals("Personally")) {
								tvVoucherStatus.setText("个人");
							}else{
								tvVoucherStatus.setText("企业");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Depends on attribute and shopView set when the shop row was tapped. Only RESULT_OK with a
	 * branch updates the row text and stores the branch for that goods.
	 */
	private void handleSelectShop(Intent data, int resultCode) {
		if (resultCode == RESULT_OK) {
			BranchInfo branchInfo = (BranchInfo) data.getSerializableExtra("branch_info");
			if (branchInfo != null) {
				LogUtils.i("receive branchInfo-->" + branchInfo.toString());
				((TextView) shopView.findViewById(R.id.shop_tv)).setText("" + branchInfo.getFd_name());
				mBranchInfoMap.put(attribute.getGoodsId(), branchInfo);
			}
		}
	}

	/**
	 * A null coupon means the user chose none, which turns off automatic coupon loading so later
	 * replies do not select one again. Only calculatePayNums runs, because the goods totals are
	 * unchanged.
	 */
	private void handleCouponResult(Intent data, int resultCode) {
		if (resultCode == RESULT_OK && data != null) {
			CouponItem couponItem = (CouponItem) data.getSerializableExtra("coupon");
			// The flag is true exactly when no coupon came back.
			mCancelRefreshCoupon = couponItem == null ? true : false;
			if (!mCancelRefreshCoupon) {
				mCouponItem = couponItem;
				renderCouponInfo(mCouponItem.getValue());
			} else {
				resetCouponInfo(getString(R.string.no_use_coupon));
			}
			calculatePayNums();
		}
	}

	/**
	 * Written by the download thread just before it posts to handler, and read by
	 * showImgCodeDialog on the main thread.
	 */
	private Bitmap bitmap;

	/**
	 * Only what 2 is handled; messages 0 and 1 from downLoadPic do nothing.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 2:
					// 获取验证码
					showImgCodeDialog();
					break;
			}
		}

	};

	/**
	 * 下载图片
	 */
	public void downLoadPic(final String imageUrl, final String type) {
		// Downloads the image on a new thread and posts what 0, 1 or 2 from the type string; any
		// other type leaves what at 0. A failed download is only printed and posts nothing, so no
		// dialog appears. The stream and the connection are closed in finally.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				InputStream inputStream = null;
				try {
					// 实例化URL
					URL url = new URL(imageUrl);
					// 打开连接
					conn = (HttpURLConnection) url.openConnection();
					conn.setDoInput(true);
					// 请求
					conn.connect();
					// 取得相关信息
					inputStream = conn.getInputStream();
					// 将输入流转换为bitmap
					bitmap = BitmapFactory.decodeStream(inputStream);
					Message msg = new Message();
					// type is compared without a null check, so callers must pass a non-null
					// string.
					if (type.equals("0")) {
						msg.what = 0;
					} else if (type.equals("1")) {
						msg.what = 1;
					} else if (type.equals("2")) {
						msg.what = 2;
					}

					handler.sendMessage(msg);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	/**
	 * Shows the picture-code dialog with the typed phone and the downloaded picture. Its get-code
	 * button checks the network, then starts the 60-second countdown and the SMS request.
	 */
	private void showImgCodeDialog() {
		ImgCodeDialog imgCodeDialog = new ImgCodeDialog(this, R.style.Activity_MyDialog);
		imgCodeDialog.setMobile(mPhoneEdit.getText().toString().trim());
		imgCodeDialog.setGetCodeClick(new ImgCodeDialog.GetCodeClick() {

			@Override
			public void getCode() {
				RecordUtils.onEvent(SubmitOrderActivity.this, R.string.td_login_get_code);
				if (!CommonUtils.isNetworkAvailable(SubmitOrderActivity.this)) {
					ShowMessage.showToast(SubmitOrderActivity.this, getString(R.string.network_not_available));
				} else {
					handleGetCodeEvent();
				}
			}

		});
		// show comes before setImag, so the image is set on a dialog that is already showing.
		imgCodeDialog.show();
		imgCodeDialog.setImag(bitmap);
	}

	/**
	 * Every reply first closes any progress dialog, then is handled by action. Actions without a
	 * case here are ignored.
	 */
	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		if (ShowProgressDialog.isDialogShowing()) {
			ShowProgressDialog.ShowProgressOff();
		}
		switch (method) {
			case GET_THANKID_JSON:
				if (obj instanceof JSONObject) {
					JSONObject jsonOBJ = (JSONObject) obj;
					try {
						// The ThinkID is saved in the session first because loadCheckPicture and
						// later code requests build the picture URL from it.
						String mThinkId = jsonOBJ.getString("ThinkID");
						mSession.saveThinkId(mThinkId);
						String imgUrl = AppApi.CHECK_CODE_URL + mThinkId;
						downLoadPic(imgUrl, "2");
					} catch (JSONException e) {
						e.printStackTrace();
						ShowMessage.showToast(this, "获取验证码失败，请稍后重试");
					}
				} else {
					ShowMessage.showToast(this, "获取验证码失败，请稍后再试");
				}
				break;

			case USER_QUICK_LOGIN_GET_CHECKCODE_JSON:
				if (obj instanceof QuickLoginCheckCode) {
					checkCode = (QuickLoginCheckCode) obj;
					String ThinkId = checkCode.getThinkId();
					if (!TextUtils.isEmpty(ThinkId)) {
						mSession.saveThinkId(ThinkId);
					}
					String captcha = checkCode.getCaptcha();
					// A captcha flag of "1" means the server wants a picture code, so the picture
					// row is shown and loaded; otherwise it is hidden and quickLogin sends a null
					// captcha.
					if ("1".equals(captcha)) {
						loadCheckPicture();
					} else {
						mCheckPictureLayout.setVisibility(View.GONE);
					}
					ShowMessage.ShowToast(mContext, "发送成功");
				} else {
					ShowMessage.ShowToast(mContext, "发送失败");
				}

				break;

			case USER_QUICK_LOGIN_JSON:
				if (obj instanceof QuickLoginUser) {
					QuickLoginUser loginUser = (QuickLoginUser) obj;
					handleQuickLogin(loginUser);
					// The pay button gets setPayBtnFalse(3000) here, while the login result goes
					// on to a new check-buy.
					setPayBtnFalse(3000);
				}
				break;

			case USER_BIND_LOGIN_JSON:
				if (obj instanceof BindLoginUser) {
					BindLoginUser userInfo = (BindLoginUser) obj;
					if (userInfo != null && userInfo.getUinfo() != null) {
						BindLoginUser.Uinfo uinfo = userInfo.getUinfo();
						handleBindQuickLogin(uinfo);
					}
				}
				break;
			// A new check-buy replaces mCheckBuy and goes on to handleCheckBuy, which either
			// renders it or first loads the order lines.
			case GOODS_DETAIL_CHECK_BUY_JSON:
				if (obj instanceof CheckBuy) {
					CheckBuy checkBuy = (CheckBuy) obj;
					if (checkBuy != null) {
						mCheckBuy = checkBuy;
						handleCheckBuy();
					}
				}
				break;

			case GOODS_GET_ORDER_INFO_JSON:
				handleGetOrderInfo(obj);
				break;

			case SUBMIT_ORDER_JSON:
				if (obj != null && obj instanceof BalancePayEntity) {
					BalancePayEntity entity = (BalancePayEntity) obj;
					String tradeNo = entity.getTrade_no();
					TradeMessage tradeMessage = entity.getTradeMessage();
					// A trade number without a trade message means payment is still due: the pay
					// page opens with REQUEST_CODE_FINISH so that a RESULT_OK closes this page. A
					// trade message without a trade number goes straight to the result page and
					// closes this one.
					if (!TextUtils.isEmpty(tradeNo) && tradeMessage == null) {
						RecordUtils.onEvent(mContext, R.string.td_pay_order);
						startActivityForResult(new Intent(mContext, OrderPayActivity.class).putExtra("trade_no_extra", tradeNo).putExtra("goodsId", mGoodsId).putExtra("fr", mFrom).putExtra("bid", mBid),
								REQUEST_CODE_FINISH);
					} else if (TextUtils.isEmpty(tradeNo) && tradeMessage != null) {
						RecordUtils.onEvent(this, R.string.td_submit_order_pay_success);
						Intent intent=new Intent(this, PayResultActivity.class);
						intent.putExtra("trade_no", tradeMessage.getTrade_no());
						intent.putExtra("fr",mFrom);
						intent.putExtra("bid",mBid);
						startActivity(intent);
						finish();
					}
				}
				break;

			// After cancelling the old trade the purchase is checked again, which starts a fresh
			// order.
			case ORDER_CANCEL_ORDER_JSON:
				ShowProgressDialog.ShowProgressOn(this, null, "请稍后");
				checkBuy();
				break;

			case SHOP_SELECT_SUBGOODS_JSON:
				if (obj != null && obj instanceof GoodsSpecificationEntity) {
					GoodsSpecificationEntity entity = (GoodsSpecificationEntity) obj;
					// The first spec reply per goods is cached, and the picker opens with the edit
					// state stored before the request.
					if (!mGoodsSpecEntityMap.containsKey(entity.getGoods_id())) {
						mGoodsSpecEntityMap.put(entity.getGoods_id(), entity);
					}
					showSelectGoodsSpecification(entity, mSubgood, isModifySubGood);
				}
				break;
			case COUPON_LIST_JSON:
				if (obj != null && obj instanceof CouponList) {
					couponList = (CouponList) obj;
					// With an activity chosen, the reply only shows the "not supported" text and
					// clears the coupon, keeping activities and coupons apart.
					if (activityBean != null) {
						resetCouponInfo(getString(R.string.no_support_vouchers));
					} else {
						handleCouponList(couponList);
					}
				}
				break;
			// The invoice row becomes clickable again before the reply is handled, matching the
			// error path.
			case HTML_REQUEST_JSON:
				if ((rlCommercialVoucher != null) && !rlCommercialVoucher.isClickable()) {
					rlCommercialVoucher.setClickable(true);
				}
				if (obj != null && obj instanceof HtmlRequestWap) {
					HtmlRequestWap htmlRequestWap = (HtmlRequestWap) obj;
					handleHtmlRequestWap(htmlRequestWap);
				}
				break;
		}
	}

	/**
	 * Exactly one valid coupon, with a total count of 1, is selected automatically. Otherwise the
	 * current coupon stays when its id is still valid, or the row shows how many coupons exist.
	 * Example: three valid coupons without the current id clear the coupon and show 3. The amount
	 * due is then recounted.
	 */
	private void handleCouponList(CouponList couponList) {
		if (couponList != null) {
			List<CouponItem> valid = couponList.getValid();
			if (valid != null && valid.size() > 0) {
				if (valid.size() == 1 && couponList.getNum() == 1) {
					CouponItem couponItem = valid.get(0);
					if (couponItem != null) {
						mCouponItem = couponItem;
						renderCouponInfo(couponItem.getValue());
					}
				} else {
					if (mCouponItem != null) {
						boolean isContainSelectCouponItem = false;
						for (CouponItem item : valid) {
							if (item.getCoupon_id().equals(mCouponItem.getCoupon_id())) {
								isContainSelectCouponItem = true;
								break;
							}
						}
						if (!isContainSelectCouponItem) {
							resetCouponInfo(getString(R.string.has_vouchers, valid.size()));
						}
					} else {
						resetCouponInfo(getString(R.string.has_vouchers, valid.size()));
					}
				}
			} else {
				resetCouponInfo(getString(R.string.activate_vouchers));
			}
			calculatePayNums();
		}
	}

	/**
	 * Every error first closes any progress dialog, then shows the server message or a fallback
	 * toast for the action.
	 */
	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		if (ShowProgressDialog.isDialogShowing()) {
			ShowProgressDialog.ShowProgressOff();
		}
		switch (method) {
			case GET_THANKID_JSON:
				if (statusCode instanceof ResponseErrorMessage) {
					ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
					ShowMessage.ShowToast(mContext, "" + errorMessage.getMessage());
				} else {
					ShowMessage.ShowToast(mContext, "获取图片验证码失败请重试");
				}
				break;

			case USER_QUICK_LOGIN_GET_CHECKCODE_JSON:
				if (statusCode instanceof ResponseErrorMessage) {
					ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
					int codeInt = errorMessage.getCode();
					// Code 41 means this phone cannot log in quickly, so a dialog offers the full
					// login page through onOkBtnClick.
					if (codeInt == 41) {
						if (ShowProgressDialog.isDialogShowing()) {
							ShowProgressDialog.ShowProgressOff();
						}
						showJumpDialog(this.getString(R.string.submit_order_phone_cannot_login), codeInt, this, PHONE_CANNOT_LOGIN_CASE);
					} else if (errorMessage != null && !TextUtils.isEmpty(errorMessage.getMessage())) {
						ShowMessage.ShowToast(mContext, errorMessage.getMessage());
					}
				} else {
					ShowMessage.ShowToast(mContext, "登陆失败请重试");
				}
				break;

			case USER_QUICK_LOGIN_JSON:
				if (statusCode instanceof ResponseErrorMessage) {
					ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
					int code = errorMessage.getCode();
					// Codes 100 to 110 come with a JSON body that holds a new ThinkID. It is saved
					// and the picture code is loaded so the user can try again with a captcha.
					if (code >= 100 && code <= 110) {
						String json = errorMessage.getJson();
						try {
							JSONObject jsonObject = new JSONObject(json);
							String thinkID = jsonObject.getString("ThinkID");
							if (!TextUtils.isEmpty(thinkID)) {
								mSession.saveThinkId(thinkID);
							}
							loadCheckPicture();
							ShowMessage.ShowToast(mContext, errorMessage.getMessage());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						// Other codes show the server message or a generic one; any JSON body
						// still has its ThinkID saved for the next attempt.
						if (!TextUtils.isEmpty(errorMessage.getMessage())) {
							ShowMessage.ShowToast(mContext, errorMessage.getMessage());
							if (!TextUtils.isEmpty(errorMessage.getJson())) {
								saveThinkID(errorMessage.getJson());
							}
						} else {
							ShowMessage.ShowToast(mContext, "登录失败，请重试");
							if (!TextUtils.isEmpty(errorMessage.getJson())) {
								saveThinkID(errorMessage.getJson());
							}
						}
					}
				} else {
					ShowMessage.ShowToast(mContext, "登陆失败请重试");
				}
				break;

			case GOODS_DETAIL_CHECK_BUY_JSON:
				if (statusCode instanceof ResponseErrorMessage) {
					ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
					if (errorMessage != null) {
						int code = errorMessage.getCode();
						String msg = errorMessage.getMessage();
						// Code 402 with a message shows a non-cancellable dialog whose button
						// closes the page, so the purchase cannot go on.
						if (code == 402 && !TextUtils.isEmpty(msg)) {
							dialog2 = new WelrolioDialog(mContext, R.style.WelrolioDialog_1, "提示", msg, "确定", new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog2.dismiss();
									finish();
								}
							});
							dialog2.setCancelable(false);
							dialog2.show();
						} else if (!TextUtils.isEmpty(msg)) {
							ShowMessage.ShowToast(mContext, msg);
						}
					}
				} else {
					ShowMessage.ShowToast(mContext, "网络连接超时请重试");
				}
				break;

			// Submit errors only show the server's message.
			case SUBMIT_ORDER_JSON:
				if (statusCode instanceof ResponseErrorMessage) {
					ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
					ShowMessage.ShowToast(mContext, errorMessage.getMessage());
				}
				break;

			case HTML_REQUEST_JSON:
				if (statusCode instanceof ResponseErrorMessage) {
					ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
					ShowMessage.ShowToast(mContext, errorMessage.getMessage());
				}
				if ((rlCommercialVoucher != null) && !rlCommercialVoucher.isClickable()) {
					rlCommercialVoucher.setClickable(true);
				}
				break;
		}
	}

	/**
	 * Fills and shows the spec overlay for one goods. Quantity is locked to 1 and confirm disabled
	 * until every spec dimension is chosen. The inventory maps become one lookup keyed by spec
	 * title, each spec list becomes a row of enabled tags, and confirm adds a sub-goods or
	 * replaces the edited one before posting a recount.
	 */
	private void showSelectGoodsSpecification(final GoodsSpecificationEntity info, SubGood sg, final boolean isModify) {
		if (info != null && mGoodsAttribute != null) {
			goodsSpecificationLayout = findViewById(R.id.ll_goods_specification_select);
			ImageView subgoodsIv = (ImageView) findViewById(R.id.iv_subgoods_icon);
			ImageView closeIv = (ImageView) findViewById(R.id.iv_subgoods_close_icon);
			TextView price = (TextView) findViewById(R.id.tv_subgoods_price);
			final TextView kucun = (TextView) findViewById(R.id.tv_subgoods_kucun);
			ListView goodsSpecification = (ListView) findViewById(R.id.lv_goods_specification);

			final CustomEditText numCe = (CustomEditText) findViewById(R.id.ce_choice_goods_specification);
			final Button confirmBt = (Button) findViewById(R.id.bt_confirm);

			// The views are shared by every goods, so they are reset on each opening before the
			// adapter's selection sets new limits.
			confirmBt.setEnabled(false);
			numCe.setMinValue(1);
			numCe.setMaxValue(1);
			numCe.setInitValue(1);
			numCe.setEnable(false, 1);
			GoodsAttribute attribute = null;
			// The local name only copies the field; both point to the same list.
			List<GoodsAttribute> mGoodsAttribute = this.mGoodsAttribute;
			for (GoodsAttribute ga : mGoodsAttribute) {
				if (ga != null && ga.getGoodsId().equals(info.getGoods_id())) {
					attribute = ga;
					break;
				}
			}
			if (attribute != null) {
				price.setText(StringFormatUtil.getPriceStr((CommonUtils.formatMoney(attribute.getPrice()))));
			}
			// With no spec image, the goods picture whose width is "220" is used; there is no
			// first-picture fallback here.
			String imageUrl = info.getImage();
			if (TextUtils.isEmpty(imageUrl)) {
				List<Images> images = attribute.getImages();
				if (images != null && images.size() > 0) {
					for (Images img : images) {
						if (img != null && "220".equals(img.getWidth())) {
							imageUrl = img.getUrl();
							break;
						}
					}
				}
			}

			BitmapDisplayConfig smallGalleryConfig = new BitmapDisplayConfig();
			smallGalleryConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.movie_poster_gallery));
			smallGalleryConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.movie_poster_gallery));
			pictureUtils.display(subgoodsIv, imageUrl, smallGalleryConfig);

			// All title-to-inventory maps are merged into one, and a later map overwrites an equal
			// key.
			Map<String, GoodsSpecificationEntity.SpecificationInfo> cukunMap = new HashMap<String, GoodsSpecificationEntity.SpecificationInfo>();
			List<Map<String, GoodsSpecificationEntity.SpecificationInfo>> title_to_inventory = info.getTitle_to_inventory();
			cukunMap.clear();
			if (title_to_inventory != null) {
				for (Map<String, GoodsSpecificationEntity.SpecificationInfo> map : title_to_inventory) {
					if (map != null) {
						for (Map.Entry<String, GoodsSpecificationEntity.SpecificationInfo> entry : map.entrySet()) {
							cukunMap.put(entry.getKey(), entry.getValue());
						}
					}
				}
			}


			// Each inner list is one spec dimension, and each of its strings becomes a selectable
			// tag.
			List<List<String>> spec_list = info.getSpec_list();
			List<SpecificationAdapterBean> mDataLists = new ArrayList<SpecificationAdapterBean>();

			if (spec_list != null) {
				mDataLists.clear();
				for (List<String> list : spec_list) {
					if (list != null) {
						List<TagEntity> itemData = new ArrayList<TagEntity>();
						for (int j = 0; j < list.size(); j++) {
							String str = list.get(j);
							TagEntity s = new TagEntity();
							s.setEnabled(true);
							s.setStr(str);
							itemData.add(s);
						}
						SpecificationAdapterBean sab = new SpecificationAdapterBean(-1, null, null, itemData);
						mDataLists.add(sab);
					}
				}
			}

			// The listener is attached only to a new adapter. Later openings reuse it and its
			// lookups through setKucun and reset.
			GoodsSpecificationAdapter goodsSpecificationAdapter = mGoodsSpecAdapterMap.get(info.getGoods_id());
			if (goodsSpecificationAdapter == null) {
				goodsSpecificationAdapter = new GoodsSpecificationAdapter(mContext, mDataLists);
				mGoodsSpecAdapterMap.put(info.getGoods_id(), goodsSpecificationAdapter);
				goodsSpecificationAdapter.setOnModelSelectListener(new GoodsSpecificationAdapter.OnModelSelectListener() {
					@Override
					public void onModelSelect(String selectModel, int kucunNum,
											  boolean isAllModelSelect, GoodsSpecificationEntity.SpecificationInfo info) {
						kucun.setText(getString(R.string.kucun_count, kucunNum));
						// Once every dimension is chosen, the quantity runs from min_per_user,
						// where 0 or a non-number becomes 1, up to the smaller of max_per_user and
						// max_bought. Example: min "0", max "5" and bought "3" give 1 to 3,
						// starting at 1.
						if (isAllModelSelect && info != null) {
							int maxValueInfo = 1;
							try {
								maxValueInfo = Integer.parseInt(info.getMin_per_user());
								if (maxValueInfo <= 0) {
									maxValueInfo = 1;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							numCe.setMinValue(maxValueInfo);
							numCe.setMaxValue(minValue(info.getMax_per_user(), info.getMax_bought()));
							numCe.setInitValue(maxValueInfo);
						}
						// The quantity editor and the confirm button are switched only when their
						// state differs from the full-selection flag.
						if (numCe.getEditText().isEnabled() != isAllModelSelect) {
							numCe.setEnable(isAllModelSelect, numCe.getEditTextValue());
						}
						if (isAllModelSelect != confirmBt.isEnabled()) {
							confirmBt.setEnabled(isAllModelSelect);
						}
					}
				});
			}
			goodsSpecificationAdapter.setKucun(cukunMap);
			goodsSpecification.setAdapter(goodsSpecificationAdapter);
			// Editing preselects the sub-goods' existing spec title; a new line starts with
			// nothing selected.
			if (sg != null) {
				goodsSpecificationAdapter.reset(sg.getSubTitle());
			} else {
				goodsSpecificationAdapter.reset(null);
			}

			// Closing drops the edit state so that the next opening starts as an add.
			closeIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goodsSpecificationLayout.setVisibility(View.GONE);
					mSubgood = null;
					isModifySubGood = false;
				}
			});
			// A quantity below 1 or a non-number does nothing and keeps the overlay open.
			// Otherwise a sub-goods is built from the selected spec and added, or swapped in for
			// mSubgood when editing. The recount runs only when both adapters exist and a spec is
			// selected.
			confirmBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String num = numCe.getEditTextValue();
					int i = 0;
					try {
						i = Integer.parseInt(num);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (i > 0) {
						goodsSpecificationLayout.setVisibility(View.GONE);
						GoodsSpecificationAdapter goodsSpecificationAdapter = mGoodsSpecAdapterMap.get(info.getGoods_id());
						SubmitOrderGoodsInfoAdapter submitOrderGoodsInfoAdapter = mSubmitOrderAdapterMap.get(info.getGoods_id());
						if (goodsSpecificationAdapter != null && submitOrderGoodsInfoAdapter != null) {
							GoodsSpecificationEntity.SpecificationInfo specificationInfo = goodsSpecificationAdapter.getSelectSpecificationInfo();
							if (specificationInfo != null) {
								SubGood subGood = new SubGood();
								subGood.setSubAmount(num);
								subGood.setSubTitle(goodsSpecificationAdapter.getSpecificationStr());
								subGood.setSubGoodsId(specificationInfo.getSub_goods_id());
								subGood.setSubMaxBought(specificationInfo.getMax_bought());
								subGood.setSubMaxPerUser(specificationInfo.getMax_per_user());
								subGood.setSubMinPerUser(specificationInfo.getMin_per_user());
								if (isModify) {
									submitOrderGoodsInfoAdapter.modifySubGood(mSubgood, subGood);
								} else {
									submitOrderGoodsInfoAdapter.addSubGood(subGood);
								}
								mHandler.sendEmptyMessage(0);
							}
						}
						mSubgood = null;
						isModifySubGood = false;
					}
				}
			});
			// Consuming touches on the content stops them reaching the outer layout's touch
			// listener, which would close the overlay.
			findViewById(R.id.ll_content_area).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			// A touch on the dimmed area outside the content closes the overlay and drops the edit
			// state.
			goodsSpecificationLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean consumed = false;
					if (goodsSpecificationLayout.getVisibility() == View.VISIBLE) {
						goodsSpecificationLayout.setVisibility(View.GONE);
						mSubgood = null;
						isModifySubGood = false;
						consumed = true;
					}
					return consumed;
				}
			});
			goodsSpecificationLayout.setVisibility(View.VISIBLE);
			goodsSpecificationLayout.setFocusable(true);
		}
	}

	/**
	 * Renders only when at least one order line came back. Goods not yet loaded are taken from
	 * mCheckBuy first.
	 */
	private void handleGetOrderInfo(Object obj) {
		// The progress dialog is closed here as well as in onSuccess.
		if (ShowProgressDialog.isDialogShowing()) {
			ShowProgressDialog.ShowProgressOff();
		}
		if (obj instanceof List) {
			listOrderInfo = (ArrayList<OrderInfo>) obj;
			if ((listOrderInfo != null && listOrderInfo.size() > 0) && mGoodsAttribute != null) {
				// With goods already loaded, only the goods views, prices and coupons are rebuilt;
				// the activity, ticket and delivery sections keep their state.
				handleBasicInfoDisplay();
				countAllPrices();
				getCouponList();
			} else if (listOrderInfo != null && listOrderInfo.size() > 0) {
				refreshWholePage();
				getCouponList();
			}
		}
	}

	/**
	 * Data first, display second, then the eLong total replaces the regular totals.
	 */
	private void refreshWholePage() {
		initOriginalData(mCheckBuy);
		initDisplay();
		if (eLongInfo != null) {
			dealElongPrices();
		}
	}

	/**
	 * For an eLong stay, adds up the nightly prices as floats, multiplies by the room count and
	 * rounds to cents, then writes both totals. Example: nights 300 and 320 with 2 rooms give
	 * 1240.00. Activity and coupon amounts are not applied to this figure.
	 */
	public void dealElongPrices() {
		if (eLongInfo != null) {
			float temple = 0;
			List<ELongPriceItem> eLongPriceItemList = eLongInfo.getCheckInDetailList();
			for (int i = 0; i < eLongPriceItemList.size(); i++) {
				temple = temple + eLongPriceItemList.get(i).getPrice();
			}
			float totalPrices = 0;
			// Before the room editor exists the total is for one room.
			if (hotelRoomNum != null) {
				totalPrices = temple * (Integer.valueOf(hotelRoomNum.getEditTextValue()));
			} else {
				totalPrices=temple;
			}
			double total=new BigDecimal(totalPrices).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
			totalPricesTv.setText(StringFormatUtil.getPriceStr(CommonUtils.formatMoney(String.valueOf(total))));
			mPayTotalPricesTv.setText(StringFormatUtil.getPriceStr(CommonUtils.formatMoney(String.valueOf(total))));

		}
	}

	/**
	 * Saves the ThinkID from an error body. Bad JSON or a missing key is only printed.
	 */
	private void saveThinkID(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			String thinkID = jsonObject.getString("ThinkID");
			if (!TextUtils.isEmpty(thinkID)) {
				mSession.saveThinkId(thinkID);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stopping the page also stops both countdowns.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		closeTimer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeTimer();
	}

	/**
	 * Cancels both timer pairs and clears the references so that countOrderTime and countTime can
	 * create new ones.
	 */
	private void closeTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;

		}
		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}
		if (orderTimer != null) {
			orderTimer.cancel();
			orderTimer = null;

		}
		if (orderTask != null) {
			orderTask.cancel();
			orderTask = null;
		}
	}

	/**
	 * An empty price leaves the coupon text and mCouponPay as they were; otherwise the price must
	 * parse as a double.
	 */
	private void renderCouponInfo(String price) {
		if (!TextUtils.isEmpty(price)) {
			mCouponTv.setText(StringFormatUtil.getPriceStr(CommonUtils.formatMoney(price)));
			mCouponTv.setTextColor(this.getResources().getColor(R.color.orange));
			mCouponPay = Double.parseDouble(price);
		}
	}

	/**
	 * Shortcut that clears the coupon with the "not supported" text, used when an activity rules
	 * coupons out.
	 */
	private void resetCouponInfo() {
		resetCouponInfo(getString(R.string.no_support_vouchers));
	}

	/**
	 * Clears the chosen coupon and its value, then shows the given text in the muted colour.
	 */
	private void resetCouponInfo(String text) {
		mCouponItem = null;
		mCouponPay = 0;
		mCouponTv.setText(text);
		mCouponTv.setTextColor(this.getResources().getColor(R.color.commentslist_buttom_editer_line_color));
	}

	/**
	 * An activity with is_coupon "0" shows a dialog and clears the coupon. Otherwise the picker
	 * opens only when at least one unit is bought, sending otype 2 for several goods or 1 for one,
	 * plus the goods container, current coupon id and trade number.
	 */
	private void launchChangeCouponActivity() {
		if (activityBean != null && "0".equals(activityBean.getIs_coupon())) {
			dialog2 = new WelrolioDialog(mContext, R.style.WelrolioDialog_1, "提示", "该活动类型不支持使用抵用券", "知道了", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog2.dismiss();
					resetCouponInfo();
				}
			});
			dialog2.setCancelable(false);
			dialog2.show();
		} else {
			if (mTotalNum > 0) {
				Intent intent = new Intent(this, ChangeCouponActivity.class);
				if (mGoodsAttribute != null && mGoodsAttribute.size() > 0) {
					if (mGoodsAttribute.size() > 1) {
						intent.putExtra("otype", 2);
					} else {
						intent.putExtra("otype", 1);
					}
					intent.putExtra("good_container", getCouponGoodContainer());
					if (mCouponItem != null) {
						intent.putExtra("couponId", mCouponItem.getCoupon_id());
					}
					if (!TextUtils.isEmpty(mTradeNo)) {
						intent.putExtra("trade_no_extra", mTradeNo);
					}
				}
				startActivityForResult(intent, COUPON_REQUEST_CODE);
			} else {
				ShowMessage.ShowToast(mContext, "购买个数不能为0");
			}
		}
	}

	/**
	 * Builds the goods and amounts sent with coupon calls, for example
	 * [{"goods_id":"11","amount":"2"}]. It returns null only when no goods are loaded.
	 */
	private String getCouponGoodContainer() {
		JSONArray jsonArray = new JSONArray();
		for (GoodsAttribute attribute : mGoodsAttribute) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.accumulate("goods_id", attribute.getGoodsId());
				jsonObject.accumulate("amount", attribute.getAmount());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonArray.put(jsonObject);
		}
		return (jsonArray != null && jsonArray.length() > 0) ? jsonArray.toString() : null;
	}

	/**
	 * Pay runs only after isDataLegal passes. A logged-out user is logged in with the entered SMS
	 * code instead; the order is not submitted then, because a login success ends in checkBuy.
	 */
	private void handlePayBtnEvent() {
		mIsFromLogin = false;
		if (isDataLegal()) {
			if (!CommonUtils.hasLogin(mSession)) {
				setPayBtnFalse(2000);
				this.quickLogin();
			} else {
				RecordUtils.onEvent(this, R.string.td_submit_order_submitorder);
				submitOrder();
			}
		}
	}

	/**
	 * Gathers uid, coupon, goods container, ticket info and hotel check-in data, checks the ticket
	 * and hotel parts, and sends the order. Replies go to onSuccess or onError with
	 * SUBMIT_ORDER_JSON.
	 */
	private void submitOrder() {
		setPayBtnFalse(2000);

		GroupBuyApplication groupPurchaseApp = (GroupBuyApplication) getApplication();
		String source = groupPurchaseApp.getChannelCode();
		String uid = mSession.getUid();
		mSession.getSafe_code();

		// A null coupon id means no coupon.
		String coupon_id = mCouponItem == null ? null : mCouponItem.getCoupon_id();
		String goodContainer = null;
		JSONArray jsonArray = getGoodsContainer();
		if (jsonArray != null) {
			goodContainer = jsonArray.toString();
		}

		String ticketInfo = null;
		JSONObject jsonObj = getTicketInfo();
		// Any ticket type other than "0" needs ticket info. getString throws JSONException when
		// both choose_date and true_name are absent, and the catch reports this as incomplete
		// ticket info.
		if (tictet_type != null && !tictet_type.equals("0")) {
			if (jsonObj == null) {
				ShowProgressDialog.ShowProgressOff();
				Toast.makeText(this, "请完善取票信息", Toast.LENGTH_LONG).show();
				return;
			} else {
				try {
					if (!jsonObj.has("choose_date") && jsonObj.getString("true_name") == null) {
						ShowProgressDialog.ShowProgressOff();
						Toast.makeText(this, "请完善取票信息", Toast.LENGTH_LONG).show();
						return;
					}
					ticketInfo = jsonObj.toString();
				} catch (JSONException e) {
					ShowProgressDialog.ShowProgressOff();
					Toast.makeText(this, "请完善取票信息", Toast.LENGTH_LONG).show();
					e.printStackTrace();
					return;
				}
			}
		}
		// A Tujia order needs the contact name and phone; without them both hints turn red and
		// nothing is sent.
		TujiaCheckinInfo info = null;
		if (isTuJiaOrder(mGoodsAttribute)) {
			info = getHotelInfo();
			if (info == null) {
				if (etPersonPhone != null) {
					etPersonPhone.setHintTextColor(getResources().getColor(R.color.submit_pay_red));
				}
				if (etPersonName != null) {
					etPersonName.setHintTextColor(getResources().getColor(R.color.submit_pay_red));
				}
				Toast.makeText(this, "请完善入住信息", Toast.LENGTH_LONG).show();
				return;
			}
		}
		// An eLong order needs the phone and at least one guest name, which getElongHotelInfo
		// checks.
		ElongCheckinInfo elongCheckinInfo = null;
		if (isElongOrder(mGoodsAttribute)) {
			elongCheckinInfo = getElongHotelInfo();
			if (elongCheckinInfo == null) {
				if (etElongPhone != null) {
					etElongPhone.setHintTextColor(getResources().getColor(R.color.submit_pay_red));
				}
				Toast.makeText(this, "请完善入住信息", Toast.LENGTH_LONG).show();
				return;
			}
		}
		// The order counts as combined when there are at least two order lines or at least two
		// goods entries.
		boolean isConsolidatedOrders = false;
		if ((listOrderInfo != null && listOrderInfo.size() >= 2) || (jsonArray != null && jsonArray.length() >= 2)) {
			isConsolidatedOrders = true;
		}
		String activityId = null;
		if (activityBean != null) {
			activityId = activityBean.getId();
		}
		// This progress dialog stays until the submit reply or error closes it in onSuccess or
		// onError.
		ShowProgressDialog.ShowProgressOn(this, null, "正在提交订单", false, false);
		AppApi.submitOrder(this, this, trade_check, uid, activityId, coupon_id, isScan, source, goodContainer, ticketInfo, mTradeNo, isConsolidatedOrders, info, elongCheckinInfo,invoiceInformation);
	}

	/**
	 * Tells a Tujia order by is_tujia 1 on the first goods only.
	 */
	private boolean isTuJiaOrder(List<GoodsAttribute> mGoodsAttribute) {
		if (mGoodsAttribute != null && mGoodsAttribute.size() > 0) {
			GoodsAttribute attribute = mGoodsAttribute.get(0);
			if (attribute != null) {
				if (1 == attribute.getIs_tujia()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Tells an eLong order by goods_show_type "21" on the first goods only.
	 */
	private boolean isElongOrder(List<GoodsAttribute> mGoodsAttribute) {
		if (mGoodsAttribute != null && mGoodsAttribute.size() > 0) {
			GoodsAttribute attribute = mGoodsAttribute.get(0);
			if (attribute != null) {
				if ("21".equals(attribute.getGoods_show_type())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the Tujia check-in data, or null when there is no stay data, the first goods is not
	 * Tujia, or the name or phone is empty. Unparsable counts are skipped. Nightly prices are
	 * keyed by date, and the dates are written as yyyy-MM-dd.
	 */
	private TujiaCheckinInfo getHotelInfo() {

		if (tuJiaInfo != null && mGoodsAttribute != null && mGoodsAttribute.size() > 0) {
			GoodsAttribute attribute = mGoodsAttribute.get(0);
			if (attribute != null) {
				if (1 == attribute.getIs_tujia()) {
					String personName = etPersonName.getText().toString();
					if (TextUtils.isEmpty(personName)) {
						return null;
					}
					String personPhone = etPersonPhone.getText().toString();
					if (TextUtils.isEmpty(personPhone)) {
						return null;
					}

					TujiaCheckinInfo checkinInfo = new TujiaCheckinInfo();

					checkinInfo.setContact_name(personName);
					checkinInfo.setContact_tel(personPhone);
					try {
						checkinInfo.setPeople_count(Integer.parseInt(hotelPersonNum.getEditTextValue()));
						checkinInfo.setRoom_num(Integer.parseInt(hotelRoomNum.getEditTextValue()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// One entry per night: the key is the night's date and the value its price, so
					// a duplicate date keeps only the last price.
					Map<String, Float> map = new HashMap<String, Float>();
					List<TuJiaDailyPrice> checkInDetailList = tuJiaInfo.getCheckInDetailList();
					if (checkInDetailList != null) {
						for (TuJiaDailyPrice dailyPrice : checkInDetailList) {
							map.put(dailyPrice.getDate(), dailyPrice.getPrice());
						}
					}
					checkinInfo.setDate_price(map);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					checkinInfo.setCheck_in_date(sdf.format(tuJiaInfo.getCheckInDate()));
					checkinInfo.setCheck_out_date(sdf.format(tuJiaInfo.getCheckOutDate()));

					return checkinInfo;
				}
			}
		}
		return null;
	}

	/**
	 * Builds eLong check-in data from the phone, the visible guest names, the chosen arrival time,
	 * the room count and the nightly prices. The names come from the fields filled by
	 * checkConsumeInfos, which the pay click runs first. An empty phone, no visible row or a
	 * non-"21" goods returns null.
	 */
	private ElongCheckinInfo getElongHotelInfo() {
		if (eLongInfo != null && mGoodsAttribute != null && mGoodsAttribute.size() > 0) {
			GoodsAttribute attribute = mGoodsAttribute.get(0);
			if (attribute != null) {
				if ("21".equals(attribute.getGoods_show_type())) {
					String personPhone = etPersonPhone.getText().toString();
					if (TextUtils.isEmpty(personPhone)) {
						return null;
					}
					// Joins the names of the visible rows with commas and drops the trailing
					// comma. Example: two rooms give "A,B," and then "A,B".
					StringBuilder stringBuilder = new StringBuilder();
					if(rlRoomOne.getVisibility() == View.VISIBLE){
						stringBuilder.append(nameOne).append(",");
					}
					if(rlRoomTwo.getVisibility() == View.VISIBLE){
						stringBuilder.append(nameTwo).append(",");
					}
					if(rlRoomThree.getVisibility() == View.VISIBLE){
						 stringBuilder.append(nameThree).append(",");
					}
					if(rlRoomFour.getVisibility() == View.VISIBLE){
						stringBuilder.append(nameFour).append(",");

					}
					if(rlRoomFive.getVisibility() == View.VISIBLE){
						  stringBuilder.append(nameFive).append(",");
					}
					int length=stringBuilder.length();
					if(!(length>0)){
						return null;
					}
					stringBuilder.deleteCharAt(stringBuilder.length()-1);
					ElongCheckinInfo checkinInfo = new ElongCheckinInfo();

					// arrivalTimeItem is the default or tapped arrival time, and its value becomes
					// the latest arrival time.
					checkinInfo.setLatestArrivalTime(arrivalTimeItem.getValue());
					checkinInfo.setContact_name(stringBuilder.toString());
					checkinInfo.setContact_tel(personPhone);
					try {
						checkinInfo.setRoom_num(Integer.parseInt(hotelRoomNum.getEditTextValue()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					Map<String, Float> map = new HashMap<String, Float>();
					List<ELongPriceItem> checkInDetailList = eLongInfo.getCheckInDetailList();
					if (checkInDetailList != null) {
						for (ELongPriceItem dailyPrice : checkInDetailList) {
							map.put(dailyPrice.getDate(), dailyPrice.getPrice());
						}
					}
					checkinInfo.setDate_price(map);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					checkinInfo.setCheck_in_date(sdf.format(eLongInfo.getCheckInDate()));
					checkinInfo.setCheck_out_date(sdf.format(eLongInfo.getCheckOutDate()));

					return checkinInfo;
				}
			}
		}
		return null;
	}

	/**
	 * Returns null when no ticket info is needed. Otherwise it always holds "type", adds
	 * choose_date once a real date replaces the placeholder, which contains "日期", and adds name,
	 * id number and phone only when all three are filled in.
	 */
	private JSONObject getTicketInfo() {
		JSONObject object = null;
		if (tictet_type != null && !tictet_type.equals("0")) {
			object = new JSONObject();
			try {
				object.accumulate("type", tictet_type);
				if (mTvConsumeDate.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mTvConsumeDate.getText().toString().trim()) && !mTvConsumeDate.getText().toString().trim().contains("日期")) {
					object.accumulate("choose_date", mTvConsumeDate.getText().toString().trim());
				}
				if (mConsumeInfo.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mConsumeName.getText().toString().trim()) && !TextUtils.isEmpty(mConsumeTif.getText().toString().trim())
						&& !TextUtils.isEmpty(mConsumePhone.getText().toString().trim())) {

					object.accumulate("true_name", mConsumeName.getText().toString().trim());
					object.accumulate("card_id", mConsumeTif.getText().toString().trim());
					object.accumulate("mobile", mConsumePhone.getText().toString().trim());

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return object;
	}

	/**
	 * Builds one JSON object per goods with goods_id, amount, subgoods, sendtime, addressid and
	 * fd_id. eLong goods also carry the hotel, room type, rate plan, price and branch fields.
	 * Without a shipping address, addressid is an empty string.
	 */
	private JSONArray getGoodsContainer() {
		String addressId;
		if (mShoppingAddress == null) {
			addressId = "";
		} else {
			addressId = mShoppingAddress.getId();
		}

		String amount;
		JSONArray subGoods = null;
		JSONArray jsonArray = new JSONArray();
		if (mGoodsAttribute != null && mGoodsAttribute.size() > 0) {
			for (GoodsAttribute attribute : mGoodsAttribute) {
				amount = attribute.getAmount();
				// Multi-spec goods send one subgoods_id and buy_count entry per line, and the
				// adapter's total as the amount.
				if("2".equals(attribute.getIsRadio())){
					SubmitOrderGoodsInfoAdapter submitOrderGoodsInfoAdapter = mSubmitOrderAdapterMap.get(attribute.getGoodsId());
					if(submitOrderGoodsInfoAdapter != null){
						List<SubGood> listData = submitOrderGoodsInfoAdapter.getListData();
						JSONArray ja = new JSONArray();
						for (SubGood sg : listData) {
							JSONObject jb = new JSONObject();
							try {
								jb.accumulate("subgoods_id", sg.getSubGoodsId());
								jb.accumulate("buy_count", sg.getSubAmount());
								ja.put(jb);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						subGoods = ja;
						amount = submitOrderGoodsInfoAdapter.getTotleCount() + "";
					}else{
						subGoods = new JSONArray();
						amount = "0";
					}
				}else if ("1".equals(attribute.getIsRadio())) {
					// Single-choice goods send the selected type with the whole amount.
					amount = String.valueOf(attribute.getAmount());
					subGoods = getSingleSubGoods(amount);
				}
				// The branch id is taken from mBranchInfoMap by goods id, or stays null when no
				// branch was chosen.
				String fdId = null;
				if (mBranchInfoMap != null && mBranchInfoMap.size() > 0) {
					if (mBranchInfoMap.containsKey(attribute.getGoodsId())) {
						fdId = mBranchInfoMap.get(attribute.getGoodsId()).getBranch_id();
					}
				}
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.accumulate("goods_id", attribute.getGoodsId());
					jsonObject.accumulate("amount", amount);
					if (subGoods != null) {
						jsonObject.accumulate("subgoods", subGoods);
					}else{
						jsonObject.accumulate("subgoods", new JSONArray());
					}
					jsonObject.accumulate("sendtime", mSendTimeIndex);
					jsonObject.accumulate("addressid", addressId);
					jsonObject.accumulate("fd_id", fdId);
					// eLong goods also send the hotel and rate data needed to book the room.
					if (attribute != null && "21".equals(attribute.getGoods_show_type())) {
						if (eLongInfo != null) {
							jsonObject.accumulate("HotelId", eLongInfo.getHotelId());
							jsonObject.accumulate("HotelCode", eLongInfo.getHotelCode());
							jsonObject.accumulate("RatePlanId", eLongInfo.getRatePlanId());
							jsonObject.accumulate("RoomTypeName", eLongInfo.getRoomTypeName());
							jsonObject.accumulate("RoomTypeId", eLongInfo.getRoomTypeId());
							jsonObject.accumulate("room_price", eLongInfo.getRoomPrice());
							jsonObject.accumulate("fd_id",eLongInfo.getFd_id());
							jsonObject.accumulate("fd_name",eLongInfo.getFd_name());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				jsonArray.put(jsonObject);
			}
		}
		return jsonArray;
	}

	/**
	 * Returns one entry with the selected type's id and the given amount, or an empty array when
	 * no type is selected.
	 */
	private JSONArray getSingleSubGoods(String amount) {
		String subgoods_id;
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		if (mSelectedSubGood != null) {
			subgoods_id = mSelectedSubGood.getSubGoodsId();
			try {
				jsonObject.accumulate("subgoods_id", subgoods_id);
				jsonObject.accumulate("buy_count", amount);
				jsonArray.put(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray;
	}

	/**
	 * Checks the page before paying. When logged out, the phone must have 11 characters, the SMS
	 * code must be present, and the picture code too when its row is shown. Then each goods must
	 * pass its quantity limits and have a branch if it needs one. Physical goods need an address,
	 * and a logged-in user needs a contact phone in the session.
	 */
	private boolean isDataLegal() {
		if (!CommonUtils.hasLogin(mSession)) {
			String phone = mPhoneEdit.getText().toString();
			String code = mCodeEdit.getText().toString();
			String pictureCode = mCheckPictureEdit.getText().toString();
			if (Tools.isNull(phone)) {
				ShowMessage.showToast(this, getString(R.string.submit_order_input_phone_hint));
				CommonUtils.doShake(this, mPhoneEdit);
				return false;
			}
			if (phone.length() != 11) {
				ShowMessage.showToast(this, getString(R.string.submit_order_input_phone_error));
				return false;
			}
			if (Tools.isNull(code)) {
				ShowMessage.showToast(this, getString(R.string.submit_order_code_hint));
				CommonUtils.doShake(this, mCodeEdit);
				return false;
			}
			if (mCheckPictureLayout.getVisibility() == View.VISIBLE) {
				if (Tools.isNull(pictureCode)) {
					ShowMessage.showToast(this, getString(R.string.submit_order_input_picture_code));
					CommonUtils.doShake(this, mCheckPictureEdit);
					return false;
				}
			}
		}

		if (mGoodsAttribute != null && mGoodsAttribute.size() > 0) {
			refreshGoodsAmount(); // 此处为了标准化操作，再将EditText的数字刷新到GoodsAttribute中（其实在EditText中已经进行了刷新）
			for (int i = 0; i < mGoodsAttribute.size(); i++) {
				GoodsAttribute attribute = mGoodsAttribute.get(i);
				String amount = attribute.getAmount();
				String isRadio = attribute.getIsRadio();
				String mMaxValue = attribute.getMaxPerUser();
				String mMinValue = attribute.getMinPerUser();
				// Plain goods need a non-zero amount inside the limits, where an empty minimum
				// means 0 and an empty maximum means no limit. Example: minimum "2", maximum ""
				// and amount "1" give the below-minimum toast.
				if ("0".equals(isRadio)) {
					if (TextUtils.isEmpty(amount) || "0".equals(amount)) {
						ShowMessage.showToast(this, getString(R.string.amount_cannot_be_null));
						return false;
					} else {
						if (TextUtils.isEmpty(mMinValue)) {
							mMinValue = "0";
						}
						if (TextUtils.isEmpty(mMaxValue)) {
							mMaxValue = String.valueOf(Integer.MAX_VALUE);
						}
						if (Integer.valueOf(amount.trim()) <= 0) {
							ShowMessage.showToast(this, getString(R.string.amount_cannot_be_zero));
							return false;
						} else if (Integer.valueOf(amount.trim()) > Integer.valueOf(mMaxValue.trim())) {
							ShowMessage.showToast(this, getString(R.string.amount_cannot_over, mMaxValue));
							return false;
						} else if (Integer.valueOf(amount.trim()) < Integer.valueOf(mMinValue.trim())) {
							ShowMessage.showToast(this, getString(R.string.amount_cannot_below, mMinValue));
							return false;
						}
					}

				} else if ("1".equals(isRadio)) {
					// Single-choice goods use the same limits, but the amount must be a non-empty
					// integer string here.
					if (TextUtils.isEmpty(mMinValue)) {
						mMinValue = "0";
					}
					if (TextUtils.isEmpty(mMaxValue)) {
						mMaxValue = String.valueOf(Integer.MAX_VALUE);
					}
					if (Integer.valueOf(amount.trim()) <= 0) {
						ShowMessage.showToast(this, getString(R.string.amount_cannot_be_zero));
						return false;
					} else if (Integer.valueOf(amount.trim()) > Integer.valueOf(mMaxValue.trim())) {
						ShowMessage.showToast(this, getString(R.string.amount_cannot_over, mMaxValue));
						return false;
					} else if (Integer.valueOf(amount.trim()) < Integer.valueOf(mMinValue.trim())) {
						ShowMessage.showToast(this, getString(R.string.amount_cannot_below, mMinValue));
						return false;
					}
				} else {
					// Multi-spec goods only need a positive total across their lines.
					SubmitOrderGoodsInfoAdapter submitOrderGoodsInfoAdapter = mSubmitOrderAdapterMap.get(attribute.getGoodsId());
					int multiAmount = 0;
					if(submitOrderGoodsInfoAdapter != null){
						multiAmount = submitOrderGoodsInfoAdapter.getTotleCount();
					}
					if(multiAmount <= 0){
						ShowMessage.showToast(this, getString(R.string.amount_cannot_be_zero));
						return false;
					}
				}

				// A goods that needs a branch is rejected until one is stored for its id.
				String isFd = attribute.getIsFd();
				if ("1".equals(isFd)) {
					if (mBranchInfoMap.get(attribute.getGoodsId()) == null) {
						ShowMessage.showToast(this, getString(R.string.goods_select_shop));
						return false;
					}
				}
				String phone = mSession.getUser_contact();
				// A virtual or physical goods that passes moves on to the next goods in the list.
				// A logged-in user also needs a contact phone in the session.
				if ("1".equals(attribute.getGoodsType()) || "4".equals(attribute.getGoodsType())) { // 虚拟类商品

					if (!CommonUtils.hasLogin(mSession)) {
						continue;
					} else {
						if (Tools.isNull(phone)) {
							ShowMessage.showToast(this, getString(R.string.please_input_phone));
							return false;
						}
						continue;
					}
				} else if ("2".equals(attribute.getGoodsType())) { // 实物类商品
					// The address check runs before the login check, so logged-out buyers of
					// physical goods also need an address.
					if (mShoppingAddress == null) {
						Toast.makeText(this, "请添加您的收货信息", Toast.LENGTH_SHORT).show();
						return false;
					}
					if (!CommonUtils.hasLogin(mSession)) {
						continue;
					} else {
						if (Tools.isNull(phone)) {
							ShowMessage.showToast(this, getString(R.string.please_input_phone));
							return false;
						}
						continue;
					}
				}
			}
		}
		return true;
	}

	/**
	 * 订单倒计时定时器
	 */
	private void countOrderTime() {
		// Counts orderMinute down once a second on a Timer thread and sends each new value to the
		// main thread as what 2. The first tick runs at once, so the display starts one second
		// below the starting value.
		orderTimer = new Timer();
		orderTask = new TimerTask() {
			@Override
			public void run() {

				LogUtils.d("定时器倒计时==" + orderMinute);
				orderMinute -= 1;
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = orderMinute;
				mCountTimeHandler.sendMessage(msg);
			}
		};
		orderTimer.schedule(orderTask, 0, 1000);
	}

	/**
	 * 定时器 一分钟倒计时
	 */
	private int mSeconds = 60;
	/**
	 * Seconds left on the order countdown; 1200 is used unless the order line gives down_time.
	 */
	private long orderMinute = 1200;
	private Timer mTimer;
	private TimerTask mTask;

	/**
	 * Counts mSeconds down from its current value, sending each value as what 1. The first tick
	 * runs at once, so after the reset to 60 the button shows 59 immediately.
	 */
	private void countTime() {
		mTimer = new Timer();
		mTask = new TimerTask() {
			@Override
			public void run() {
				LogUtils.d("定时器倒计时==" + mSeconds);
				mSeconds -= 1;
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = mSeconds;
				mCountTimeHandler.sendMessage(msg);
			}
		};
		mTimer.schedule(mTask, 0, 1000);
	}

	/**
	 * With network and an 11-character phone, the countdown is reset to 60 and the button disabled
	 * before the SMS request, so a second tap cannot send another request.
	 */
	private void handleGetCodeEvent() {

		if (!CommonUtils.isNetworkAvailable(this)) {
			ShowMessage.showToast(this, getResources().getString(R.string.network_not_available));
		} else {
			String phone = mPhoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				ShowMessage.showToast(this, "请输入手机号");
			} else if (phone.length() != 11) {
				ShowMessage.ShowToast(this, "手机号格式错误");
			} else {
				mSeconds = 60;
				mGetCodeTv.setEnabled(false);// 屏蔽发送按钮，避免多次点击
				countTime();
				getMobileCode(phone);
			}
		}

	}

	/**
	 * Sends the phone to the quick-login code call. The reply arrives as
	 * USER_QUICK_LOGIN_GET_CHECKCODE_JSON.
	 */
	protected void getMobileCode(String phone) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", phone);
		AppApi.getQuickLoginCheckCode(mContext, this, params);
	}

	/**
	 * Shows the picture-code row and loads the image for the ThinkID saved in the session;
	 * imageDownloaded sets it once it arrives.
	 */
	private void loadCheckPicture() {
		mCheckPictureLayout.setVisibility(View.VISIBLE);
		String thinkId = mSession.getThinkId();
		String imageUrl = AppApi.CHECK_CODE_URL + thinkId;
		LogUtils.i("图片地址=" + imageUrl);
		DownloadImageTask task = new DownloadImageTask(this);
		task.execute(imageUrl);
	}

	@Override
	public void imageDownloaded(Bitmap bitmap) {
		mCheckPictureImg.setImageBitmap(bitmap);
	}

	/**
	 * Only PHONE_CANNOT_LOGIN_CASE opens the login page, and its result returns under
	 * LOGIN_ACTIVITY_REQUEST_CODE.
	 */
	@Override
	public void onOkBtnClick(int whichCase) {
		switch (whichCase) {
			case PHONE_CANNOT_LOGIN_CASE:
				CommonUtils.launchActivityForResult(this, LoginActivity.class, LOGIN_ACTIVITY_REQUEST_CODE);
				break;
			default:
				break;
		}
	}

	/**
	 * Cancel ignores the case id and cancels the current trade; the cancel reply runs checkBuy
	 * again.
	 */
	@Override
	public void onCancelBtnClick(int whichCase) {
		ShowProgressDialog.ShowProgressOn(this, null, "请稍后");
		AppApi.cancelOrder(this, this, mSession.getUid(), mTradeNo);
	}

	/**
	 * Needs both phone and SMS code. The captcha is sent only when the picture row is shown,
	 * otherwise it is null.
	 */
	protected void quickLogin() {
		String phone = mPhoneEdit.getText().toString().trim();
		String code = mCodeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(code)) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		} else {
			String captcha = null;
			if (mCheckPictureLayout.getVisibility() == View.VISIBLE) {
				captcha = mCheckPictureEdit.getText().toString().trim();
			}
			ShowProgressDialog.ShowProgressOn(this, null, getString(R.string.submit_order_loading));
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("mobile", phone);
			params.put("code", code);
			params.put("captcha", captcha);
			AppApi.userQuickLogin(mContext, this, params);
		}
	}

	/**
	 * A phone bound to several accounts (is_rbind "1") opens a chooser that finishes with
	 * bindQuickLogin. Otherwise the returned tokens and ids go into the session, the login views
	 * are refreshed, and checkBuy runs again so that prices and coupons match the user.
	 */
	private void handleQuickLogin(QuickLoginUser user) {
		if (user != null) {
			if (!TextUtils.isEmpty(user.getThinkId())) {
				mSession.saveThinkId(user.getThinkId());
			}
			if ("1".equals(user.getIs_rbind())) {
				final List<RBindInfo> ulist = user.getUlist();
				dialog = new WelrolioListDialog(mContext, R.style.dialog, "该手机与多个账号绑定，\n请选择一个账户作为默认登录账号", ulist, "确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bindQuickLogin(ulist.get(dialog.getSelectedPosition()).getId());
						dialog.dismiss();
					}
				});
				dialog.show();
			} else {
				// A failure while saving the session is only logged, and the page still goes on to
				// refresh and check-buy.
				try {
					mSession.setLast_quick_login_mobile(mPhoneEdit.getText().toString());
					mSession.setUser_contact(user.getMobile());
					mSession.setToken(user.getToken());
					mSession.setShopToken(user.getShopToken());
					mSession.setSafe(user.getSafe());
					mSession.setUid(user.getUid());
					mSession.setUser_id(user.getUser_id());
					mSession.setUnion_login_name("");
					mSession.setLogin_name(user.getUser_id());
				} catch (Exception e) {
					LogUtils.e(e.toString());
				}
				checkLoginStatus();
				checkBuy();
			}

		}

	}

	/**
	 * Logged in: show the bound phone, or a bind prompt when the session has none, show the pay
	 * bar, and hide the code-login fields. Logged out: the opposite, and the ticket section is
	 * hidden too. The invoice row is enabled once its logged-out text is seen.
	 */
	private void checkLoginStatus() {
		mHasLogin = CommonUtils.hasLogin(mSession);
		if (mHasLogin) {
			mPhoneLayout.setVisibility(View.VISIBLE);
			mFloatPayLayout.setVisibility(View.VISIBLE);
			mPhoneCodeLayout.setVisibility(View.GONE);
			mOrderNext.setVisibility(View.GONE);
			String phone = mSession.getUser_contact();
			if (phone == null || TextUtils.isEmpty(phone)) {
				mPhoneTv.setText(getString(R.string.bind_phone_now));
			} else {
				mPhoneTv.setText(phone);
			}
			if (tvVoucherStatus != null && tvVoucherStatus.getText().equals("如需发票，请先登录后填写信息")) {
				tvVoucherStatus.setText("未开具，点击进入填写发票页面");
				if (rlCommercialVoucher != null) {
					rlCommercialVoucher.setClickable(true);
				}
			}
		} else {
			mPhoneLayout.setVisibility(View.GONE);
			mFloatPayLayout.setVisibility(View.GONE);
			mPhoneCodeLayout.setVisibility(View.VISIBLE);
			mOrderNext.setVisibility(View.VISIBLE);
			mConsumeInfos.setVisibility(View.GONE);
		}
	}

	/**
	 * Logs in with the chosen account id, the typed phone and the SMS code. Username and password
	 * are sent empty, and "2" is passed as the last argument.
	 */
	protected void bindQuickLogin(String id) {
		String phone = mPhoneEdit.getText().toString().trim();
		String code = mCodeEdit.getText().toString().trim();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		params.put("username", "");
		params.put("pwd", "");
		params.put("mobile", phone);
		params.put("code", code);
		ShowProgressDialog.ShowProgressOn(this, "", "正在支付", false);
		AppApi.userBindLogin(mContext, this, params, "2");
	}

	/**
	 * Stores the chosen account in the session like handleQuickLogin, though no shop token is set
	 * here. Then the page is refreshed and checked again.
	 */
	private void handleBindQuickLogin(BindLoginUser.Uinfo userInfo) {
		try {
			mSession.setLast_quick_login_mobile(mPhoneEdit.getText().toString());
			mSession.setUser_contact(userInfo.getMobile());
			mSession.setToken(userInfo.getToken());
			mSession.setSafe(userInfo.getSafe());
			mSession.setUid(userInfo.getUid());
			mSession.setUser_id(userInfo.getUser_id());
			mSession.setUnion_login_name("");
			mSession.setLogin_name(userInfo.getUser_id());
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		checkLoginStatus();
		checkBuy();
	}

	/**
	 * Sends the comma-joined ids of the loaded goods, or the goodsIds extra before any goods are
	 * loaded. Tujia and eLong first goods add is_submit 1 and their stay dates; eLong also adds
	 * hotel, room type and rate plan ids. The city, uid when present, and is_scan are always sent.
	 */
	private void checkBuy() {
		String goodsId;
		HashMap<String, Object> params = new HashMap<String, Object>();
		if (mGoodsAttribute != null && mGoodsAttribute.size() > 0) {
			goodsId = null;
			for (GoodsAttribute attribute : mGoodsAttribute) {
				if (goodsId == null) {
					goodsId = attribute.getGoodsId();
				} else {
					goodsId = goodsId + "," + attribute.getGoodsId();
				}
			}
			params.put("goods_id", goodsId);
			GoodsAttribute goodsAttribute = mGoodsAttribute.get(0);
			if (goodsAttribute != null && goodsAttribute.getIs_tujia() == 1) {
				params.put("is_submit", 1);
				if (tuJiaInfo != null) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					params.put("check_in_date", sdf.format(tuJiaInfo.getCheckInDate()));
					params.put("check_out_date", sdf.format(tuJiaInfo.getCheckOutDate()));
				}
			}

			GoodsAttribute elongAttribute = mGoodsAttribute.get(0);
			if (elongAttribute != null && "21".equals(elongAttribute.getGoods_show_type())) {
				params.put("is_submit", 1);
				if (eLongInfo != null) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					params.put("check_in_date", sdf.format(eLongInfo.getCheckInDate()));
					params.put("check_out_date", sdf.format(eLongInfo.getCheckOutDate()));
					params.put("HotelId", eLongInfo.getHotelId());
					params.put("HotelCode", eLongInfo.getHotelCode());
					params.put("RoomTypeId", eLongInfo.getRoomTypeId());
					params.put("RatePlanId", eLongInfo.getRatePlanId());
				}
			}
		} else {
			goodsId = goodsIds;
			params.put("goods_id", goodsId);
		}
		params.put("city_id", mSession.getCity_id());
		if (!TextUtils.isEmpty(mSession.getUid())) {
			params.put("uid", mSession.getUid());
		}
		params.put("is_scan", isScan);
		AppApi.checkBuy(mContext, this, params);
	}

	/**
	 * No trade number means a fresh order that is rendered and coupon-checked now; an existing
	 * trade first loads its order lines, and handleGetOrderInfo renders them.
	 */
	private void handleCheckBuy() {
		mTradeNo = mCheckBuy.getTrade_no();
		if (TextUtils.isEmpty(mTradeNo)) {
			refreshWholePage();
			getCouponList();
		} else {
			getOrderInfo(mTradeNo);
		}
	}

	/**
	 * Copies the first goods' ticket window and any saved customer details into the ticket fields.
	 * Ticket types "1" and "101" hide the identity fields, "2" and "102" hide the date, and other
	 * non-zero types show all of them. "0" or null hides the section.
	 */
	private void handleConsume() {
		TickeInfo tictet_info = mGoodsAttribute.get(0).getTictet_info();
		if (tictet_info != null) {
			DateInfo date_info = tictet_info.getDate_info();
			CustomerInfo customer_info = tictet_info.getCustomer_info();
			if (date_info != null) {
				date_limit = date_info.getDate_limit();
				end_date = date_info.getEnd_date();
				start_date = date_info.getStart_date();
			}
			if (customer_info != null) {
				if (!TextUtils.isEmpty(customer_info.getTrue_name())) {
					mConsumeName.setText(customer_info.getTrue_name());
				}
				if (!TextUtils.isEmpty(customer_info.getMobile())) {
					mConsumePhone.setText(customer_info.getMobile());
				}
				if (!TextUtils.isEmpty(customer_info.getCard_id())) {
					mConsumeTif.setText(customer_info.getCard_id());
				}
				if (!TextUtils.isEmpty(customer_info.getChoose_date())) {
					mTvConsumeDate.setText(customer_info.getChoose_date());
				}
			}
		}
		// The ticket type is read from mCheckBuy rather than mGoodsAttribute; both hold the same
		// goods list after initOriginalData.
		tictet_type = mCheckBuy.getGoods_info().get(0).getTictet_type();
		if (tictet_type != null && !tictet_type.equals("0")) {
			if (tictet_type.equals("1") || tictet_type.equals("101")) {
				mConsumeInfo.setVisibility(View.GONE);
			} else if (tictet_type.equals("2") || tictet_type.equals("102")) {
				mConsumeDate.setVisibility(View.GONE);
			} else {
				mConsumeInfos.setVisibility(View.VISIBLE);
				mConsumeInfo.setVisibility(View.VISIBLE);
				mConsumeDate.setVisibility(View.VISIBLE);
			}
		} else {
			mConsumeInfos.setVisibility(View.GONE);
		}
	}

	/**
	 * An empty trade number sends nothing; the reply is handled in handleGetOrderInfo.
	 */
	private void getOrderInfo(String tradeNo) {
		if (!TextUtils.isEmpty(tradeNo)) {
			ShowProgressDialog.ShowProgressOn(this, null, getString(R.string.submit_order_loading));
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("trade_no", tradeNo);
			params.put("uid", mSession.getUid());
			AppApi.getOrderInfo(mContext, this, params);
		}
	}

	/**
	 * 获取优惠券
	 */
	protected void getCouponList() {
		// Requests all coupons for the uid in one page of up to 1000, sending the trade number and
		// goods container when they exist. It returns early when refresh is turned off or when
		// there is neither a trade nor a goods container. A cached empty reply is handled again
		// without a request.
		if (mCancelRefreshCoupon) {
			return;
		}
		if (couponList != null && couponList.getNum() == 0) {
			handleCouponList(couponList);
		} else {
			if (mGoodsAttribute != null && mGoodsAttribute.size() > 0) {
				String offset = "0", pagesize = "1000";
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("uid", mSession.getUid());
				params.put("offset", offset);
				params.put("pagesize", pagesize);
				params.put("type", "1");
				if (!TextUtils.isEmpty(mTradeNo)) {
					params.put("trade_no", mTradeNo);
				}
				String goodContainer = getCouponGoodContainer();
				if (!TextUtils.isEmpty(goodContainer)) {
					params.put("good_container", goodContainer);
				}
				if (TextUtils.isEmpty(mTradeNo) && TextUtils.isEmpty(goodContainer)) {
					return;
				}
				// otype is 2 for several goods and 1 for a single goods, as in the coupon picker.
				if (mGoodsAttribute.size() > 1) {
					params.put("otype", 2);
				} else {
					params.put("otype", 1);
				}
				AppApi.getCouponList(mContext, this, params);
			}
		}
	}

	/**
	 * Opens the invoice web page for an eLong stay. The URL gets the goods id, check-in and
	 * check-out dates, the number of visible guest rows and the URL-encoded hotel name. Example:
	 * two visible rows add "&amount=2". Row one is counted without checking its visibility.
	 */
	private void handleHtmlRequestWap(HtmlRequestWap htmlRequestWap) {
		int count=1;
		if(rlRoomTwo.getVisibility()==View.VISIBLE){
			count++;
		}
		if(rlRoomThree.getVisibility()==View.VISIBLE){
			count ++;
		}
		if(rlRoomFour.getVisibility()==View.VISIBLE){
			count++;
		}
		if(rlRoomFive.getVisibility()==View.VISIBLE){
			count++;
		}
		if (mGoodsAttribute != null) {
			GoodsAttribute attribute = mGoodsAttribute.get(0);
			if (attribute != null) {
				if (eLongInfo != null) {
					Intent intent = new Intent(this, WebViewActivity_X5.class);
					intent.putExtra("type", 2);
					String url = htmlRequestWap.url + "&goods_id=" + attribute.getGoodsId() + "&beginTime=" + DateUtil.DateToString(eLongInfo.getCheckInDate(), "yyyy-MM-dd") + "&endTime=" + DateUtil.DateToString(eLongInfo.getCheckOutDate(), "yyyy-MM-dd") + "&amount=" + count + "&hotelName=" + Uri.encode(attribute.getProduct());
					intent.putExtra("content", url);
					intent.putExtra("title", getString(R.string.fill_invoice_information));
					startActivityForResult(intent, ELONG_INVOICE_FILL_IN);
				}
			}
		}

	}

	/**
	 * Back closes an open spec overlay and drops the edit state. Otherwise the case falls through
	 * to default, which passes the key on.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if(goodsSpecificationLayout != null && goodsSpecificationLayout.isShown()){
					goodsSpecificationLayout.setVisibility(View.GONE);
					mSubgood = null;
					isModifySubGood = false;
					return true;
				}
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

}
