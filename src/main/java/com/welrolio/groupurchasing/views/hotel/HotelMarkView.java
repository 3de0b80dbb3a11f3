/*
 * A compound view for booking a hotel room. It shows the room name, an offers grid, the address
 * and distance, the stay dates, pay-type tags, an activity list, the total price and a book
 * button. refreshView(GoodsDetail) fills in the fixed details and disables booking. setDailyPrice
 * then stores the price response, builds the calendar dialog once, and derives the selected daily
 * prices from the dialog's selection. Each later confirm in the dialog recomputes the dates, the
 * night count and the total, and enables booking only when at least two daily prices matched.
 * selectDailyList is the shared selection state: it preselects the dialog's dates and is exposed
 * to the host through getSelectDailyList.
 */
package com.welrolio.groupurchasing.views.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.MapActivity;
import com.welrolio.groupurchasing.activity.RoomDetailActivity;
import com.welrolio.groupurchasing.adapter.HotelOfferAdapter;
import com.welrolio.groupurchasing.adapter.ListBaseAdapter;
import com.welrolio.groupurchasing.entity.ActivityDes;
import com.welrolio.groupurchasing.entity.ActivityInfo;
import com.welrolio.groupurchasing.entity.GoodsDetail;
import com.welrolio.groupurchasing.entity.GoodsDetailRefresh;
import com.welrolio.groupurchasing.entity.HotelOffer;
import com.welrolio.groupurchasing.entity.hotelTuJia.TuJiaDailyPrice;
import com.welrolio.groupurchasing.entity.hotelTuJia.TuJiaPayType;
import com.welrolio.groupurchasing.entity.hotelTuJia.TuJiaPriceResponse;
import com.welrolio.groupurchasing.utils.ViewHolder;
import com.welrolio.groupurchasing.views.CheckDateView;
import com.welrolio.groupurchasing.views.ScrollListView;
import com.welrolio.groupurchasing.views.tagcloud.TagCloudLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HotelMarkView extends LinearLayout {
	private TextView tvRoomName;
	private View vAddress;
	private TextView tvAddress;
	private TextView tvHotelDistance;
	private View vRoomDetail;
	private GridView gvRoomType;
	private TextView tvHotelTips;
	private CheckDateView cdvCheckIn;
	private CheckDateView cdvCheckOut;
	private TextView tvSelectDateCount;
	private View vSelectDate;
	private TextView tvRoomPayType;
	private TagCloudLayout tclRoomBookIntro;
	private TextView tvRoomFull;
	private TextView tvRoomTotelPrice;
	private Button btRoomBook;
	private ScrollListView slvActivity;
	/**
	 * Parses the in/out times and formats selected dates for string comparison with daily price
	 * dates, so a match needs both sides in this same pattern.
	 */
	private SimpleDateFormat dateFormat  = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Stays null until setDailyPrice receives at least two daily entries; while it is null, a
	 * click on the date row reports a price error instead of opening a calendar.
	 */
	private CalenderDialog calenderDialog;
	/**
	 * The latest price response. The dialog's confirm listener reads this field, so responses that
	 * arrive later are used on later confirms.
	 */
	private TuJiaPriceResponse tuJiaPrice;
	/**
	 * Daily prices matched to the selected dates, from check-in to check-out inclusive; null
	 * before any selection or when fewer than two matched.
	 */
	private List<TuJiaDailyPrice> selectDailyList;
	private OnViewClickListener onViewClickListener;
	private GoodsDetail goodsDetail;
	public HotelMarkView(Context context) {
		super(context);
		initView(context);
	}

	public HotelMarkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HotelMarkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Inflating must come first, because each lookup finds a child added by the inflated layout;
	 * listeners are attached last, once those views exist.
	 */
	private void initView(Context context) {
		inflate(context, R.layout.layout_hotel_reservation, this);
		tvRoomName = findViews(R.id.tv_room_name);
		vAddress = findViews(R.id.ll_address);
		tvAddress = findViews(R.id.tv_address);
		tvHotelDistance = findViews(R.id.tv_hotle_distance);
		vRoomDetail = findViews(R.id.ll_room_detail);
		gvRoomType = findViews(R.id.gv_room_type);
		tvHotelTips = findViews(R.id.tv_hotle_tips);
		cdvCheckIn = findViews(R.id.cdv_check_in);
		cdvCheckOut = findViews(R.id.cdv_check_out);
		tvSelectDateCount = findViews(R.id.tv_select_date_count);
		vSelectDate = findViews(R.id.ll_select_date);
		tvRoomPayType = findViews(R.id.tv_room_pay_type);
		tclRoomBookIntro = findViews(R.id.tcl_room_book_intro);
		tvRoomFull = findViews(R.id.tv_room_full);
		tvRoomTotelPrice = findViews(R.id.tv_room_totle_price);
		btRoomBook = findViews(R.id.bt_room_book);
		slvActivity = findViews(R.id.slv_activity);
		setListener();
	}

	private void setListener() {
		vAddress.setOnClickListener(clickListener);
		vRoomDetail.setOnClickListener(clickListener);
		vSelectDate.setOnClickListener(clickListener);
		btRoomBook.setOnClickListener(clickListener);
	}

	/**
	 * The map and room-detail rows do nothing until refreshView(GoodsDetail) has stored
	 * goodsDetail.
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_address:
				goToMap(v.getContext(), goodsDetail);
				break;

			case R.id.ll_room_detail:
				if (goodsDetail != null) {
					goToRoomDetail(v.getContext(), goodsDetail.getGoods_id());
				}

				break;

			case R.id.ll_select_date:
				showCalenderDialog(v.getContext());
				break;
			case R.id.bt_room_book:
				if (onViewClickListener != null) {
					onViewClickListener.onBookBtnClick(v);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * @param goodsDetail
	 *            采购详情页刷新界面
	 */
	public void refreshView(GoodsDetail goodsDetail) {
		// A null detail leaves the whole view unchanged.
		if (goodsDetail != null) {
			this.goodsDetail = goodsDetail;
			if (!isShown()) {
				setVisibility(View.VISIBLE);
			}
			tvRoomName.setText(goodsDetail.getUnit_type_name());
			renderHotelOffers(goodsDetail);
			tvAddress.setText(goodsDetail.getUnit_address());
			parseDistance(tvHotelDistance, goodsDetail.getDistance());

			Date startDate = null;
			Date endDate = null;
			try {
				startDate = dateFormat.parse(goodsDetail.getIn_time());
				endDate = dateFormat.parse(goodsDetail.getOut_time());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If either time fails to parse, both date views keep their previous dates.
			if (startDate != null && endDate != null) {
				cdvCheckIn.setDate(startDate);
				cdvCheckOut.setDate(endDate);
			}
			// Shows one night whatever the parsed dates are, until a price selection replaces the
			// count.
			tvSelectDateCount.setText(getResources().getString(R.string.hotel_select_date_count, 1));
			TuJiaPayType tuJiaPayType = goodsDetail.getTujia_pay_type();
			if (tuJiaPayType != null) {
				tvRoomPayType.setText(tuJiaPayType.getBig());
				PayTypeAdapter tagAdapter = new PayTypeAdapter(getContext(), tuJiaPayType.getSmall());
				tclRoomBookIntro.setAdapter(tagAdapter);
			}
			//desableBtn
			setBookBtnEnable(false);
		}
	}

	/**
	 * Shows at most the first five offers: eight offers become subList(0, 5). If there are no
	 * offers, the row's visibility is left as it is.
	 */
	private void renderHotelOffers (GoodsDetail goods) {
		if (goods != null) {
			if (goods.getHotel_offer() != null && goods.getHotel_offer().size() > 0) {
				vRoomDetail.setVisibility(View.VISIBLE);
				List<HotelOffer> hotelOffers = goods.getHotel_offer();
				int size = goods.getHotel_offer().size();
				if (size > 5) {
					hotelOffers = hotelOffers.subList(0, 5);
				}
				HotelOfferAdapter adapter = new HotelOfferAdapter(getContext(), hotelOffers, true);
				gvRoomType.setAdapter(adapter);
			}
		}
	}

	/**
	 * @param goods
	 *            刷新界面 活动和特殊Tips
	 */
	public void refreshView(GoodsDetailRefresh goods) {
		// A null activity info inside the response hides the activity list.
		if (goods != null) {
			refreshView(goods.getActivity_info());
			refreshTips(goods.getGoods_tips());
		}
	}

	/**
	 * Null and empty tips both hide the text view.
	 */
	private void refreshTips(String goodsTips) {
		if (TextUtils.isEmpty(goodsTips)) {
			tvHotelTips.setVisibility(View.GONE);
		} else {
			tvHotelTips.setText(goodsTips);
			tvHotelTips.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The list is shown only when the description set has at least one entry.
	 */
	public void refreshView(ActivityInfo activityInfo) {
		if (activityInfo == null) {
			slvActivity.setVisibility(View.GONE);
		} else {
			List<ActivityDes> descSet = activityInfo.getDesc_set();
			if (descSet != null && descSet.size() > 0) {
				slvActivity.setVisibility(View.VISIBLE);
				slvActivity.setAdapter(new ActivityAdapter(getContext(), activityInfo.getDesc_set()));
			} else {
				slvActivity.setVisibility(View.GONE);
			}
		}
	}

	private void goToRoomDetail(Context context, String goodsId) {
		Intent intent = new Intent(context, RoomDetailActivity.class);
		intent.putExtra("title", "房型详情");
		intent.putExtra("goodsId", goodsId);
		context.startActivity(intent);
	}

	private void goToMap(Context context, GoodsDetail goods) {
		if (goods != null) {
			MapActivity.startActivity(context, goods.getProduct(), goods.getUnit_address(), goods.getLat(), goods.getLng());
		}
	}

	/**
	 * @param tuJiaPrice
	 *            根据途家价格数据进行界面修改
	 */
	public void setDailyPrice(TuJiaPriceResponse tuJiaPrice) {
		// A null response is ignored, so the stored price and the button state stay as before.
		if (tuJiaPrice != null) {
			this.tuJiaPrice = tuJiaPrice;
			List<TuJiaDailyPrice> dailyList = tuJiaPrice.getDaily_list();
			// A stay needs a check-in and a check-out entry. With zero or one entry, a toast is
			// shown and booking is disabled, and any dialog already built is kept.
			if (dailyList != null && dailyList.size() > 1) {// dailyList必须存在
				// On the first call getInitDates returns an empty list; after that it returns the
				// first and last dates of the previous selection.
				initCalenderDialog(getContext(), tuJiaPrice, getInitDates());
				if (calenderDialog != null) {
					refreshUIDateAndPrice(calenderDialog.getSelectDates(), tuJiaPrice);
				}
			} else {
				ShowMessage.showToast(getContext(), R.string.hotel_dailylist_null);
				// disableBtn
				setBookBtnEnable(false);
			}
		}
	}

	/**
	 * The total price text's enabled state always follows the button.
	 */
	private void setBookBtnEnable(boolean enable) {
		tvRoomTotelPrice.setEnabled(enable);
		btRoomBook.setEnabled(enable);
		btRoomBook.setClickable(enable);
	}

	/**
	 * Each row shows the tag and its description. The tag's background color is chosen by
	 * comparing the tag text with a single literal.
	 */
	private class ActivityAdapter extends ListBaseAdapter<ActivityDes> {
		private Context context;

		public ActivityAdapter(Context context, List<ActivityDes> list) {
			super(context, list);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = ViewHolder.getViewHolder(mContext, convertView, parent, R.layout.welrolio_price_desc_layout, position);
			TextView priceTagTv = holder.getView(R.id.tv_price_tag);
			TextView pricedescTv = holder.getView(R.id.tv_price_desc);
			ActivityDes des = listData.get(position);
			if (des != null) {
				String desc = des.getDesc();
				String desc_tag = des.getDesc_tag();
				// The literal comes first in the comparison, so a null tag falls through to the
				// default color.
				if ("闲".equals(desc_tag)) {
					priceTagTv.setBackgroundColor(getResources().getColor(R.color.bg_welrolio_price_tag_xian));
				} else {
					priceTagTv.setBackgroundColor(getResources().getColor(R.color.bg_welrolio_price_tag));
				}

				priceTagTv.setText(desc_tag);
				pricedescTv.setText(desc);
			}
			return holder.getConverView();
		}
	}

	/**
	 * Builds a fresh 12sp grey TextView for every position and never reuses convertView.
	 */
	private class PayTypeAdapter extends ListBaseAdapter<String> {

		public PayTypeAdapter(Context context, List<String> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView name = new TextView(mContext);
			name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			name.setTextColor(Color.parseColor("#797979"));
			name.setText(listData.get(position));
			return name;
		}
	}

	public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
		this.onViewClickListener = onViewClickListener;
	}

	/**
	 * onBookBtnClick fires on clicks of the book button. onTujiaPriceError fires when the date row
	 * is clicked before both the price data and the dialog exist.
	 */
	public interface OnViewClickListener {
		void onBookBtnClick(View v);

		void onTujiaPriceError();
	}

	/**
	 * The input is treated as metres. Worked through: 150000 gives 150, which shows ">99km"; 2345
	 * gives 2.345, which shows "2.3km"; 850 gives 0.85, which shows "850m". Negative values and
	 * NaN fail every comparison and show the fixed fallback text.
	 */
	private void parseDistance(TextView mTvShopDistance, double distance) {
		Double dis = distance / 1000;
		if (dis > 99) {
			mTvShopDistance.setText(">99km");
		} else if (dis >= 1) {
			DecimalFormat df = new DecimalFormat("#.#km");
			mTvShopDistance.setText(df.format(dis));
		} else if (dis >= 0) {
			DecimalFormat df = new DecimalFormat("#.#m");
			mTvShopDistance.setText(df.format(dis * 1000));
		} else {
			mTvShopDistance.setText("未知");
		}
	}

	/**
	 * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
	 * the result is assigned.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findViews(int viewID) {
		return (T) findViewById(viewID);
	}

	/**
	 * Before each show, the current prices and the last confirmed selection are passed to the
	 * dialog. A call made while the dialog is already showing does nothing.
	 */
	public void showCalenderDialog(Context context) {
		if (tuJiaPrice != null && calenderDialog != null) {
			if (!calenderDialog.isShowing()) {
				calenderDialog.setData(tuJiaPrice, getInitDates());
				calenderDialog.show();
			}
		} else if (onViewClickListener != null) {
			onViewClickListener.onTujiaPriceError();
		}
	}

	/**
	 * The dialog is built only on the first call. The confirm listener uses the current price data,
	 * and showCalenderDialog passes the current data to setData before each show.
	 */
	private void initCalenderDialog(Context context, final TuJiaPriceResponse tuJiaPrice, List<Date> selectDates) {
		// Later calls find the dialog already built and skip this block, so its data is refreshed
		// only by showCalenderDialog.
		if (calenderDialog == null) {
			calenderDialog = new CalenderDialog(context);
			calenderDialog.setOnConfirmListener(new CalenderDialog.OnConfirmListener() {

				@Override
				public void onConfirmClick(View v, List<Date> selectedDates) {
					refreshUIDateAndPrice(selectedDates, HotelMarkView.this.tuJiaPrice);
				}
			});
			calenderDialog.setData(tuJiaPrice, selectDates);
		}

	}

	/**
	 * Groups by thousands with up to two decimals: 1234.5 shows "¥ 1,234.5" and 1200 shows "¥
	 * 1,200".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("¥ ##,###.##");

	private void refreshUIDateAndPrice(List<Date> selectedDates, TuJiaPriceResponse tuJiaPrice) {
		// Fewer than two dates, or no price data, means no check-out date, so booking is disabled.
		if (selectedDates != null && selectedDates.size() > 1 && tuJiaPrice != null) {
			selectDailyList = dateToDailyPrice(selectedDates, tuJiaPrice);
			cdvCheckIn.setDate(selectedDates.get(0));
			cdvCheckOut.setDate(selectedDates.get(selectedDates.size() - 1));
			// Nights are the date count minus one: three selected dates show two nights.
			tvSelectDateCount.setText(getResources().getString(R.string.hotel_select_date_count, selectedDates.size() - 1));
			// A null match list totals 0, and the next line then disables booking.
			float totalPrice = countTotalPrice(selectDailyList);
			tvRoomTotelPrice.setText(priceFormat.format(totalPrice));
			setBookBtnEnable(selectDailyList != null);
		} else {
			setBookBtnEnable(false);
		}
	}

	public List<TuJiaDailyPrice> getSelectDailyList() {
		return selectDailyList;
	}

	/**
	 * Returns two dates, or an empty list when there is no usable selection. If the start date
	 * fails to parse, the list is empty; if only the end date fails, the list holds just the
	 * start.
	 */
	private List<Date> getInitDates() {
		List<Date> dates = new ArrayList<Date>();
		if (selectDailyList != null && selectDailyList.size() > 1) {
			TuJiaDailyPrice startDailyPrice = selectDailyList.get(0);
			TuJiaDailyPrice endDailyPrice = selectDailyList.get(selectDailyList.size() - 1);
			if (startDailyPrice != null && endDailyPrice != null) {
				String startDate = startDailyPrice.getDate();
				String endDate = endDailyPrice.getDate();
				try {
					dates.add(dateFormat.parse(startDate));
					dates.add(dateFormat.parse(endDate));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dates;
	}

	/**
	 * The last entry, the check-out date, is left out of the sum. Three entries priced 100, 120
	 * and 130 give 220.
	 */
	private float countTotalPrice(List<TuJiaDailyPrice> dailyList) {
		float total = 0;
		if (dailyList != null) {
			for (int i = 0; i < dailyList.size() - 1; i++) {
				TuJiaDailyPrice dailyPrice = dailyList.get(i);
				total += dailyPrice.getPrice();
			}
		}
		return total;
	}

	/**
	 * Goes through the selected dates in order and collects every daily entry whose date string
	 * equals the formatted date. A date with no entry adds nothing, and a duplicated entry is
	 * added twice.
	 */
	private List<TuJiaDailyPrice> dateToDailyPrice(List<Date> selectedDates, TuJiaPriceResponse tuJiaPrice) {
		List<TuJiaDailyPrice> list = null;
		if (selectedDates != null && selectedDates.size() > 1 && tuJiaPrice != null && tuJiaPrice.getDaily_list() != null) {
			list = new ArrayList<TuJiaDailyPrice>();
			String selectDate = null;
			List<TuJiaDailyPrice> dailyList = tuJiaPrice.getDaily_list();
			for (int i = 0; i < selectedDates.size(); i++) {
				Date date = selectedDates.get(i);
				for (TuJiaDailyPrice dailyPrice : dailyList) {
					selectDate = dateFormat.format(date);
					if (selectDate.equals(dailyPrice.getDate())) {
						list.add(dailyPrice);
					}
				}
			}
			// Fewer than two matches cannot span a stay, so the caller receives null.
			if (list.size() < 2) {
				list.clear();
				list = null;
			}
		}
		return list;
	}
}
