/*
 * An Android list adapter that draws a user's order rows and handles the actions on each row.
 * getView picks one of two row layouts from getItemViewType, then shows movie-order or group-buy
 * widgets and the buttons that fit each order's status string. The repurchase path runs
 * handleBuyBtnEvent, then checkBuy, then onSuccess, then either launchSubmitOrder or getOrderInfo
 * followed by launchModifyOrder. The fields currentGoodsId, currentGoodsType, mCheckBuy and
 * mTradeNo carry state between those asynchronous steps and let onActivityResult resume the flow
 * after login. The refund button fetches refund info through the same listener callbacks and opens
 * its HTML in a web view.
 */
package com.welrolio.groupurchasing.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgress;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.CommentActivityNew;
import com.welrolio.groupurchasing.activity.DeliverActivity;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.activity.JsBridgeActivity;
import com.welrolio.groupurchasing.activity.LoginActivity;
import com.welrolio.groupurchasing.activity.MyCollectionListActivity;
import com.welrolio.groupurchasing.activity.SubmitOrderActivity;
import com.welrolio.groupurchasing.activity.WebViewActivity_X5;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.CheckBuy;
import com.welrolio.groupurchasing.entity.Feedback;
import com.welrolio.groupurchasing.entity.GoodsAttribute;
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.entity.OrderInfo;
import com.welrolio.groupurchasing.entity.OrderItem;
import com.welrolio.groupurchasing.entity.RefundInfo;
import com.welrolio.groupurchasing.entity.SubTrade;
import com.welrolio.groupurchasing.listener.CommentCompleteListener;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.StarBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The adapter is its own listener for AppApi callbacks, for comment completion and for activity
 * results, so every network reply and resumed flow comes back to the methods below.
 * onActivityResult only runs if the holder of the interface passes results in.
 */
