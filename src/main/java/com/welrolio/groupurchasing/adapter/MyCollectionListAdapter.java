/*
 * Shows a user's collected goods as list rows, each with a picture, prices, a description and a
 * buy button whose label and state follow the item's sold-out, time-left, type and joined flags. A
 * multi-select mode shows checkboxes and records the chosen positions both in its own list and in
 * the caller's map, reporting each change to a listener. Outside that mode, a tap opens the goods
 * detail and a long press hands the position to a delete listener. The buy button runs an async
 * flow through AppApi: a lottery join for type "3" goods, otherwise a purchase check and then
 * either a new order or an existing order's info, with this adapter receiving the callbacks. When
 * login or phone binding is needed, the host activity must forward its results to onActivityResult
 * so the stored goods id and type can be retried.
 */
package com.welrolio.groupurchasing.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import com.welrolio.groupurchasing.activity.TicketListActivity.OnActivityResultListener;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.AppApi.Action;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.CheckBuy;
import com.welrolio.groupurchasing.entity.CollecionItem;
import com.welrolio.groupurchasing.entity.GoodsAttribute;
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

public class MyCollectionListAdapter extends BaseAdapter implements
		OnClickListener, ApiRequestListener, OnActivityResultListener {
	/**
	 * Used both for the login screen and for the phone-binding screen, so onActivityResult retries
	 * the purchase after either one.
	 */
	private static final int REQUEST_CODE_LOGIN = 10001;

    private Activity mContext;
    
    /**
     * Set by the buy button's click so that the async callbacks and the retry after login know
     * which goods to act on.
     */
    private String currentGoodsId;
	private String currentGoodsType;
    
    private List<CollecionItem> collecionItems;
    
    /**
     * Kept from the latest purchase-check reply, because launchModifyOrder sends it along with the
     * order info.
     */
    private CheckBuy checkBuy;
    
    /**
     * The caller's map, written by the checkbox listener as position to checked flag; entries are
     * overwritten and never removed here.
     */
    private HashMap<Integer, Boolean> checked_items;

	private RecentViewDeleteListener recentViewDeleteListener;

    private PictureUtils mPictureUtils;
    
    /**
     * When true, rows show checkboxes, a tap toggles selection and a long press is not consumed.
     */
    private boolean mutiChecked;
    
    /**
     * Positions currently ticked; each position appears at most once, and the list is emptied
     * whenever a row is drawn while multi-select is off.
     */
    private List<Integer> checked_positions;
    private Session mSession;
    
	private MutiDeleteCheckedChangeListener mutiDeleteCheckedChangeListener;
    
    public MyCollectionListAdapter(Activity context, List<CollecionItem> collecionItems, HashMap<Integer, Boolean> checked_items,
			RecentViewDeleteListener recentViewDeleteListener, MutiDeleteCheckedChangeListener mutiDeleteCheckedChangeListener, boolean showLeftTime) {
    	this.mContext = context;
    	this.mSession = Session.get(context);
    	this.collecionItems = collecionItems;
    	this.checked_items = checked_items;
		this.recentViewDeleteListener = recentViewDeleteListener;
		this.mutiDeleteCheckedChangeListener = mutiDeleteCheckedChangeListener;
		this.checked_positions = new ArrayList<Integer>();
    	this.mPictureUtils = PictureUtils.getInstance(context);
    	// config is a field initializer declared below, but Java runs field initializers before
    	// the constructor body, so it is already set here.
    	config.setLoadFailedDrawable(mContext.getResources().getDrawable(R.drawable.default_list_pic));
    	config.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.default_list_pic));
    }
    
    BitmapDisplayConfig config = new BitmapDisplayConfig();

	@Override
	public int getCount() {
		return collecionItems == null ? 0 : collecionItems.size();
	}

	@Override
	public Object getItem(int position) {
		return collecionItems.get(position);
	}
	
	public void setListData(List<CollecionItem> collecionItems) {
    	// The list is replaced, not copied, so later changes the caller makes to it appear on the
    	// next redraw.
    	this.collecionItems =  collecionItems;
    	notifyDataSetChanged();
    }

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_collection_list, null);
			holder = new ViewHolder();
			holder.ll_item = (LinearLayout)convertView.findViewById(R.id.ll_item);
			holder.cb_checked = (CheckBox)convertView.findViewById(R.id.cb_checked);
			holder.iv_product = (ImageView)convertView.findViewById(R.id.iv_product);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.price = (TextView)convertView.findViewById(R.id.price);
			holder.value = (TextView)convertView.findViewById(R.id.value);
			holder.priceView = (TextView) convertView.findViewById(R.id.collect_price_view);
		    holder.la = (TextView)convertView.findViewById(R.id.la);
		    holder.buyButtonTv = (Button) convertView.findViewById(R.id.tv_buy_button);
		    holder.appointment = (ImageView)convertView.findViewById(R.id.iv_appointment);
		    holder.description = (TextView)convertView.findViewById(R.id.tv_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// The listener is removed first because a recycled view still carries the previous row's
		// listener, and the setChecked calls below would otherwise record a change for the wrong
		// position.
		holder.cb_checked.setOnCheckedChangeListener(null);
		if(mutiChecked) {
			holder.cb_checked.setVisibility(View.VISIBLE);
			holder.la.setVisibility(View.VISIBLE);
			if(checked_positions.contains(position)) {
				holder.cb_checked.setChecked(true);
			}else {
				holder.cb_checked.setChecked(false);
			}
		} else {
			// Leaving multi-select drops all ticked positions, so switching it back on starts with
			// nothing selected.
			checked_positions.clear();
			holder.cb_checked.setChecked(false);
			holder.cb_checked.setVisibility(View.GONE);
			holder.la.setVisibility(View.GONE);
		}
		
		CollecionItem collecionItem = collecionItems.get(position);
		
		if(collecionItem != null) {
			List<Image> images = collecionItem.getImages();
			String imageUrl = null;
			// Takes the first image whose width string is "220"; if no image matches, imageUrl
			// stays null and is still passed to display.
			for (Image image : images) {
				String width = image.getWidth();
				if("220".equalsIgnoreCase(width)) {
					imageUrl = image.getImage();
					break;
				}
			}
			mPictureUtils.display(holder.iv_product, imageUrl, config);
			holder.title.setText(collecionItem.getProduct());
			// A ".00" suffix is stripped for display, e.g. "12.00" becomes "¥12" while "12.50"
			// stays "¥12.50"; replace removes every ".00" in the string, not only a trailing one.
			holder.price.setText("¥" + (collecionItem.getPrice().contains(".00") ? collecionItem.getPrice().replace(".00", "") : collecionItem.getPrice()));
			// TuJia items and sp_type 2 items show no original price; other items show the
			// original price struck through, and sp_type 2 uses the short title as its
			// description.
			if(collecionItem.isTuJia()) {
				holder.value.setText(null);
				holder.description.setText(collecionItem.getTitle());
			} else if (collecionItem.getSp_type() == 2) {
				holder.value.setText(null);
				holder.description.setText(collecionItem.getShort_title());
			}else {
				// The strike-through flag is added to the paint's existing flags, so other text
				// styling on the view is kept.
				holder.value.getPaint().setFlags(holder.value.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				holder.value.setText("¥" + (collecionItem.getValue().contains(".00") ? collecionItem.getValue().replace(".00", "") : collecionItem.getValue()));
				holder.description.setText(collecionItem.getTitle());
			}
			setListener(holder, position);
			
			
			if ("1".equals(collecionItem.getIs_appointment())) {
					holder.appointment.setVisibility(View.VISIBLE);
			} else {
				holder.appointment.setVisibility(View.GONE);
			}
			
			setBuyButtonStatus(collecionItem, holder.buyButtonTv);
			
			String l_content = collecionItem.getL_content();
			// A non-empty l_content takes the original price's place: the price view shows it and
			// the struck-through value is hidden.
			if (!TextUtils.isEmpty(l_content)) {
				holder.priceView.setVisibility(View.VISIBLE);
				holder.value.setVisibility(View.GONE);
				holder.priceView.setText(l_content);
			}else {
				holder.priceView.setVisibility(View.GONE);
				holder.value.setVisibility(View.VISIBLE);
			}

		}
		return convertView;
	}
	
	/**
	 * Decides the button's label, background, colour and enabled state; both sold-out and expired,
	 * or either one alone, give a disabled grey button.
	 */
	private void setBuyButtonStatus(CollecionItem collecionItem, TextView mBtnBuy) {
		boolean isSellUp = "1".equals(collecionItem.getIs_sell_up());  // 售罄
		boolean isOutOfDate = false; // 过期
		// left_time is parsed as whole seconds or units, with 0 or below meaning expired; a null
		// or non-numeric value throws, is swallowed, and leaves the item counted as not expired.
		try {
			int left_time = Integer.parseInt(collecionItem.getLeft_time());
			if (left_time <= 0) {
				isOutOfDate = true;
			} else {
				isOutOfDate = false;
			}	
		} catch (Exception ex) {}

		if (isSellUp && isOutOfDate) {
			mBtnBuy.setText("已结束");
			mBtnBuy.setBackgroundResource(0);
			mBtnBuy.setTextColor(mContext.getResources().getColor(R.color.color_79));
			mBtnBuy.setEnabled(false);
		} else if (isSellUp) {
			mBtnBuy.setText("已卖光");
			mBtnBuy.setBackgroundResource(0);
			mBtnBuy.setTextColor(mContext.getResources().getColor(R.color.color_79));
			mBtnBuy.setEnabled(false);
		} else if (isOutOfDate) {
			mBtnBuy.setText("已结束");
			mBtnBuy.setBackgroundResource(0);
			mBtnBuy.setTextColor(mContext.getResources().getColor(R.color.color_79));
			mBtnBuy.setEnabled(false);
		} else {
			// Type "3" goods get join wording: if_join "1" means already joined (disabled), any
			// other non-empty value means joinable; with an empty if_join the button keeps
			// whatever state the recycled view already had.
			if ("3".equals(collecionItem.getGoods_type())) {
				String if_join = collecionItem.getIf_join();
				if (!TextUtils.isEmpty(if_join)) {
					if ("1".equals(if_join)) {
						mBtnBuy.setText("已参与");
						mBtnBuy.setBackgroundResource(0);
						mBtnBuy.setTextColor(mContext.getResources().getColor(R.color.color_79));
						mBtnBuy.setEnabled(false);
					} else {
						mBtnBuy.setClickable(true);
						mBtnBuy.setEnabled(true);
						mBtnBuy.setBackgroundResource(R.drawable.pay_btn_selector);
						mBtnBuy.setTextColor(mContext.getResources().getColor(R.color.white));
						mBtnBuy.setText("马上参与");
					}
				}
			} else {
				mBtnBuy.setClickable(true);
				mBtnBuy.setEnabled(true);
				mBtnBuy.setText("立即购买");
				mBtnBuy.setBackgroundResource(R.drawable.pay_btn_selector);
				mBtnBuy.setTextColor(mContext.getResources().getColor(R.color.white));
			}
		}
	}
	
	/**
	 * The listeners capture this row's position and holder, so they are set again on every getView
	 * to follow view recycling.
	 */
	private void setListener(final ViewHolder holder, final int position) {
		holder.cb_checked.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Keeps checked_positions and checked_items in step, then tells the multi-delete
				// listener so it can refresh its own counts or buttons.
				if(isChecked) {
					if(!checked_positions.contains(position)) {
						checked_positions.add(position);
					}
					checked_items.put(position, true);
				} else {
					if(checked_positions.contains(position)) {
						// Boxed so that List.remove removes the matching value; passing the int
						// would remove by index instead.
						checked_positions.remove(new Integer(position));
					}
					checked_items.put(position, false);
				}
				mutiDeleteCheckedChangeListener.onMutiCheckedChangeListener();
			}
		});
		holder.ll_item.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi") @Override
			public void onClick(View v) {
				// In multi-select a tap toggles the checkbox, which runs the checked-change
				// listener above rather than opening the goods.
				if(mutiChecked) {
				   boolean checked = holder.cb_checked.isChecked();
				   holder.cb_checked.setChecked(!checked);
				}else {
					RecordUtils.onEvent(mContext, R.string.td_collect_info);
					CollecionItem collecionItem = collecionItems.get(position);
					// The detail screen gets the item converted to NormalGoods; the address id is
					// not part of that conversion and travels as its own extra.
					NormalGoods goods = getNormalGoods(collecionItem);
					Intent intent = new Intent(mContext, GoodsDetailActivity.class);
					intent.putExtra("myGoods", goods);
					intent.putExtra("fd_id", collecionItem.getAddress_id());
					mContext.startActivity(intent);
				}
			}
		});
		
		holder.ll_item.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press only outside multi-select; in
				// multi-select it returns false, so the long press is not consumed.
				if(!mutiChecked){
					recentViewDeleteListener.onDeleteListener(position);//传递position
					return true;
				}
				return false;
			}
		});
		holder.buyButtonTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves the goods id and type into fields before starting the flow, because the
				// async callbacks and onActivityResult read them later.
				CollecionItem item = collecionItems.get(position);
				if (item != null) {
					currentGoodsId = collecionItems.get(position).getGoods_id();
					currentGoodsType = collecionItems.get(position).getGoods_type();
					// Casts the context to MyCollectionListActivity, so this adapter must be
					// created with that activity; while its isDelete flag is set, the press only
					// disables the button.
					if (!((MyCollectionListActivity)mContext).isDelete) {
						// TuJia and sp_type 2 goods skip the purchase flow and open the detail
						// screen by goods id instead.
						if (!item.isTuJia() && item.getSp_type() != 2) {
							handleBuyBtnEvent(currentGoodsId, currentGoodsType);
						} else {
							mContext.startActivity(new Intent(mContext, GoodsDetailActivity.class).putExtra("goods_id", item.getGoods_id()));
						}
					}else {
						holder.buyButtonTv.setEnabled(false);
					}
				}
			}
		});
	}

	
	
    /**
     * Copies the display and sale fields of a collection item into a NormalGoods for the detail
     * screen; address id and the TuJia and sp_type flags are not copied.
     */
    protected NormalGoods getNormalGoods(CollecionItem collecionItem) {
    	NormalGoods normalGoods = new NormalGoods();
    	String goods_id = collecionItem.getGoods_id();
		String title = collecionItem.getTitle();		
		String bought = collecionItem.getBought();
		String goods_type = collecionItem.getGoods_type();
		List<Image> imagesUrls = collecionItem.getImages();					
		String is_sell_up = collecionItem.getIs_sell_up();
		String left_time  = collecionItem.getLeft_time();
		String price = collecionItem.getPrice();
		String product = collecionItem.getProduct();
		String seven_refund = collecionItem.getSeven_refund();
		String short_title = collecionItem.getShort_title();
		String time_refund = collecionItem.getTime_refund();
		String value = collecionItem.getValue();
		normalGoods.setGoods_id(goods_id);
		normalGoods.setBought(bought);
		normalGoods.setGoods_type(goods_type);
		normalGoods.setImages(imagesUrls);
		normalGoods.setIs_sell_up(is_sell_up);
		normalGoods.setLeft_time(left_time);
		normalGoods.setPrice(price);
		normalGoods.setProduct(product);
		normalGoods.setSeven_refund(seven_refund);
		normalGoods.setShort_title(short_title);
		normalGoods.setTitle(title);
		normalGoods.setTime_refund(time_refund);
		normalGoods.setValue(value);
		return normalGoods;
    	
    }
    
    
	private static class ViewHolder {
		LinearLayout ll_item;
		CheckBox cb_checked;
		ImageView iv_product;
		TextView title;
		TextView price;
		TextView value;
		TextView priceView;
		TextView la;
		Button buyButtonTv;
		ImageView appointment;
		TextView description;
	}

	/**
	 * Redrawing after the change makes getView show or hide the checkboxes, and turning the mode
	 * off clears checked_positions on that redraw.
	 */
	public void setMutiChecked(boolean mutiChecked) {
		this.mutiChecked = mutiChecked;
		notifyDataSetChanged();
	}
	
	public interface OnGoodsClickListener {
		void onClick(View v, String position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	/**
	 * Type "3" goes to the lottery join and type "2" and any other type go to the purchase check;
	 * every branch requires a session token and otherwise opens login. The progress dialog shown
	 * here is closed in the success and error handlers or when the next screen opens.
	 */
	private void handleBuyBtnEvent(String goods_id, String goods_type) {
		RecordUtils.onEvent(mContext, R.string.td_collect_buy);
    	String token = mSession.getToken();
		if("3".equals(goods_type)) {
			if(!Tools.isNull(token)) {
				ShowProgressDialog.ShowProgressOn(mContext, null,
						mContext.getString(R.string.submit_order_loading));
				String mobile = mSession.getUser_contact();
				handleLottery(mobile);
			}else {
				launchLoginActivity();
			}
		}else if("2".equals(goods_type)){
			if(!Tools.isNull(token)) {
				ShowProgressDialog.ShowProgressOn(mContext, null,
						mContext.getString(R.string.submit_order_loading));
				checkBuy(goods_id, goods_type);
			}else {
				launchLoginActivity();
			}
		}else {
			ShowProgressDialog.ShowProgressOn(mContext, null,
					mContext.getString(R.string.submit_order_loading));
			if(!Tools.isNull(token)) {
				checkBuy(goods_id, goods_type);
			}else {
				launchLoginActivity();
			}
		}
	}

	/**
	 * The overload taking a String starts the join; the overload taking an Object handles the
	 * server's reply.
	 */
	private void handleLottery(String mobile) {
		// Without a network the dialog opened by handleBuyBtnEvent is closed here, since no
		// callback will come to close it.
		if(!AppUtils.isNetworkAvailable(mContext)) {
			ShowMessage.showToast(mContext, mContext.getString(R.string.network_not_available));
			if (ShowProgressDialog.isDialogShowing()) {
				ShowProgressDialog.ShowProgressOff();
			}
			return;
		}
		
		String uid;
		// A missing uid is sent as an empty string instead of null.
		if(TextUtils.isEmpty(mSession.getUid())) {
			uid = "";
		}else {
			uid = mSession.getUid();
		}
		
		// Without a contact number the user is sent to bind one, using the login request code so
		// the join is retried on return if a token exists.
		if(TextUtils.isEmpty(mobile)) {
			bindPhoneNumber();
		}else {
			AppApi.joinLottery(mContext, MyCollectionListAdapter.this, currentGoodsId, uid, mobile);
		}
	}
	
	private void bindPhoneNumber() {
		Intent intent = new Intent(mContext, BindNumberOfNewAccountActivity.class);
		mContext.startActivityForResult(intent, REQUEST_CODE_LOGIN);
	}
	
	/**
	 * Sends the city id, uid and goods id to the purchase-check API; the reply comes back to
	 * onSuccess or onError under GOODS_DETAIL_CHECK_BUY_JSON.
	 */
	private void checkBuy(String goods_id, String goods_type) {
		 // 非抽奖商品
		HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", mSession.getCity_id());
        params.put("uid", mSession.getUid());
        
    	params.put("goods_id", goods_id);
    	
        AppApi.checkBuy(mContext, MyCollectionListAdapter.this, params);
		
	}
	
	private void handleGoodsCheckBuy(Object obj) {
    	if (obj instanceof CheckBuy) {
    		checkBuy = (CheckBuy) obj;
    		String trade_no = checkBuy.getTrade_no();
			List<GoodsAttribute> goods_info = checkBuy.getGoods_info();
    		// With no trade number and non-null goods info a new order is submitted; any other
    		// case, including an empty trade number with null goods info, asks for the existing
    		// order's info by trade number.
    		if(TextUtils.isEmpty(trade_no) && goods_info != null) {
    			launchSubmitOrder(checkBuy);
    		}else {
    			getOrderInfo(trade_no);
    		}
		}
    }

	private void launchSubmitOrder(CheckBuy checkBuy) {
		ShowProgressDialog.ShowProgressOff();
		Intent intent = new Intent(mContext, SubmitOrderActivity.class);
		intent.putExtra("check_buy_extra", checkBuy);
		RecordUtils.onEvent(mContext, R.string.td_submit_order);
		mContext.startActivity(intent);
	}
	
	private void getOrderInfo(String trade_no) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("trade_no", trade_no);
		params.put("uid", mSession.getUid());
		AppApi.getOrderInfo(mContext, MyCollectionListAdapter.this, params);
	}
	
	private void launchLoginActivity() {
		
		Intent intent = new Intent(mContext, LoginActivity.class);
		mContext.startActivityForResult(intent, REQUEST_CODE_LOGIN);
		
	}
	
	/**
	 * Any List reply is cast to a list of OrderInfo; other reply types are ignored, and in that
	 * case the dialog stays open.
	 */
	private void handleGetOrderInfo(Object obj) {

		if(obj instanceof List) {
			ArrayList<OrderInfo> listOrderInfo = (ArrayList<OrderInfo>) obj;
			launchModifyOrder(listOrderInfo);
		}
    }

	private void launchModifyOrder(ArrayList<OrderInfo> listOrderInfo) {
		ShowProgressDialog.ShowProgressOff();
		Intent intent = new Intent(mContext, SubmitOrderActivity.class);
		intent.putExtra("order_info_extra", listOrderInfo);
		intent.putExtra("check_buy_extra", checkBuy);
		// The trade number is added only when exactly one order came back; with zero or several
		// orders only the list and the check result are sent.
		if(listOrderInfo != null && listOrderInfo.size() == 1) {
			intent.putExtra("trade_no_extra", listOrderInfo.get(0).getTradeNo());
		}
		RecordUtils.onEvent(mContext, R.string.td_submit_order);
		mContext.startActivity(intent);
	}

	@Override
	public void onSuccess(Action method, Object obj) {
		// Each action's reply is routed to its handler; LOTTERY_JSON closes the dialog here
		// because the lottery result path never closes it itself.
		switch (method) {
		case GOODS_DETAIL_CHECK_BUY_JSON:
			handleGoodsCheckBuy(obj);
			break;
		 case GOODS_GET_ORDER_INFO_JSON:
			handleGetOrderInfo(obj);
			break;
		 case LOTTERY_JSON: {
			if (ShowProgressDialog.isDialogShowing()) {
				ShowProgressDialog.ShowProgressOff();
			}
			// obj is typed Object, so this resolves to the reply-handling overload, not the one
			// that starts the join.
			handleLottery(obj);
			break;
		 }
		 default:
			 break;
		}
	}

	@Override
	public void onError(Action method, Object statusCode) {
		// Closes the dialog for every failed action before the per-action handling, so it does not
		// stay open after an error.
		ShowProgressDialog.ShowProgressOff();
		switch (method) {
		case GOODS_DETAIL_CHECK_BUY_JSON:
			// Only ResponseErrorMessage errors give the user a toast; any other error object is
			// dropped without a message.
			if (statusCode instanceof ResponseErrorMessage) {
				ResponseErrorMessage mErrorMessage = (ResponseErrorMessage) statusCode;
				ShowMessage.showToast(mContext, mErrorMessage.getMessage());
			}
			break;
		case GOODS_GET_ORDER_INFO_JSON:
			if (statusCode instanceof ResponseErrorMessage) {
				ResponseErrorMessage mErrorMessage = (ResponseErrorMessage) statusCode;
				ShowMessage.showToast(mContext, mErrorMessage.getMessage());
			}
			break;
		 case LOTTERY_JSON: {
			if (ShowProgressDialog.isDialogShowing()) {
				ShowProgressDialog.ShowProgressOff();
			}
			handlLotteryError(statusCode);
			break;
		 }
		 default:
			break;
		}
	}
	
	private void handlLotteryError(Object statusCode) {
		if (statusCode instanceof ResponseErrorMessage) {
			ResponseErrorMessage reErrorMessage = (ResponseErrorMessage) statusCode;
			int code = reErrorMessage.getCode();
			// Codes 44 and 45 open the lottery detail for the current goods instead of showing the
			// server's message.
			if(44 == code || 45 == code) {
				launchLotterDetail();
			}else {
			    ShowMessage.showToast(mContext,  reErrorMessage.getMessage());
				
			}
		}
	}
	
	
	private void launchLotterDetail() {
		Intent intent = new Intent(mContext, LotteryDetailActivity.class);
		intent.putExtra("goods_id", currentGoodsId);
		mContext.startActivity(intent);
	}
	
	private void handleLottery(Object obj) {

		// Replies that are not a GoodsLottery are ignored, so no result screen opens.
		if(obj instanceof GoodsLottery) {
			launchLotterResult(obj);
		}
	}


	public void launchLotterResult(Object obj) {
		if(obj instanceof GoodsLottery) {
			GoodsLottery goodsLottery = (GoodsLottery) obj;
			Intent intent = new Intent(mContext, LotterySucceedlActivity.class);
			intent.putExtra("goodsLottery", goodsLottery);
			mContext.startActivity(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is ignored; the purchase is replayed only when the request was login or
		// phone binding and the session now holds a token, using the goods id and type saved by
		// the last buy press.
		if(requestCode == REQUEST_CODE_LOGIN && !TextUtils.isEmpty(mSession.getToken())) {
			handleBuyBtnEvent(currentGoodsId, currentGoodsType);
		}
	}
}
