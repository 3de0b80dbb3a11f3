/*
 * Adapter for a list of recently viewed goods that binds each row's image, title, prices and
 * appointment marker, and supports a multi-select mode whose checkbox state is kept in
 * checked_positions and in the caller's checked_items map. A row tap either toggles its checkbox
 * or opens the goods detail screen, and a long press hands the position to the delete listener.
 * The buy button's click goes through handleBuyBtnEvent, which either joins a lottery or sends a
 * check-buy request. The adapter is the ApiRequestListener for those calls, and onSuccess/onError
 * route the replies to the order-submit, lottery-result or lottery-detail screens. When login or
 * phone binding returns through onActivityResult, the last click is replayed from currentGoodsId
 * and currentGoodsType.
 */
package com.welrolio.groupurchasing.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BindNumberOfNewAccountActivity;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.activity.LoginActivity;
import com.welrolio.groupurchasing.activity.LotteryDetailActivity;
import com.welrolio.groupurchasing.activity.LotterySucceedlActivity;
import com.welrolio.groupurchasing.activity.MyCollectionListActivity;
import com.welrolio.groupurchasing.activity.SubmitOrderActivity;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.CheckBuy;
import com.welrolio.groupurchasing.entity.GoodsAttribute;
import com.welrolio.groupurchasing.entity.GoodsDetail;
import com.welrolio.groupurchasing.entity.GoodsLottery;
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.entity.OrderInfo;
import com.welrolio.groupurchasing.listener.MutiDeleteCheckedChangeListener;
import com.welrolio.groupurchasing.listener.RecentViewDeleteListener;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecentViewListAdapter extends BaseAdapter implements ApiRequestListener, MyCollectionListActivity.OnActivityResultListener {

	/**
	 * Host activity, used to inflate rows, show dialogs and start screens, including the
	 * for-result launches whose replies arrive in onActivityResult.
	 */
	private Activity mContext;
	private Session mSession;
	private List<GoodsDetail> goodsList;
	/**
	 * Display settings shared by every row image, with the same default picture shown while
	 * loading and on failure.
	 */
	BitmapDisplayConfig config = new BitmapDisplayConfig();
	/**
	 * Map owned by the caller and keyed by row position; each checkbox change writes true or false
	 * here, and this class never clears it.
	 */
	private HashMap<Integer, Boolean> checked_items;
	private RecentViewDeleteListener recentViewDeleteListener;
	private MutiDeleteCheckedChangeListener mutiDeleteCheckedChangeListener;
	/**
	 * Positions currently checked, read in getView to restore checkbox state on recycled rows;
	 * cleared whenever a row binds outside multi-select mode.
	 */
	private List<Integer> checked_positions;
	private boolean mutiChecked;

	private PictureUtils mPictureUtils;
	/**
	 * Goods id and type from the last buy-button click, kept so joining a lottery, opening lottery
	 * details and replaying after login can use them later.
	 */
	private String currentGoodsId;
	private String currentGoodsType;
	/**
	 * Last check-buy reply, kept so launchModifyOrder can pass it on with the order list.
	 */
	private CheckBuy checkBuy;
	/**
	 * True from the launch of the phone-binding screen until the next REQUEST_CODE_LOGIN result is
	 * handled.
	 */
	private boolean bindingPhone;


	/**额外申明请求码，是用于登录返回时的处理**/
	private static final int REQUEST_CODE_LOGIN = 10002;
	public RecentViewListAdapter(Activity context, List<GoodsDetail> goodsList, HashMap<Integer, Boolean> checked_items2, RecentViewDeleteListener recentViewDeleteListener, MutiDeleteCheckedChangeListener mutiDeleteCheckedChangeListener) {
		super();
		this.mContext = context;
		this.mSession = Session.get(context);
		this.goodsList = goodsList;
		this.checked_items = checked_items2;
		this.recentViewDeleteListener = recentViewDeleteListener;
		this.mutiDeleteCheckedChangeListener = mutiDeleteCheckedChangeListener;
		this.checked_positions = new ArrayList<Integer>();
		mPictureUtils = PictureUtils.getInstance(context);
		this.config.setLoadFailedDrawable(this.mContext.getResources().getDrawable(R.drawable.default_list_pic));
		this.config.setLoadingDrawable(this.mContext.getResources().getDrawable(R.drawable.default_list_pic));
	}

	/**
	 * Keeps the given list itself rather than a copy, then redraws; getCount and getView read it
	 * on every pass.
	 */
	public void setData(List<GoodsDetail> goodsList) {
		this.goodsList = goodsList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable across setData calls.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_collection_list, null);
			holder = new ViewHolder();
			holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			holder.cb_checked = (CheckBox) convertView.findViewById(R.id.cb_checked);
			holder.iv_product = (ImageView) convertView.findViewById(R.id.iv_product);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.value = (TextView) convertView.findViewById(R.id.value);
			holder.la = (TextView) convertView.findViewById(R.id.la);
			holder.buyButtonTv = (Button) convertView.findViewById(R.id.tv_buy_button);
			holder.appointment = (ImageView) convertView.findViewById(R.id.iv_appointment);
			holder.description = (TextView) convertView.findViewById(R.id.tv_desc);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GoodsDetail goods = goodsList.get(position);
		// Detach the old listener before setChecked so that restoring state on a recycled view
		// does not fire the previous row's listener and change checked_positions for the wrong
		// position.
		holder.cb_checked.setOnCheckedChangeListener(null);
		if (mutiChecked) { // 多选模式
			holder.cb_checked.setVisibility(View.VISIBLE);
			holder.la.setVisibility(View.VISIBLE);
			if (checked_positions.contains(position)) {
				holder.cb_checked.setChecked(true);

			} else {
				holder.cb_checked.setChecked(false);
			}
		} else {
			// Every bind outside multi-select mode empties checked_positions, so leaving the mode
			// drops the selection on the first redraw; checked_items keeps its entries.
			checked_positions.clear();
			holder.cb_checked.setChecked(false);
			holder.cb_checked.setVisibility(View.GONE);
			holder.la.setVisibility(View.GONE);
		}
		final List<Image> images = goods.getImages();
		String imageUrl = null;
		// A null image list makes the for-each throw NullPointerException, which is caught here,
		// leaving imageUrl null.
		try {
			for (Image image : images) {
				String width = image.getWidth();
				if ("220".equalsIgnoreCase(width)) {
					imageUrl = image.getImage();
					break;
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Fallback when no image has width "220": a list of exactly three images uses the middle
		// one, and other sizes keep imageUrl null.
		if (images != null) {
			if (images.size() == 3) {
				if (TextUtils.isEmpty(imageUrl)) {
					imageUrl = images.get(1).getImage();
				}
			}
		}
		mPictureUtils.display(holder.iv_product, imageUrl, config);
		holder.title.setText(goods.getProduct());
		try {
			// A ".00" suffix is trimmed, so "99.00" shows as "￥99" while "99.50" stays "￥99.50"; a
			// null price or value is caught below.
			holder.price.setText("￥" + (goods.getPrice().contains(".00")?goods.getPrice().replace(".00", ""):goods.getPrice()));
			// OR-ing the flag keeps the existing paint flags, and setting it again on a recycled
			// view changes nothing.
			holder.value.getPaint().setFlags(holder.value.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.value.setText("￥" + (goods.getValue().contains(".00")?goods.getValue().replace(".00", ""):goods.getValue()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if ("1".equals(goods.getIs_appointment())) {
			holder.appointment.setVisibility(View.VISIBLE);
		}else {
			holder.appointment.setVisibility(View.GONE);
		}

		holder.description.setText(goods.getTitle());

		this.setListener(holder, position);
		String goods_show_type = goods.getGoods_show_type();
		// Only show type "3" sets the button: "已参与" and disabled when logged in with if_join "1",
		// otherwise "立即抽奖" and enabled. Other types keep whatever a recycled view had.
		if ("3".equals(goods_show_type)) {
			if (!TextUtils.isEmpty(Session.get(mContext).getToken())) {
				String is_lottery = goods.getIf_join();
				if ("1".equals(is_lottery)) {// 已参与
					holder.buyButtonTv.setText("已参与");
					holder.buyButtonTv.setBackgroundResource(0);
					holder.buyButtonTv.setEnabled(false);
					holder.buyButtonTv.setClickable(false);
				} else {
					holder.buyButtonTv.setClickable(true);
					holder.buyButtonTv.setEnabled(true);
					holder.buyButtonTv.setBackgroundResource(R.drawable.pay_btn_selector);
					holder.buyButtonTv.setText("立即抽奖");
				}
			} else {
				holder.buyButtonTv.setClickable(true);
				holder.buyButtonTv.setEnabled(true);
				holder.buyButtonTv.setBackgroundResource(R.drawable.pay_btn_selector);
				holder.buyButtonTv.setText("立即抽奖");
			}

		}
		// The button is hidden on every row, whatever state was set above.
		holder.buyButtonTv.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * Called on every bind, so the anonymous listeners always capture the holder and position of
	 * the row's current data.
	 */
	private void setListener(final ViewHolder holder, final int position) {
		holder.cb_checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					if (!checked_positions.contains(position)) {
						checked_positions.add(position);
					}
					checked_items.put(position, true);
				} else {
					if (checked_positions.contains(position)) {
						// Boxing the position selects remove(Object), which removes the value;
						// remove(int) would remove by index.
						checked_positions.remove(new Integer(position));
					}
					checked_items.put(position, false);
				}
				// 调用多选接口，控制其他操作按钮状态
				mutiDeleteCheckedChangeListener.onMutiCheckedChangeListener();

			}

		});

		holder.ll_item.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// In multi-select mode a tap flips the checkbox, which runs the checked-change
				// listener above.
				if (mutiChecked) {
					boolean checked = holder.cb_checked.isChecked();
					holder.cb_checked.setChecked(!checked);
				} else {
					// Copies the displayed fields into a NormalGoods and passes it as "myGoods";
					// for show type "3" the join flag travels as is_lottery.
					GoodsDetail goods = goodsList.get(position);
					List<Image> imagesUrls = goods.getImages();
					String product = goods.getProduct();
					String title = goods.getTitle();
					String short_title = goods.getShort_title();
					String goods_id = goods.getGoods_id();
					String price = goods.getPrice();
					String value = goods.getValue();
					NormalGoods normalGoods = new NormalGoods();
					normalGoods.setProduct(product);
					normalGoods.setShort_title(short_title);
					normalGoods.setImages(imagesUrls);
					normalGoods.setTitle(title);
					normalGoods.setPrice(price);
					normalGoods.setValue(value);
					normalGoods.setGoods_id(goods_id);
					normalGoods.setGoods_type(goods.getGoods_show_type());
					if ("3".equals(goods.getGoods_show_type())) {
						normalGoods.setIs_lottery(goods.getIf_join());
					}
					Intent intent = new Intent(mContext, GoodsDetailActivity.class);
					intent.putExtra("myGoods", normalGoods);
					mContext.startActivity(intent);
				}
			}

		});
		
		holder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				if (!mutiChecked) {
				recentViewDeleteListener.onDeleteListener(position);
				return true;
				}
				// In multi-select mode, returning false leaves the long press unconsumed, so on
				// release the row's click handler also runs.
				return false;
			}
		});
		
		// Stores id and type in fields before handling, so a login or binding round trip can
		// replay this click from onActivityResult.
		holder.buyButtonTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currentGoodsId = goodsList.get(position).getGoods_id();
				currentGoodsType = goodsList.get(position).getGoods_show_type();
				handleBuyBtnEvent(currentGoodsId, currentGoodsType);
				
			}
		});
	}

	private static class ViewHolder {
		LinearLayout ll_item;
		CheckBox cb_checked;
		ImageView iv_product;
		TextView title;
		TextView price;
		TextView value;
		TextView la;
		Button buyButtonTv;
		ImageView appointment;
		TextView description;
	}

	public void setMutiChecked(boolean mutiChecked) {
		this.mutiChecked = mutiChecked;
		this.notifyDataSetChanged();
	}
	
	

	/**
	 * Routes by show type. Types "3" and "2" show the progress dialog only when a token exists.
	 * Other types show it first and hide it again before sending the user to login.
	 */
	private void handleBuyBtnEvent(String goodsId, String goodsType) {
		String token = mSession.getToken();
		if ("3".equals(goodsType)) {
			if (!Tools.isNull(token)) {
				ShowProgressDialog.ShowProgressOn(mContext, null, mContext.getString(R.string.submit_order_loading));
				String mobile = mSession.getUser_contact();
				// The stored contact phone decides whether handleLottery can join at once or must
				// first open phone binding.
				handleLottery(mobile);
			} else {
				launchLoginActivity();
			}

		} else if ("2".equals(goodsType)) {
			if (!Tools.isNull(token)) {
				ShowProgressDialog.ShowProgressOn(mContext, null, mContext.getString(R.string.submit_order_loading));
				checkBuy(goodsId, goodsType);
			} else {
				launchLoginActivity();
			}
		} else {
			ShowProgressDialog.ShowProgressOn(mContext, null, mContext.getString(R.string.submit_order_loading));
			if (!Tools.isNull(token)) {
				checkBuy(goodsId, goodsType);
			} else {
				if (ShowProgressDialog.isDialogShowing()) {
					ShowProgressDialog.ShowProgressOff();
				}
				launchLoginActivity();
			}
		}
	}

	/**
	 * Joins the lottery for currentGoodsId, not a passed id. A missing uid is sent as an empty
	 * string. The progress dialog is hidden on each path that ends here without a request.
	 */
	private void handleLottery(String phone) {
		if (!AppUtils.isNetworkAvailable(mContext)) {
			ShowMessage.showToast(mContext, mContext.getString(R.string.network_not_available));
			if (ShowProgressDialog.isDialogShowing()) {
				ShowProgressDialog.ShowProgressOff();
			}
		} else {
			String uid;
			if (TextUtils.isEmpty(mSession.getUid())) {
				uid = "";
			} else {
				uid = mSession.getUid();
			}
			if (TextUtils.isEmpty(phone)) {
				if (ShowProgressDialog.isDialogShowing()) {
					ShowProgressDialog.ShowProgressOff();
				}
				bindPhoneNumber();
			} else {
				AppApi.joinLottery(mContext, this, currentGoodsId, uid, phone);
			}
		}
	}

	/** 绑定手机号码 **/
	private void bindPhoneNumber() {
		bindingPhone = true;
		Intent intent = new Intent(mContext, BindNumberOfNewAccountActivity.class);
		mContext.startActivityForResult(intent, REQUEST_CODE_LOGIN);
	}

	/**
	 * Sends city, user and goods id; the goods type is not part of the request. The reply arrives
	 * as GOODS_DETAIL_CHECK_BUY_JSON.
	 */
	private void checkBuy(String goodsId, String goodsType) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("city_id", mSession.getCity_id());
		params.put("uid", mSession.getUid());
		params.put("goods_id", goodsId);
		AppApi.checkBuy(mContext, this, params);

	}

	/**
	 * Keeps the reply in checkBuy. A trade number (pending payment) or missing goods info leads to
	 * fetching the existing order; otherwise a new order is submitted.
	 */
	private void handleGoodsCheckBuy(Object obj) {
		if (obj instanceof CheckBuy) {
			checkBuy = (CheckBuy) obj;
			String tradeNo = checkBuy.getTrade_no();
			List<GoodsAttribute> goodsAttribute = checkBuy.getGoods_info();
			// 待支付
			if (!Tools.isNull(tradeNo) || goodsAttribute == null) {
				getOrderInfo(tradeNo);
			} else {
				launchSubmitOrder(checkBuy);
			}

		}
	}

	/**
	 * Hides the progress dialog, records the submit-order event and opens the order screen with
	 * the check-buy reply.
	 */
	private void launchSubmitOrder(CheckBuy checkBuy) {
		ShowProgressDialog.ShowProgressOff();
		Intent intent = new Intent(mContext, SubmitOrderActivity.class);
		intent.putExtra("check_buy_extra", checkBuy);
		RecordUtils.onEvent(mContext, R.string.td_submit_order);
		mContext.startActivity(intent);
	}

	/**
	 * Looks up the order by trade number and user; the reply arrives as GOODS_GET_ORDER_INFO_JSON.
	 */
	private void getOrderInfo(String tradeNo) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("trade_no", tradeNo);
		params.put("uid", mSession.getUid());
		AppApi.getOrderInfo(mContext, this, params);
	}

	/**
	 * Started for result so onActivityResult can repeat the buy click after login.
	 */
	private void launchLoginActivity() {
		Intent intent = new Intent(mContext, LoginActivity.class);
		mContext.startActivityForResult(intent, REQUEST_CODE_LOGIN);
	}

	/**
	 * Only list replies go on, and the list is cast to ArrayList, so the reply must be one for the
	 * cast to succeed.
	 */
	private void handleGetOrderInfo(Object obj) {
		if (obj instanceof List) {
			@SuppressWarnings("unchecked")
			ArrayList<OrderInfo> listOrderInfo = (ArrayList<OrderInfo>) obj;
			launchModifyOrder(listOrderInfo);
		}
	}

	/**
	 * Sends the order list together with the stored check-buy reply. trade_no_extra is added only
	 * for exactly one order, so one order passes its number and two pass none.
	 */
	private void launchModifyOrder(ArrayList<OrderInfo> listOrderInfo) {
		ShowProgressDialog.ShowProgressOff();
		Intent intent = new Intent(mContext, SubmitOrderActivity.class);
		intent.putExtra("order_info_extra", listOrderInfo);
		intent.putExtra("check_buy_extra", checkBuy);
		if (listOrderInfo != null && listOrderInfo.size() == 1) {
			intent.putExtra("trade_no_extra", listOrderInfo.get(0).getTradeNo());
		}
		RecordUtils.onEvent(mContext, R.string.td_submit_order);
		mContext.startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The phone-binding screen uses the same request code as login, so returning from either
		// one repeats the last buy click, but only if a token now exists and, after phone
		// binding, a contact phone too.
		if (REQUEST_CODE_LOGIN == requestCode) {
			// The flag is read and reset before the early return, so a later plain login result is
			// never taken for a binding result.
			boolean fromBinding = bindingPhone;
			bindingPhone = false;
			if (fromBinding && TextUtils.isEmpty(mSession.getUser_contact())) {
				return;
			}
			if (!TextUtils.isEmpty(mSession.getToken())) {
				handleBuyBtnEvent(currentGoodsId, currentGoodsType);
			}
		}
	}


	/**
	 * Hides the progress dialog for every action before dispatching. Because obj is typed Object,
	 * the LOTTERY_JSON case calls handleLottery(Object), not the String overload.
	 */
	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		if (ShowProgressDialog.isDialogShowing()) {
			ShowProgressDialog.ShowProgressOff();
		}
		switch (method) {
		case GOODS_DETAIL_CHECK_BUY_JSON:
			handleGoodsCheckBuy(obj);
			break;
		case GOODS_GET_ORDER_INFO_JSON:
			handleGetOrderInfo(obj);
			break;
		case LOTTERY_JSON:
			if (ShowProgressDialog.isDialogShowing()) {
				ShowProgressDialog.ShowProgressOff();
			}
			handleLottery(obj);
			break;
		}
	
	}


	/**
	 * Server messages are shown as toasts only when the error is a ResponseErrorMessage; other
	 * error objects are dropped without feedback.
	 */
	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		if (ShowProgressDialog.isDialogShowing()) {
			ShowProgressDialog.ShowProgressOff();
		}
		switch (method) {
		case GOODS_DETAIL_CHECK_BUY_JSON:
			if (statusCode instanceof ResponseErrorMessage) {
				ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
				ShowMessage.showToast(mContext, errorMessage.getMessage());
			}
			break;
		case GOODS_GET_ORDER_INFO_JSON:
			if (statusCode instanceof ResponseErrorMessage) {
				ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
				ShowMessage.showToast(mContext, errorMessage.getMessage());
			}
			break;
		case LOTTERY_JSON:
			handlLotteryError(statusCode);
			break;
		}
	}

	/**
	 * Codes 44 and 45 open the lottery detail for currentGoodsId instead of showing the message;
	 * any other code shows the server's text.
	 */
	private void handlLotteryError(Object statusCode) {
		if (statusCode instanceof ResponseErrorMessage) {
			ResponseErrorMessage reErrorMessage = (ResponseErrorMessage) statusCode;
			int code = reErrorMessage.getCode();
			if (44 == code || 45 == code) {
				launchLotterDetail();
			} else {
				ShowMessage.showToast(mContext, reErrorMessage.getMessage());
			}
		}
	}

	private void launchLotterDetail() {
		Intent intent = new Intent(mContext, LotteryDetailActivity.class);
		intent.putExtra("goods_id", currentGoodsId);
		mContext.startActivity(intent);
	}

	/**
	 * Ignores any reply that is not a GoodsLottery; launchLotterResult checks the type again
	 * because it is public and may be called directly.
	 */
	private void handleLottery(Object obj) {
		if (obj instanceof GoodsLottery) {
			launchLotterResult(obj);
		}

	}

	public void launchLotterResult(Object obj) {
		if (obj instanceof GoodsLottery) {
			GoodsLottery goodsLottery = (GoodsLottery) obj;
			Intent intent = new Intent(mContext, LotterySucceedlActivity.class);
			intent.putExtra("goodsLottery", goodsLottery);
			mContext.startActivity(intent);
		}
	}

}