public class PaiedOrderListAdapter extends BaseAdapter
		implements CommentCompleteListener, ApiRequestListener, MyCollectionListActivity.OnActivityResultListener {

	protected static final String TAG = "paiedOrderListAdapter";
	/**
	 * Edit mode shows the row checkboxes, changes how view types are chosen, grays out some rows
	 * and turns the purchase buttons into no-ops.
	 */
	private boolean isEdit;

	/**
	 * setListData swaps in the caller's list object itself, so clearList and addData then change
	 * that same list.
	 */
	private List<OrderItem> orderItems = new ArrayList<OrderItem>();

	/**
	 * These point at the comment button and star bar of the row whose comment button was clicked
	 * last, so onCommentComplete knows which widgets to swap.
	 */
	private Button bt;
	private StarBar rbar_all_score;
	/**
	 * Shared image options so every row shows the same placeholder while an image loads and when
	 * loading fails.
	 */
	BitmapDisplayConfig config;
	private PictureUtils pictureUtils;
	/**
	 * Holds the most recent refund reply between handleRefundInfo and handleRefundDetails.
	 */
	private RefundInfo refundInfo;

	/**
	 * Several click handlers and callbacks cast mContext to Activity, so those paths need an
	 * Activity here, not just any Context.
	 */
	public PaiedOrderListAdapter(Context context) {
        mContext = context;
        mSession = Session.get(context);
        pictureUtils = PictureUtils.getInstance(context);
        config = new BitmapDisplayConfig();
        config.setLoadFailedDrawable(mContext.getResources().getDrawable(R.drawable.default_list_pic));
        config.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.default_list_pic));
    }
	
	/**
	 * Notifying rebinds every visible row, so view types are recomputed and the checkboxes and row
	 * enabling follow the new mode.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}
	
	public boolean getEdit(){
		return isEdit;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty. setListData(null) is the case that leaves it null, and
		// addData rebuilds the list in that case.
		return orderItems == null ? 0 : orderItems.size();
	}
	
	/**
	 * The list is kept by reference, not copied.
	 */
	public void setListData(List<OrderItem> listData) {
        orderItems = listData;
        notifyDataSetChanged();
    }
	/**
	 * The list is emptied in place, so the caller's list passed to setListData is emptied as well.
	 */
	public void clearList(){
		if(orderItems != null){
			orderItems.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return orderItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, and the non-comment click path passes this value to
		// performItemClick.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// getItemViewType returns only 0, 1 or 2, so the count of 3 keeps every type inside the
		// range BaseAdapter expects.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		OrderItem item = orderItems.get(position);
		// The default of 1 survives only in edit mode when no rule matches. Examples: edit mode
		// with otype "2" gives 1. Edit mode with sp_type 0, status "8" and is_tujia 1 gives 2, and
		// with status "7" it gives 1. Outside edit mode the result is only 2 (tujia or sp_type 2)
		// or 0. Types 0 and 1 inflate the same layout but are recycled in separate pools.
		int vt = 1;
		if(isEdit){
			if(!"2".equals(item.getOtype())){
				if(item.getSp_type() == 2){
					vt = 2;
				}else if("5".equals(item.getStatus()) || "8".equals(item.getStatus())){
					vt = item.getIs_tujia() == 1 ? 2 : 0;
				}
			}
		}else{
			vt = item.getIs_tujia() == 1 || item.getSp_type() == 2 ? 2 : 0;
		}
		
		return vt;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Only type 2 picks the tujia layout. Because the type decides which pool a recycled
		// convertView comes from, a reused view always matches this choice.
		boolean  isTujia = getItemViewType(position) == 2;
		if (convertView == null) {
			if(isTujia){
				convertView = View.inflate(mContext, R.layout.paied_order_list_item_tujia, null);
			}else{
				convertView = View.inflate(mContext, R.layout.paied_order_list_item, null);
			}
			viewHolder = new ViewHolder();
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			viewHolder.iv_product = (ImageView)convertView.findViewById(R.id.iv_icon);
			viewHolder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
			viewHolder.tv_price = (TextView)convertView.findViewById(R.id.tv_price);
			viewHolder.tv_count = (TextView)convertView.findViewById(R.id.tv_count);
			viewHolder.tv_price_info = (TextView)convertView.findViewById(R.id.tv_price_info);
			// movie
			viewHolder.tv_movie_title = (TextView)convertView.findViewById(R.id.tv_movie_title);
			viewHolder.bt_movie_purchase_again = (Button)convertView.findViewById(R.id.bt_move_purchase_again);
			viewHolder.tv_movie_name = (TextView)convertView.findViewById(R.id.tv_movie_name);
			viewHolder.tv_movie_price_info = (TextView)convertView.findViewById(R.id.tv_movie_price_info);
			viewHolder.tv_movie_count = (TextView)convertView.findViewById(R.id.tv_movie_count);
			viewHolder.iv_movie_icon = (ImageView)convertView.findViewById(R.id.iv_movie_icon);
			viewHolder.tv_price_info_ico = (TextView)convertView.findViewById(R.id.tv_price_info_ico);
			viewHolder.tv_state = (TextView)convertView.findViewById(R.id.tv_state);
			viewHolder.bt_comment = (Button)convertView.findViewById(R.id.bt_comment);
			viewHolder.bt_move_comment = (Button)convertView.findViewById(R.id.bt_move_comment);
			viewHolder.bt_purchase_again = (Button)convertView.findViewById(R.id.bt_purchase_again);
			viewHolder.bt_express = (Button)convertView.findViewById(R.id.bt_express);
			viewHolder.bt_payback = (Button) convertView.findViewById(R.id.bt_payback);
			viewHolder.rbar_all_score = (StarBar) convertView.findViewById(R.id.rbar_all_score);
			viewHolder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
			viewHolder.rv_product = (FrameLayout) convertView.findViewById(R.id.rv_product);
			viewHolder.item = (RelativeLayout) convertView.findViewById(R.id.item);

			viewHolder.phone_ll = (LinearLayout) convertView.findViewById(R.id.phone_ll);
			viewHolder.tv_phone_num = (TextView) convertView.findViewById(R.id.tv_phone_num);
			viewHolder.tv_phone_price_info = (TextView) convertView.findViewById(R.id.tv_phone_price_info);

			// Only the tujia layout has a date field. Other holders keep tv_date null, so it is
			// touched only when isTujia is true.
			if(isTujia){
				viewHolder.tv_date  = (TextView)convertView.findViewById(R.id.tv_date);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// data
		viewHolder.tv_state.setVisibility(View.VISIBLE);
		viewHolder.bt_comment.setVisibility(View.GONE);
		viewHolder.rbar_all_score.setVisibility(View.GONE);
		final OrderItem orderItem = orderItems.get(position);

		// Each date range is shown as checkin date, "～", checkout date. If both info objects
		// exist, the CheckInInfo range is written second and wins.
		if(isTujia){
			OrderItem.TujiaCheckinInfo tujia_checkin_info = orderItem.getTujia_checkin_info();
			// 途家
			if(tujia_checkin_info != null){
				viewHolder.tv_date.setVisibility(View.VISIBLE);
				viewHolder.tv_date.setText( tujia_checkin_info.getCheckin_date(true) + "～" + tujia_checkin_info.getCheckout_date(true));
			}
			OrderItem.CheckInInfo checkinInfo = orderItem.getCheckInInfo();
			//    旅行
			if(checkinInfo != null){
				viewHolder.tv_date.setVisibility(View.VISIBLE);
				viewHolder.tv_date.setText( checkinInfo.getCheckin_date(true) + "～" + checkinInfo.getCheckout_date(true));
			}
		}
		if(isEdit){
			viewHolder.checkBox.setVisibility(View.VISIBLE);
		}else{
			viewHolder.checkBox.setVisibility(View.GONE);
		}
		
		// The checkbox mirrors the item's isClickable flag, so the selection stays tied to the
		// data when rows are recycled.
		viewHolder.checkBox.setChecked(orderItem.isClickable());
		// A null or empty trade type string hides the whole status frame. Otherwise the frame is
		// shown and a status label is chosen below.
		String status = orderItem.getTrade_type_str();
		if(status != null && !"".equals(status)){
			viewHolder.rv_product.setVisibility(View.VISIBLE);
			if(isTujia){
				OrderItem.TujiaCheckinInfo tujia_checkin_info = orderItem.getTujia_checkin_info();
				if(tujia_checkin_info != null){
					// For tujia rows, tujia status codes 4, 5 and 8 show the order's trade type
					// string, and other codes show the tujia status text. A CheckInInfo status,
					// when present, then overwrites either one.
					if(tujia_checkin_info.getStatus_code() == 4 || tujia_checkin_info.getStatus_code() == 5 || tujia_checkin_info.getStatus_code() == 8){
						viewHolder.tv_order_status.setText(orderItem.getTrade_type_str());
					}else{
						viewHolder.tv_order_status.setText( tujia_checkin_info.getStatus());
					}
				}
					OrderItem.CheckInInfo checkInInfo = orderItem.getCheckInInfo();
					if(checkInInfo != null){
						viewHolder.tv_order_status.setText( checkInInfo.getStatus());
					}
			}else {
				viewHolder.tv_order_status.setText(orderItem.getTrade_type_str());
			}
			// The font size depends on the length of the trade type string, even when other text
			// was shown. For example, a 6-character string gives 12sp and a 5-character one gives
			// 14sp.
			if(status.length() > 5){
				viewHolder.tv_order_status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
			}else{
				viewHolder.tv_order_status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
			}
		}else{
			viewHolder.rv_product.setVisibility(View.GONE);
		}

		// Orders with otype "2" use the movie widgets. Every other otype uses the group-buy
		// widgets, and the two helpers keep the two sets mutually exclusive.
		if("2".equals(orderItem.getOtype())){ //movie
			controlMovieLayout(viewHolder,View.VISIBLE);
			controlTuanLayout(viewHolder,View.GONE);

			viewHolder.tv_movie_title.setText(orderItem.getSname());
			viewHolder.tv_movie_name.setText(orderItem.getProduct());
			// Trailing zero cents are dropped before formatting, so "35.00" becomes "35" while
			// "35.50" stays as it is.
			viewHolder.tv_movie_price_info.setText(mContext.getString(R.string.paied_movie_price, orderItem.getTotal_fee().contains(".00") ? orderItem.getTotal_fee().replace(".00", "") : orderItem.getTotal_fee()));
			viewHolder.tv_movie_count.setText(mContext.getString(R.string.paied_movie_count, orderItem.getAmount()));
			if("1".equals(orderItem.getIs_cbuy())){
				viewHolder.bt_movie_purchase_again.setVisibility(View.VISIBLE);
				viewHolder.bt_movie_purchase_again.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RecordUtils.onEvent(mContext, R.string.td_my_paied_again_buy);
						if(AppUtils.isNetworkAvailable(mContext)){
							Intent intent = new Intent(mContext, CinemaDetailActivity.class);
							intent.putExtra("cinemaId", orderItem.getGoods_id());
							// The cinema screen opens for result only when the goods type is not
							// "7" or "10". For those two types the click does nothing after the
							// network check.
							if(!orderItem.getGoods_type().equals("7")&&!orderItem.getGoods_type().equals("10")) {
								((Activity) (mContext)).startActivityForResult(intent, 0);
							}
						}else{
							ShowMessage.ShowToast(mContext, "请检查网络连接");
						}
					}
				});
			}else{
				viewHolder.bt_movie_purchase_again.setVisibility(View.GONE);
			}
		}else{ //tuan
			controlMovieLayout(viewHolder,View.GONE);
			controlTuanLayout(viewHolder, View.VISIBLE);

			viewHolder.tv_title.setText(orderItem.getProduct());
			String btStatus = orderItem.getStatus();
			// A score that is missing or fails to parse stays 0, so it is treated like an unscored
			// order.
			float score = 0f;
			try{
				score = Float.parseFloat(orderItem.getScore());
			}catch(Exception e){

			}
			// Branch order matters. Status "8" with score 0 shows the status text. Status "8" with
			// score up to 5 (for example "4.5") shows the stars. Status "8" with a score above 5
			// (for example "6") matches none of the following cases and lands in the final branch
			// that hides everything.
			if("8".equals(btStatus) && score == 0){//已评价
				viewHolder.tv_state.setText("已评价");
				viewHolder.tv_state.setVisibility(View.VISIBLE);
				viewHolder.bt_comment.setVisibility(View.GONE);
				viewHolder.rbar_all_score.setVisibility(View.GONE);
				viewHolder.bt_payback.setVisibility(View.GONE);
				viewHolder.bt_express.setVisibility(View.GONE);
			}else if("8".equals(btStatus) && score <= 5){

				viewHolder.rbar_all_score.setVisibility(View.VISIBLE);
				viewHolder.rbar_all_score.setStar(score);

				viewHolder.tv_state.setVisibility(View.GONE);
				viewHolder.bt_comment.setVisibility(View.GONE);
				viewHolder.bt_payback.setVisibility(View.GONE);
				viewHolder.bt_express.setVisibility(View.GONE);
			}else if("7".equals(btStatus)){
				viewHolder.bt_comment.setVisibility(View.VISIBLE);
				viewHolder.tv_state.setVisibility(View.GONE);
				viewHolder.rbar_all_score.setVisibility(View.GONE);
				viewHolder.bt_payback.setVisibility(View.GONE);
				viewHolder.bt_express.setVisibility(View.GONE);

			}else if("5".equals(btStatus) || "6".equals(btStatus)){//退款
				viewHolder.bt_payback.setVisibility(View.VISIBLE);
				viewHolder.tv_state.setVisibility(View.GONE);
				viewHolder.rbar_all_score.setVisibility(View.GONE);
				viewHolder.bt_comment.setVisibility(View.GONE);
				viewHolder.bt_express.setVisibility(View.GONE);
			}else if("12".equals(btStatus)){//查看物流
				viewHolder.bt_express.setVisibility(View.VISIBLE);
				viewHolder.tv_state.setVisibility(View.GONE);
				viewHolder.rbar_all_score.setVisibility(View.GONE);
				viewHolder.bt_comment.setVisibility(View.GONE);
				viewHolder.bt_payback.setVisibility(View.GONE);
			} else if ("17".equals(btStatus)||"14".equals(btStatus)) {
				// Status "17" or "14" shows the item's tips text, or an empty label when there are
				// no tips.
				String tips = orderItem.getTips();
				if(TextUtils.isEmpty(tips)){
					viewHolder.tv_state.setText("");
				}else{
					viewHolder.tv_state.setText(tips);
				}
				viewHolder.tv_state.setVisibility(View.VISIBLE);
				viewHolder.bt_express.setVisibility(View.GONE);
				viewHolder.rbar_all_score.setVisibility(View.GONE);
				viewHolder.bt_comment.setVisibility(View.GONE);
				viewHolder.bt_payback.setVisibility(View.GONE);

			}else{
				viewHolder.bt_comment.setVisibility(View.GONE);
				viewHolder.tv_state.setVisibility(View.GONE);
				viewHolder.rbar_all_score.setVisibility(View.GONE);
				viewHolder.bt_payback.setVisibility(View.GONE);
				viewHolder.bt_express.setVisibility(View.GONE);
			}
			// Same ".00" trimming as the movie price, so "120.00" shows as "¥ 120".
			viewHolder.tv_price.setText("¥ " + (orderItem.getTotal_fee().contains(".00") ? orderItem.getTotal_fee().replace(".00", "") : orderItem.getTotal_fee()));
			viewHolder.tv_count.setText("数量: " + orderItem.getAmount());
			// With ftype "1" the comment button opens the comment screen and records this row's
			// button and star bar for onCommentComplete. Any other ftype hands the click to the
			// ListView as a whole-row click.
			if("1".equals(orderItem.getFtype())){

				viewHolder.bt_comment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RecordUtils.onEvent(mContext, R.string.td_my_paied_comment_click);
						bt = viewHolder.bt_comment;
						rbar_all_score = viewHolder.rbar_all_score;
						// Only the first feedback entry is passed on. With no feedback entries the
						// click is recorded but no screen opens.
						if(orderItem.getFeedback() != null && orderItem.getFeedback().size() > 0) {
							Feedback feedback = orderItem.getFeedback().get(0);
							CommentActivityNew.startActivityForResult((Activity) mContext, 0, orderItem.getTrade_no(), orderItem.getGoods_id(), feedback);
						}
					}
				});
			}else{
				viewHolder.bt_comment.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// 交给所在列表按整项点击处理
						ListView mListView = (ListView) v.getParent().getParent().getParent();
						mListView.performItemClick((View) v.getParent(), position + 1, getItemId(position));
					}
				});
				
			}
			// Repurchase has three routes. Tujia or sp_type 2 orders open the goods detail screen.
			// Goods types "7" and "10" open the H5 buy URL. All other orders go through the
			// check-buy request.
			if("1".equals(orderItem.getIs_cbuy())){ //可以购买
				viewHolder.bt_purchase_again.setVisibility(View.VISIBLE);
				viewHolder.bt_purchase_again.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//只是普通的团购的单子、才会直接购买

						//含途家时，点“再次购买”指向详情页
						if(orderItem.getIs_tujia() == 1 || orderItem.getSp_type() == 2){
							Intent intent = new Intent(mContext, GoodsDetailActivity.class);
							intent.putExtra("goods_id", orderItem.getGoods_id());
							intent.putExtra("goods_type", orderItem.getGoods_type());
							intent.putExtra("product", orderItem.getProduct());
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent);
						}else {
							if (orderItem.getGoods_type().equals("7") || orderItem.getGoods_type().equals("10")) {
								Intent intent = new Intent(mContext, JsBridgeActivity.class);
								intent.putExtra("h5_url", orderItem.getGo_buy_url());
								mContext.startActivity(intent);
							} else {
								RecordUtils.onEvent(mContext, R.string.td_my_paied_again_buy);
								if(orderItem != null) {
									currentGoodsId = null;
									// Sub-trade goods ids are joined with commas in order, so sub
									// trades with ids 11 and 12 give "11,12". Without sub trades
									// the order's own goods id is used.
									if (orderItem.getSub_trade() != null && orderItem.getSub_trade().size() > 0) {
										for (SubTrade sub : orderItem.getSub_trade()) {
											if (currentGoodsId == null) {
												currentGoodsId = sub.getGoods_id();
											} else {
												currentGoodsId = currentGoodsId + "," + sub.getGoods_id();
											}
										}
									} else {
										currentGoodsId = orderItem.getGoods_id();
									}
								}
								// The id and type are stored in fields, not passed only as
								// arguments, so onActivityResult can repeat handleBuyBtnEvent
								// after a login round trip.
								currentGoodsType = orderItem.getGoods_type();
								if (AppUtils.isNetworkAvailable(mContext)) {
									handleBuyBtnEvent(currentGoodsId, currentGoodsType);
								} else {
									ShowMessage.ShowToast(mContext, "请检查网络连接");
								}
							}
						}
					}
				});
			}else{
				viewHolder.bt_purchase_again.setVisibility(View.GONE);
			}
		}

		// The logistics and refund listeners are set on every row whatever the button's
		// visibility, so a recycled button always acts on its current order.
		viewHolder.bt_express.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DeliverActivity.class);
				intent.putExtra("trade_no", orderItem.getTrade_no());
				mContext.startActivity(intent);
			}
		});
		// The progress dialog opened here is closed in onSuccess or onError for
		// TRADE_REFUND_REFUND_INFO_JSON.
		viewHolder.bt_payback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//退款
				ShowProgressDialog.ShowProgressOn(mContext, "加载信息中", "请稍等...");
				AppApi.getRefundInfo(mContext, PaiedOrderListAdapter.this, orderItem.getTrade_no());
			}
		});

		// The movie comment button only shows a toast.
		viewHolder.bt_move_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowMessage.showToast((Activity) mContext, "评价电影");
			}
		});
		
		// The first image whose width string equals "220", ignoring case, is used. With no match
		// or no images the URL stays null and is still passed to display below.
		String imageUrl = null;
		List<Image> images = orderItem.getImages();
		if (images != null) {
			Iterator<Image> image = images.iterator();
			while (image.hasNext()) {
				Image img = image.next();
				String width = img.getWidth();
				if ("220".equalsIgnoreCase(width)) {
					imageUrl = img.getImage();
					break;
				}
			}
		}
		LogUtils.i(TAG + "图片地址==" + imageUrl);
		// In edit mode both purchase buttons get empty listeners, so tapping them does nothing.
		// Leaving edit mode triggers a rebind that sets the real listeners again, for rows whose
		// is_cbuy is "1".
		if(isEdit){
			viewHolder.bt_movie_purchase_again.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			viewHolder.bt_purchase_again.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			// Movie orders and orders whose is_del is "0" are disabled and grayed in edit mode.
			// All other rows stay enabled with the normal selector background.
			if("2".equals(orderItem.getOtype())){
				convertView.setEnabled(false);
				viewHolder.item.setBackgroundColor(mContext.getResources().getColor(R.color.bg_common_gray));
			}else if("0".equals(orderItem.getIs_del())){
				convertView.setEnabled(false);
				viewHolder.item.setBackgroundColor(mContext.getResources().getColor(R.color.bg_common_gray));
			}else{
				convertView.setEnabled(true);
				viewHolder.item.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.list_view_item_bg_selector));
			}
		}else{
			convertView.setEnabled(true);
			viewHolder.item.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.list_view_item_bg_selector));
		}

		// Goods types "7" and "10" hide the price, count and movie text and show the phone row
		// instead. That row shows the mobile number and the total fee without the ".00" trimming.
		if(orderItem.getGoods_type().equals("7")||orderItem.getGoods_type().equals("10")) {
			viewHolder.bt_payback.setVisibility(View.GONE);
			viewHolder.tv_price_info.setVisibility(View.GONE);
			viewHolder.tv_price.setVisibility(View.GONE);
			viewHolder.tv_count.setVisibility(View.GONE);
			viewHolder.tv_movie_name.setVisibility(View.GONE);
			viewHolder.tv_price_info_ico.setVisibility(View.GONE);
			viewHolder.tv_movie_price_info.setVisibility(View.GONE);
			viewHolder.tv_movie_count.setVisibility(View.GONE);


			viewHolder.tv_phone_num.setText("充值号码：" + orderItem.getMobile());
			viewHolder.tv_phone_price_info.setText("¥ " + orderItem.getTotal_fee());

			viewHolder.phone_ll.setVisibility(View.VISIBLE);
		}else {
			viewHolder.phone_ll.setVisibility(View.GONE);
		}

		// The image loads last, into iv_product, for every row type, including movie rows.
		pictureUtils.display(viewHolder.iv_product,imageUrl,config);

		return convertView;
	}
	
	/**
	 * Switches all movie-only widgets together. getView always pairs this call with
	 * controlTuanLayout using the opposite visibility.
	 */
	private void controlMovieLayout(ViewHolder viewHolder, int visibility){
		viewHolder.tv_movie_name.setVisibility(visibility);
		viewHolder.tv_movie_price_info.setVisibility(visibility);
		viewHolder.tv_movie_count.setVisibility(visibility);
		viewHolder.tv_movie_title.setVisibility(visibility);
		viewHolder.bt_movie_purchase_again.setVisibility(visibility);
		viewHolder.tv_price_info_ico.setVisibility(visibility);
		viewHolder.iv_movie_icon.setVisibility(visibility);
	}
	/**
	 * Sets every group-buy widget, including all status buttons. The status branches in getView
	 * then narrow which of them stay visible.
	 */
	private void controlTuanLayout(ViewHolder viewHolder, int visibility){
		viewHolder.tv_title.setVisibility(visibility);
		viewHolder.bt_comment.setVisibility(visibility);
		viewHolder.rbar_all_score.setVisibility(visibility);
		viewHolder.tv_price.setVisibility(visibility);
		viewHolder.tv_count.setVisibility(visibility);
		viewHolder.tv_state.setVisibility(visibility);
		viewHolder.bt_purchase_again.setVisibility(visibility);
		viewHolder.tv_price_info.setVisibility(visibility);
		viewHolder.bt_payback.setVisibility(visibility);
		viewHolder.bt_express.setVisibility(visibility);
	}


	/**
	 * Caches the view lookups per inflated row. Ids missing from the inflated layout leave their
	 * fields null, as tv_date is on the non-tujia layout.
	 */
	private static class ViewHolder {
		CheckBox checkBox;
		ImageView  iv_product;
		TextView  tv_title;
		TextView  tv_movie_title;
		TextView  tv_price;
		TextView  tv_count;
		TextView  tv_state;
		TextView  tv_price_info;

		TextView  tv_movie_name;
		TextView  tv_movie_price_info;
		TextView  tv_movie_count;
		TextView tv_order_status;
		TextView tv_date;
		ImageView  iv_movie_icon;

		Button bt_movie_purchase_again;
		Button bt_comment;
		Button bt_move_comment;
		Button bt_purchase_again;
		Button bt_payback;//退款
		Button bt_express;//物流
		StarBar rbar_all_score;
		FrameLayout rv_product;
		TextView  tv_price_info_ico;
		RelativeLayout item;
		LinearLayout phone_ll;
		TextView tv_phone_num;
		TextView tv_phone_price_info;
	}
	
	/**
	 * Swaps the last-clicked comment button for its star bar. A comment click must come first,
	 * since bt and rbar_all_score start out null.
	 */
	@Override
	public void onCommentComplete() {
		bt.setVisibility(View.GONE);
		rbar_all_score.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Appends a further page of orders, creating the list first if setListData left it null.
	 */
	public void addData(List<OrderItem> alist) {
		if(orderItems == null){
			orderItems = new ArrayList<>();
		}
		orderItems.addAll(alist);
		notifyDataSetChanged();
	}

	/**
	 * Repurchase state shared between the asynchronous steps: mCheckBuy and mTradeNo are filled by
	 * the check-buy reply and read when the modify-order screen launches.
	 */
	private CheckBuy mCheckBuy;
	private Context mContext;
	private Session mSession;
	private String currentGoodsId;
	private String currentGoodsType;
	private String mTradeNo = null;

	/**
	 * Needs a session token. With one, it shows a progress indicator and sends the check-buy
	 * request. Without one, it opens login for result, and onActivityResult calls this again with
	 * the stored id and type once a token exists.
	 */
	private void handleBuyBtnEvent(String id, String type) {
		String token = mSession.getToken();
		if ("2".equals(id)) {
			if (!Tools.isNull(token)) {

				ShowProgress.ShowProgressOn(mContext, null, "请稍后");
				checkBuy(id, type);
			} else {
				launchLoginActivity();
			}
		} else {

			if (!Tools.isNull(token)) {
				ShowProgress.ShowProgressOn(mContext, null, "请稍后");
				checkBuy(id, type);
			} else {
				launchLoginActivity();
			}
		}

	}

	/**
	 * The goods id may be a comma-joined list built from sub trades. City and user id come from
	 * the session at the time of the call.
	 */
	private void checkBuy(String goods_id, String goods_type) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("city_id", mSession.getCity_id());
		params.put("uid", mSession.getUid());
		params.put("goods_id", goods_id);
		AppApi.checkBuy(mContext, this,params);
	}

	/**
	 * A non-empty trade number, or missing goods info, sends an order-info request with that trade
	 * number. Only when there is no trade number and goods info is present does the submit screen
	 * open directly. The progress indicator stays up until one of the launch methods or onError
	 * closes it.
	 */
	private void handleGoodsCheckBuy(Object obj) {
		if (obj instanceof CheckBuy) {
			mCheckBuy = (CheckBuy) obj;
			String tradeNo = mCheckBuy.getTrade_no();
			List<GoodsAttribute> goodsAttribute = mCheckBuy.getGoods_info();
			if (!TextUtils.isEmpty(tradeNo) || goodsAttribute == null) {
				mTradeNo = tradeNo;
				getOrderInfo(tradeNo);
			} else {
				launchSubmitOrder(mCheckBuy);
			}
		}
	}

	/**
	 * Closes the progress indicator shown by handleBuyBtnEvent before leaving for the submit
	 * screen.
	 */
	private void launchSubmitOrder(CheckBuy checkBuy) {
		ShowProgress.ShowProgressOff();
		Intent intent = new Intent(mContext, SubmitOrderActivity.class);
		intent.putExtra("check_buy_extra", checkBuy);
		RecordUtils.onEvent(mContext, R.string.td_submit_order);
		mContext.startActivity(intent);
	}

	/**
	 * Public so the login result can be matched in onActivityResult.
	 */
	public static final int REQUEST_CODE_LOGIN = 10003;

	private void getOrderInfo(String tradeNo) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("trade_no", tradeNo);
		params.put("uid", mSession.getUid());
		AppApi.getOrderInfo(mContext, this, params);
	}

	/**
	 * Started for result on the host Activity, so the login outcome comes back through
	 * onActivityResult.
	 */
	private void launchLoginActivity() {
		Intent intent = new Intent(mContext, LoginActivity.class);
		((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_LOGIN);
	}

	/**
	 * Any reply that is not a List is ignored, which leaves the progress indicator showing.
	 */
	private void handleGetOrderInfo(Object obj) {
		if (obj instanceof List<?>) {
			@SuppressWarnings("unchecked")
			ArrayList<OrderInfo> listOrderInfo = (ArrayList<OrderInfo>) obj;
			launchModifyOrder(listOrderInfo);
		}
	}

	/**
	 * Passes the order info together with the last check-buy reply, plus the trade number only
	 * when it is non-empty, so the submit screen gets both.
	 */
	private void launchModifyOrder(ArrayList<OrderInfo> listOrderInfo) {
		ShowProgress.ShowProgressOff();
		Intent intent = new Intent(mContext, SubmitOrderActivity.class);
		intent.putExtra("order_info_extra", listOrderInfo);
		intent.putExtra("check_buy_extra", mCheckBuy);
		if (!TextUtils.isEmpty(mTradeNo)) {
			intent.putExtra("trade_no_extra", mTradeNo);
		}
		RecordUtils.onEvent(mContext, R.string.td_submit_order);
		mContext.startActivity(intent);
	}

	/**
	 * Replies are routed by action. The refund reply closes its dialog here, while the two
	 * purchase replies close theirs in the launch methods.
	 */
	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		switch (method) {
			case GOODS_DETAIL_CHECK_BUY_JSON:
				handleGoodsCheckBuy(obj);
				break;
			case GOODS_GET_ORDER_INFO_JSON:
				handleGetOrderInfo(obj);
				break;
			case TRADE_REFUND_REFUND_INFO_JSON:
				ShowProgressDialog.ShowProgressOff();
				handleRefundInfo(obj);
				break;
			default:
				break;
		}

	}

	/**
	 * Check-buy and refund errors show the server message only when it is a ResponseErrorMessage.
	 * An order-info error of any other kind falls through to the same network toast used for
	 * NETWORK_FAILED.
	 */
	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		switch (method) {
			case GOODS_DETAIL_CHECK_BUY_JSON:
				ShowProgress.ShowProgressOff();
				if (statusCode instanceof ResponseErrorMessage) {
					ResponseErrorMessage rem = (ResponseErrorMessage) statusCode;
					ShowMessage.showToast((Activity) mContext, rem.getMessage());
				}
				break;
			case GOODS_GET_ORDER_INFO_JSON:
				ShowProgress.ShowProgressOff();
				if (statusCode instanceof ResponseErrorMessage) {
					ResponseErrorMessage rem = (ResponseErrorMessage) statusCode;
					ShowMessage.showToast((Activity) mContext, rem.getMessage());
					break;
				}
				// Any other failure falls through to the network message.
			case NETWORK_FAILED:
				ShowMessage.ShowToast(mContext, "请检查网络连接");
				break;
			case TRADE_REFUND_REFUND_INFO_JSON:
				ShowProgressDialog.ShowProgressOff();
				if (statusCode instanceof ResponseErrorMessage) {
					ResponseErrorMessage rem = (ResponseErrorMessage) statusCode;
					ShowMessage.showToast((Activity) mContext, rem.getMessage());
				}
				break;
			default:
				break;
		}
	}


	/**
	 * The login result code is not checked. Success is judged by whether the session now holds a
	 * token, and only then is the stored purchase retried.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_LOGIN) {
			if (!TextUtils.isEmpty(mSession.getToken())) {
				handleBuyBtnEvent(currentGoodsId, currentGoodsType);
			}
		}
	}

	/**
	 * Returns the live backing list, not a copy.
	 */
	public List<OrderItem> getDatas() {
		return orderItems;
	}

	/**
	 * 退款
	 */
	private void handleRefundInfo(Object obj) {
		// A null reply or one of another type only shows a toast.
		if (obj != null && obj instanceof RefundInfo) {
			refundInfo = (RefundInfo) obj;
			handleRefundDetails();
		} else {
			ShowMessage.showToast((Activity) mContext, "没有退款信息");
		}
	}

	/**
	 * The refund HTML goes to the web view as its content, with type 1 and a fixed title.
	 */
	private void handleRefundDetails() {
		if (refundInfo != null) {
			Intent intent = new Intent(mContext, WebViewActivity_X5.class);
			intent.putExtra("type", 1);
			intent.putExtra("title", "退款详情页面");
			intent.putExtra("content", refundInfo.getHtml());
			mContext.startActivity(intent);
		}
	}

}
