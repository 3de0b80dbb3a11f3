/*
 * Shows one hotel room's details, lets the user pick check-in and check-out dates, and controls
 * whether the room can be booked. refreshView(GoodsDetail) fills in the fixed room and hotel data
 * and turns booking off. setDailyPrice keeps the server's daily prices, swaps in a generated
 * three-month calendar, builds the CalenderDialog once and shows the default dates. Each completed
 * selection in the dialog runs refreshUIDateAndPrice, which asks AppApi for prices over the new
 * range using goodsId. dealSelectResult or failureSelectResult then update the shown dates, the
 * price, the night count and canBuy. setGoodsId and setDailyPrice must run before the date panel
 * and the booking check can work.
 */
package com.welrolio.groupurchasing.views.elongCalend;

import android.app.Activity;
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

import com.melnodex.utils.DateUtil;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.MapActivity;
import com.welrolio.groupurchasing.activity.WebViewActivity_X5;
import com.welrolio.groupurchasing.adapter.HotelOfferAdapter;
import com.welrolio.groupurchasing.adapter.ListBaseAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.ActivityDes;
import com.welrolio.groupurchasing.entity.ActivityInfo;
import com.welrolio.groupurchasing.entity.GoodsDetail;
import com.welrolio.groupurchasing.entity.GoodsDetailRefresh;
import com.welrolio.groupurchasing.entity.HotelOffer;
import com.welrolio.groupurchasing.entity.QuickLoginCheckCode;
import com.welrolio.groupurchasing.entity.hotalElong.ELongPriceItem;
import com.welrolio.groupurchasing.entity.hotalElong.ELongPriceList;
import com.welrolio.groupurchasing.utils.ViewHolder;
import com.welrolio.groupurchasing.views.CheckDateView;
import com.welrolio.groupurchasing.views.ScrollListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Compound view that inflates its layout into itself, so every child is found with findViewById on
 * this LinearLayout.
 */
public class HotelELongView extends LinearLayout {
    private Context context;
    private TextView tvRoomName;
    private TextView tvHotalName;
    private View vAddress;
    private TextView tvAddress;
    private TextView tvHotleDistance;
    private View vRoomDetail;
    private GridView gvRoomType;
    private TextView tvHotleTips;
    private CheckDateView cdvCheckIn;
    private CheckDateView cdvCheckOut;
    private TextView tvSelectDateCount;
    private View vSelectDate;
    private TextView tvRoomPayType;
    private TextView tvRoomFull;
    private TextView tvRoomTotlePrice;
    private Button btRoomBook;
    private ScrollListView slvActivity;// 活动
    /**
     * After setDailyPrice, the date list of this object holds the generated calendar, not the
     * server prices; those are kept in eLongPriceListOld.
     */
    private ELongPriceList eLongPriceList;
    /**
     * Stays null until refreshView(GoodsDetail) gets a non-null value; until then, clicks on the
     * address and the room detail do nothing.
     */
    private GoodsDetail goodsDetail;

    public HotelELongView(Context context) {
        super(context);
        initView(context);
    }

    public HotelELongView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public HotelELongView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    /**
     * Shared by all three constructors. The inflate must come before the lookups because findViews
     * searches this view's children, and setListener needs the looked-up views to be non-null.
     */
    private void initView(Context context) {
        this.context = context;
        View.inflate(context, R.layout.layout_hotel_detail_yilong, this);
        tvRoomName = findViews(R.id.tv_room_name);
        tvHotalName = findViews(R.id.tv_hotel_name);
        vAddress = findViews(R.id.ll_address);
        tvAddress = findViews(R.id.tv_address);
        tvHotleDistance = findViews(R.id.tv_hotle_distance);
        vRoomDetail = findViews(R.id.ll_room_detail);
        gvRoomType = findViews(R.id.gv_room_type);
        tvHotleTips = findViews(R.id.tv_hotle_tips);
        cdvCheckIn = findViews(R.id.cdv_check_in);
        cdvCheckOut = findViews(R.id.cdv_check_out);
        tvSelectDateCount = findViews(R.id.tv_select_date_count);
        vSelectDate = findViews(R.id.ll_select_date);
        tvRoomPayType = findViews(R.id.tv_room_pay_type);
        tvRoomFull = findViews(R.id.tv_room_full);
        tvRoomTotlePrice = findViews(R.id.tv_room_totle_price);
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
     * One shared "yyyy-MM-dd" format parses arrival dates and item dates and formats selected
     * dates. Its pattern matches the strings built in produceDailyList, so text comparison in
     * dateToDailyPrice works.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * A null argument is ignored and the previous content stays. Otherwise the detail is stored
     * for the click handlers and the view is made visible when isShown reports false.
     */
    public void refreshView(GoodsDetail goodsDetail) {
        if (goodsDetail != null) {
            this.goodsDetail = goodsDetail;
            if (!isShown()) {
                setVisibility(View.VISIBLE);
            }
            tvRoomName.setText(goodsDetail.getUnit_type_name());
            tvHotalName.setText(goodsDetail.getProduct());
            renderHotelOffers(goodsDetail);
            tvAddress.setText(goodsDetail.getUnit_address());
            parseDistance(tvHotleDistance, goodsDetail.getDistance());
            Date startDate = null;
            Date endDate = null;
            if (goodsDetail.getArrivalDate() != null && goodsDetail.getDepartureDate() != null) {
                try {
                    // If the first parse succeeds and the second throws, startDate is set and
                    // endDate stays null, so the check below skips both dates.
                    startDate = dateFormat.parse(goodsDetail.getArrivalDate());
                    endDate = dateFormat.parse(goodsDetail.getDepartureDate());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Both dates are needed; if either is missing or can't be parsed, the check-in and
            // check-out views keep what they showed before.
            if (startDate != null && endDate != null) {
                cdvCheckIn.setDate(startDate);
                cdvCheckOut.setDate(endDate);
            }
            // The night count is always reset to 1 here, whatever the gap between the parsed
            // dates.
            tvSelectDateCount.setText(getResources().getString(R.string.hotel_select_date_count, 1));
            tvRoomPayType.setText(goodsDetail.getPay_type());
            tvRoomTotlePrice.setText(goodsDetail.getPrice());
            // Booking stays off until setDailyPrice or a dialog confirmation turns it back on.
            setBookBtnEnable(false);
        }

    }

    private void renderHotelOffers(GoodsDetail goods) {

        // With a null or empty offer list nothing changes, and vRoomDetail keeps its current
        // visibility rather than being hidden.
        if (goods != null && goods.getHotel_offer() != null && goods.getHotel_offer().size() > 0) {
            vRoomDetail.setVisibility(View.VISIBLE);
            List<HotelOffer> hotelOffers;
            hotelOffers = goods.getHotel_offer();
            int size = goods.getHotel_offer().size();
            // 超过5条时只取前五条
            if (size > 5) {
                // subList returns a view of the first five entries; for example, eight offers give
                // a grid of five.
                hotelOffers = hotelOffers.subList(0, 5);
            }

            HotelOfferAdapter adapter = new HotelOfferAdapter(getContext(), hotelOffers, true);
            gvRoomType.setAdapter(adapter);
        }
    }

    /**
     * Updates only the promotion list and the tips line; the room data from
     * refreshView(GoodsDetail) is left as is.
     */
    public void refreshView(GoodsDetailRefresh goods) {
        if (goods != null) {
            refreshView(goods.getActivity_info());
            refreshTips(goods.getGoods_tips());
        }

    }

    /**
     * Null or empty tips hide the line completely, using GONE, so it takes no space.
     */
    private void refreshTips(String goodsTips) {
        if (TextUtils.isEmpty(goodsTips)) {
            tvHotleTips.setVisibility(GONE);
        } else {
            tvHotleTips.setText(goodsTips);
            tvHotleTips.setVisibility(VISIBLE);
        }
    }

    /**
     * The list is hidden both when the info is null and when its description set is null or empty.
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


    /**
     * One listener serves all four clickable views and branches on the view id.
     */
    private View.OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // 地址
                case R.id.ll_address:
                    goToMap(v.getContext(), goodsDetail);
                    break;
                // 房型简介
                case R.id.ll_room_detail:
                    if (goodsDetail != null)
                        goToRoomDetail(v.getContext(), goodsDetail.getGoods_id());
                    break;
                // 入住离店时间
                case R.id.ll_select_date:
                    showCalenderDialog(v.getContext());
                    break;
                case R.id.bt_room_book:
                    // canBuy starts true and is rewritten by each dealSelectResult, so a range
                    // that has been turned down blocks booking here even while the button is
                    // enabled.
                    if (canBuy) {//如果该日期可以预订
                        if (onViewClickListener != null) {
                            onViewClickListener.onBookBtnClick(v);
                        }
                    } else {
                        // The toast needs the view's context to be an Activity, because of the
                        // cast.
                        ShowMessage.showToast(((Activity) context), "该日期已满房，请选择其他日期");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens the room page in the web view activity. The page address is the base wap URL plus
     * roomDetail.php, with the goods id appended unencoded.
     */
    private void goToRoomDetail(Context context, String goodId) {
        Intent intent = new Intent(context, WebViewActivity_X5.class);
        intent.putExtra("type", 2);
        intent.putExtra("content", AppApi.getBaseWapUrl() + "roomDetail.php?type=1&id=" + goodId);
        intent.putExtra("title", context.getString(R.string.room_details));
        context.startActivity(intent);
    }

    /**
     * Does nothing when no goods detail has been set.
     */
    private void goToMap(Context context, GoodsDetail goods) {
        if (goods != null) {
            MapActivity.startActivity(context, goods.getProduct(), goods.getUnit_address(), goods.getLat(), goods.getLng());
        }
    }

    /**
     * Returns the stored list, whose date prices are the generated calendar once setDailyPrice has
     * run.
     */
    public ELongPriceList geteLongPriceList() {
        return eLongPriceList;
    }

    /**
     * A null argument is ignored. Otherwise the server's date list is saved into eLongPriceListOld
     * before it is replaced, and both objects share that list reference.
     */
    public void setDailyPrice(ELongPriceList eLongPriceList) {
        if (eLongPriceList != null) {
            this.eLongPriceList = eLongPriceList;
            eLongPriceListOld = eLongPriceList.getDatePrice();
            this.eLongPriceList.setDatePrice(produceDailyList());

            // Read back from the same object after setDatePrice, so this is the generated
            // calendar, not the server's list.
            List<ELongPriceItem> dailyList = eLongPriceList.getDatePrice();
            if (dailyList != null && dailyList.size() > 0) {
                // The dialog is created only on the first successful call; later calls leave the
                // existing dialog and its captured price list in place.
                initCalenderDialog(getContext(), this.eLongPriceList, getInitDates());
                if (calenderDialog != null) {
                    // isDetault true sets the default dates without a new price query.
                    refreshUIDateAndPrice(calenderDialog.getSelectDates(), this.eLongPriceList, true);// 刷新开始和结束时间
                }
            } else {
                // An empty calendar disables booking and shows a toast.
                ShowMessage.showToast(getContext(), R.string.hotel_dailylist_null);
                setBookBtnEnable(false);
            }
        }
    }

    /**
     * 预定按钮是否可用
     *
     * @param enable
     */
    private void setBookBtnEnable(boolean enable) {
        // The total-price text follows the button's enabled state, so both look the same.
        tvRoomTotlePrice.setEnabled(enable);
        btRoomBook.setEnabled(enable);
        btRoomBook.setClickable(enable);
    }


    private OnViewClickListener onViewClickListener;

    /**
     * onBookBtnClick fires only when canBuy is true. onPriceError fires when the date panel is
     * opened before price data and the dialog exist.
     */
    public interface OnViewClickListener {

        void onBookBtnClick(View v);

        void onPriceError();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Builds a new 12sp grey TextView for every row and never reuses convertView.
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


    /**
     * distance is divided by 1000, so it is treated as metres. For example, 150000 gives ">99km",
     * 2345 gives 2.345 and shows "2.3km", and 850 shows "850m". Negative values and NaN fail every
     * comparison and show "未知".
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
     * Unchecked generic cast: the type comes from the assignment target, and a mismatch throws
     * ClassCastException at that assignment. A missing id returns null.
     */
    public <T extends View> T findViews(int viewID) {
        return (T) findViewById(viewID);
    }

    /**
     * Rows are reused through ViewHolder. A null entry leaves the row's views unchanged.
     */
    private class ActivityAdapter extends ListBaseAdapter<ActivityDes> {
        private Context context;

        public ActivityAdapter(Context context, List<ActivityDes> list) {
            super(context, list);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.getViewHolder(mContext, convertView, parent,
                    R.layout.welrolio_price_desc_layout, position);

            TextView priceTagTv = (TextView) holder.getView(R.id.tv_price_tag); // 标签
            TextView pricedescTv = (TextView) holder.getView(R.id.tv_price_desc); // 活动名称
            ActivityDes des = listData.get(position);
            if (des != null) {
                String desc = des.getDesc();
                String desc_tag = des.getDesc_tag();
                // Only the exact tag "闲" gets the alternative background; every other tag, null
                // included, gets the default color.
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

    //—————————————————————————————————————————————————————————————————————————面板操作————————————————————————————————————————————————————————————————————————————————————————
    private CalenderDialog calenderDialog;

    /**
     * 显示入住离店日期选择弹框
     */
    public void showCalenderDialog(Context context) {
        // Needs both the price list and the dialog, which exist only after setDailyPrice found a
        // non-empty calendar; otherwise the host is told through onPriceError.
        if (eLongPriceList != null && calenderDialog != null) {
            if (!calenderDialog.isShowing()) {
                // Reloads the dialog with the current selection from getInitDates before each
                // show; that list can be empty when nothing valid is selected.
                calenderDialog.setData(eLongPriceList, getInitDates());
                calenderDialog.show();
            }
        } else {
            if (onViewClickListener != null) {
                onViewClickListener.onPriceError();
            }
        }
    }

    /**
     * Builds the dialog only once. The listener keeps the price list from the first call, and
     * later calls with another list are ignored.
     */
    private void initCalenderDialog(Context context, final ELongPriceList eLongPriceList, List<Date> selectDates) {
        if (calenderDialog == null) {
            calenderDialog = new CalenderDialog(context);
            calenderDialog.setOnConfirmListener(new CalenderDialog.OnConfirmListener() {
                @Override
                public void onConfirmClick(View v, List<Date> selectedDates) {
                    // Confirming re-enables booking; availability is still enforced by canBuy on
                    // the book click.
                    setBookBtnEnable(true);
                }

                @Override
                public void onSelectComplete(List<Date> selectedDates, boolean isDetault) {
                    // Every finished selection triggers a price query through the non-default
                    // branch.
                    refreshUIDateAndPrice(selectedDates, eLongPriceList, false);
                }
            });
            calenderDialog.setData(eLongPriceList, selectDates);
        }

    }

    private List<ELongPriceItem> eLongPriceListOld;// 查询到的日期价格列表
    private List<ELongPriceItem> selectDailyList;// 选取的日期列表
    private List<ELongPriceItem> selectDailyListFirst;// 初始化选取的日期列表

    /**
     * With isDetault true, dates come from the dialog's default selection and the server prices
     * set earlier. With false, a price query for the chosen range is started and its result is
     * handled in the callbacks.
     */
    private void refreshUIDateAndPrice(List<Date> selectedDates, final ELongPriceList eLongPriceList, boolean isDetault) {
        if (isDetault) {// 初始化
            if (selectedDates != null && selectedDates.size() > 1 && eLongPriceListOld != null && eLongPriceListOld.size() > 0) {
                selectDailyList = dateToDailyPrice(selectedDates, eLongPriceList);// 设置计算价格列表
                selectDailyListFirst = selectDailyList;// 设置初始化时间的列表
                cdvCheckIn.setDate(selectedDates.get(0));
                cdvCheckOut.setDate(selectedDates.get(selectedDates.size() - 1));
                // The shown price is the first server item's price, not a sum over the stay.
                float totalPrice = eLongPriceListOld.get(0).getPrice();
                tvRoomTotlePrice.setText(priceFormat.format(totalPrice));
                // 设置预订按钮启用
                setBookBtnEnable(true);
            } else {
                setBookBtnEnable(false);
            }

        } else {// 查询后
            if (selectedDates != null && selectedDates.size() > 1 && eLongPriceList != null) {// 正常情况

                selectDailyList = dateToDailyPrice(selectedDates, eLongPriceList);// 设置计算价格列表
                // The range is sent as first and last selected dates in yyyy-MM-dd form, with
                // goodsId passed as is; the result arrives asynchronously.
                AppApi.getYiLongPriceList(context, goodsId, DateUtil.DateToString(selectedDates.get(0), "yyyy-MM-dd"), DateUtil.DateToString(selectedDates.get(selectedDates.size() - 1), "yyyy-MM-dd"), new ApiRequestListener() {
                    @Override
                    public void onSuccess(AppApi.Action method, Object obj) {
                        if (obj != null && obj instanceof ELongPriceList) {
                            ELongPriceList eLongPriceList = ((ELongPriceList) obj);
                            // The new response replaces the stored server prices, which
                            // dealSelectResult then reads.
                            eLongPriceListOld = eLongPriceList.getDatePrice();
                            // This local shadows the canBuy field; the field itself is updated
                            // inside dealSelectResult.
                            boolean canBuy = dealSelectResult(selectedDates);
                            if (!canBuy) {//如果该日期不可预订，清空下已选的日期
                                if (calenderDialog != null)
                                    calenderDialog.clearSelected();
                            }
                        }
                    }

                    @Override
                    public void onError(AppApi.Action method, Object statusCode) {
                        if (statusCode instanceof QuickLoginCheckCode) {
                            // The toast shows only for errors of type QuickLoginCheckCode, read
                            // through ResponseErrorMessage.
                            ShowMessage.ShowToast(HotelELongView.this.context, ((ResponseErrorMessage) statusCode).getMessage());
                        }
                        if (calenderDialog != null) {
                            calenderDialog.clearSelected();
                        }
                        // Receives the dialog's own list, which failureSelectResult changes by
                        // removing its last date.
                        failureSelectResult(selectedDates);
                    }
                });

                // Runs at once, before the query answers; the result later decides canBuy.
                setBookBtnEnable(true);
            } else {
                setBookBtnEnable(false);
            }
        }
    }

    public List<ELongPriceItem> getSelectDailyList() {
        return selectDailyList;
    }

    public List<ELongPriceItem> geteLongPriceListOld() {
        return eLongPriceListOld;
    }

    /**
     * Gives the first and last dates of the current selection, or an empty list when fewer than
     * two items are selected. If the second parse fails, the list holds only the first date.
     */
    private List<Date> getInitDates() {
        List<Date> dates = new ArrayList<Date>();
        if (selectDailyList != null && selectDailyList.size() > 1) {
            ELongPriceItem startDailyPrice = selectDailyList.get(0);
            ELongPriceItem endDailyPrice = selectDailyList.get(selectDailyList.size() - 1);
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
     * Same as getInitDates but reads the first default selection; it is used to restore the dates
     * after a rejected range.
     */
    private List<Date> getInitDatesFirst() {
        List<Date> dates = new ArrayList<Date>();
        if (selectDailyListFirst != null && selectDailyListFirst.size() > 1) {
            ELongPriceItem startDailyPrice = selectDailyListFirst.get(0);
            ELongPriceItem endDailyPrice = selectDailyListFirst.get(selectDailyListFirst.size() - 1);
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
     * Package-private flag read on the book click; true until a query reports an unavailable day.
     */
    boolean canBuy = true;

    /**
     * Adds every item except the last, since the last date is check-out. For example, prices 100,
     * 120 and 130 total 220. An empty list gives 0.
     */
    private float countTotalPrice(List<ELongPriceItem> dailyList) {
        float total = 0f;
        if (dailyList != null) {
            for (int i = 0; i < dailyList.size() - 1; i++) {
                ELongPriceItem dailyPrice = dailyList.get(i);
                total += dailyPrice.getPrice();
            }
        }

        return total;
    }

    /**
     * 把选取的时间换成按天的价格列表
     */
    private List<ELongPriceItem> dateToDailyPrice(List<Date> selectedDates, ELongPriceList eLongPriceList) {
        // The result follows the order of selectedDates. Each date adds every price item with an
        // equal date string, so duplicate entries are added more than once.
        List<ELongPriceItem> list = null;
        if (selectedDates != null && selectedDates.size() > 1 && eLongPriceList != null && eLongPriceList.getDatePrice() != null) {
            list = new ArrayList<ELongPriceItem>();
            List<ELongPriceItem> dailyList = eLongPriceList.getDatePrice();
            for (int i = 0; i < selectedDates.size(); i++) {
                Date date = selectedDates.get(i);
                for (ELongPriceItem dailyPrice : dailyList) {
                    String selectDate = dateFormat.format(date);
                    if (selectDate.equals(dailyPrice.getDate())) {
                        list.add(dailyPrice);
                    }
                }
            }
            // Fewer than two matches can't form a stay, so null is returned instead of a short
            // list.
            if (list.size() < 2) {
                list.clear();
                list = null;
            }
        }

        return list;
    }

    /**
     * 分析查询后的选取结果
     */
    private boolean dealSelectResult(List<Date> selectedDates) {
        // Gathers the days whose status is false. The total adds every returned price, unavailable
        // days included, and the method returns true only when no day is unavailable.
        List<ELongPriceItem> itemList = new ArrayList<>();
        float totalPrice = 0;
        if (eLongPriceListOld != null && eLongPriceListOld.size() > 0) {
            for (int i = 0; i < eLongPriceListOld.size(); i++) {
                if (!eLongPriceListOld.get(i).isStatus()) {
                    itemList.add(eLongPriceListOld.get(i));
                }
                totalPrice += eLongPriceListOld.get(i).getPrice();
            }
        }
        if (itemList.size() == 0) { // 如果查询的时间都能预订
            // Matches against the generated calendar held in the eLongPriceList field, not the new
            // server response.
            selectDailyList = dateToDailyPrice(selectedDates, eLongPriceList);// 设置计算价格列表
            // 设置开始和结束时间
            cdvCheckIn.setDate(selectedDates.get(0));
            // The night count below is the number of selected dates minus one; for example, four
            // dates give 3.
            cdvCheckOut.setDate(selectedDates.get(selectedDates.size() - 1));
            // 设置总价格
            tvRoomTotlePrice.setText(priceFormat.format(totalPrice));

            // 间数
            tvSelectDateCount.setText(getResources().getString(R.string.hotel_select_date_count, selectedDates.size() - 1));
        } else {// 查询的时间不能预订，回显之前已选择的时间和价格

            // getInitDatesFirst returns at most two dates, so the restored night count shown below
            // is always 1.
            List<Date> selectedDatesFirst = getInitDatesFirst();

            // 设置开始和结束时间
            if (selectedDatesFirst.size() > 1) {
                cdvCheckIn.setDate(selectedDatesFirst.get(0));
                cdvCheckOut.setDate(selectedDatesFirst.get(selectedDatesFirst.size() - 1));
                // 间数
                tvSelectDateCount.setText(getResources().getString(R.string.hotel_select_date_count, selectedDatesFirst.size() - 1));
            }
            // 设置总价格
            if ((eLongPriceListOld != null && eLongPriceListOld.size() > 0))
                tvRoomTotlePrice.setText(priceFormat.format(eLongPriceListOld.get(0).getPrice()));

            // Restores the first default selection as the working list.
            selectDailyList = selectDailyListFirst;// 设置计算价格列表
        }
        if (itemList.size() > 0) {
            // Four or more unavailable days give a general message; one to three are listed.
            if (itemList.size() >= 4) {
                ShowMessage.showToast((Activity) context, "部分日期无法预订，请重新选择日期");
            } else if (itemList.size() >= 1 && itemList.size() < 4) {
                StringBuilder stringBuilder = new StringBuilder();
                if (itemList.size() == 3) {// 显示开始日期和结束日期
                    // A "yyyy-MM-dd" string splits into year, month and day, and the message uses
                    // month + "月" + day + "日". A date that doesn't split into three parts adds
                    // nothing.
                    String[] strOne = itemList.get(0).getDate().split("-");
                    StringBuilder sbOne = new StringBuilder();
                    if (strOne.length == 3) {
                        sbOne.append(strOne[1]).append("月").append(strOne[2]).append("日");
                    }
                    String[] strTwo = itemList.get(itemList.size() - 1).getDate().split("-");
                    StringBuilder sbTwo = new StringBuilder();
                    if (strTwo.length == 3) {
                        sbTwo.append(strTwo[1]).append("月").append(strTwo[2]).append("日");
                    }
                    stringBuilder.append(sbOne).append("-").append(sbTwo);
                } else {// 循环列出日期
                    for (int i = 0; i < itemList.size(); i++) {
                        String[] strTwo = itemList.get(i).getDate().split("-");
                        StringBuilder sbTwo = new StringBuilder();
                        if (strTwo.length == 3) {
                            sbTwo.append(strTwo[1]).append("月").append(strTwo[2]).append("日");
                        }
                        stringBuilder.append(sbTwo).append("、");
                    }
                }
                // In the list form each date is followed by "、", so the last one is dropped; the
                // range form has no trailing separator.
                if (itemList.size() != 3 && stringBuilder.length() > 0)
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);

                String tempStr = stringBuilder + " 无法预订，请重新选择日期";

                ShowMessage.showToast((Activity) context, tempStr);
            } else {
                ShowMessage.showToast((Activity) context, "该日期已满房，请选择其他日期");
            }
        }
        // Sets the field read by the book-button click handler.
        canBuy = itemList.size() == 0;
        return itemList.size() == 0;
    }

    /**
     * 查询失败时提示无法预订的日期
     */
    private void failureSelectResult(List<Date> selectedDates) {
        // The last date is removed first, since it is the check-out day. For example, a five-date
        // list keeps four and gets the general message. A one-date list becomes empty and the
        // toast shows only the fixed text.
        if (selectedDates != null && selectedDates.size() > 0) {
            selectedDates.remove(selectedDates.size() - 1);
            if (selectedDates.size() >= 4) {
                ShowMessage.showToast((Activity) context, "部分日期无法预订，请重新选择日期");
            } else if (selectedDates.size() < 4) {
                StringBuilder stringBuilder = new StringBuilder();
                // Three remaining dates show as first-to-last; zero, one or two are listed one by
                // one.
                if (selectedDates.size() == 3) {// 显示开始日期和结束日期
                    String[] strOne = DateUtil.DateToString(selectedDates.get(0), "yyyy-MM-dd").split("-");
                    StringBuilder sbOne = new StringBuilder();
                    if (strOne.length == 3) {
                        sbOne.append(strOne[1]).append("月").append(strOne[2]).append("日");
                    }
                    String[] strTwo = DateUtil.DateToString(selectedDates.get(selectedDates.size() - 1), "yyyy-MM-dd").split("-");
                    StringBuilder sbTwo = new StringBuilder();
                    if (strTwo.length == 3) {
                        sbTwo.append(strTwo[1]).append("月").append(strTwo[2]).append("日");
                    }
                    stringBuilder.append(sbOne).append("-").append(sbTwo);
                } else {// 循环列出日期
                    for (int i = 0; i < selectedDates.size(); i++) {
                        String[] strTwo = DateUtil.DateToString(selectedDates.get(i), "yyyy-MM-dd").split("-");
                        StringBuilder sbTwo = new StringBuilder();
                        if (strTwo.length == 3) {
                            sbTwo.append(strTwo[1]).append("月").append(strTwo[2]).append("日");
                        }
                        stringBuilder.append(sbTwo).append("、");
                    }
                }
                if (selectedDates.size() != 3 && stringBuilder.length() > 0)
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);

                String tempStr = stringBuilder + " 无法预订，请重新选择日期";

                ShowMessage.showToast((Activity) context, tempStr);
            } else {
                ShowMessage.showToast((Activity) context, "该日期已满房，请选择其他日期");
            }
        }
    }

    /**
     * 创造个三个月的日历
     */
    public List<ELongPriceItem> produceDailyList() {
        List<ELongPriceItem> longPriceItemList = new ArrayList<ELongPriceItem>();
        // Builds one item per day, with price 0 and a "yyyy-MM-dd" date padded with zeros. Days
        // from today on are bookable.
        Calendar aCalendar = Calendar.getInstance(Locale.CHINA);
        int year = aCalendar.get(Calendar.YEAR);
        int month = aCalendar.get(Calendar.MONTH) + 1;

        int dayPoint = aCalendar.get(Calendar.DATE);
        int hour = aCalendar.get(Calendar.HOUR_OF_DAY);

        int rangeTime = 6;
        int startOne = 0;
        int rangeOne = 3;
        // On the first day of a month before 06:00, the window moves back one month: previous,
        // current and next month instead of current plus two.
        if (dayPoint == 1 && hour < rangeTime) {
            startOne = -1;
            rangeOne = 2;
        }

        for (int m = startOne; m < rangeOne; m++) {
            // The month offset is applied to a fresh calendar each pass (reset at the end of the
            // loop), so m is an offset from now, not a running total.
            aCalendar.add(Calendar.MONTH, m);

            int monthDay = aCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            int monthTemp = aCalendar.get(Calendar.MONTH) + 1;
            int yearTemp = aCalendar.get(Calendar.YEAR);
            for (int n = 1; n <= monthDay; n++) {
                ELongPriceItem eLongPriceItem = new ELongPriceItem();
                // Rolling from December into January raises the year, so January isn't treated as
                // a past month even though its month number is lower.
                if (yearTemp < year || (monthTemp < month && yearTemp <= year)) {// 上个月
                    if (n == monthDay) {// 最后一天
                        eLongPriceItem.setDate(yearTemp + "-" + (monthTemp < 10 ? ("0" + monthTemp) : monthTemp) + "-" + (n < 10 ? ("0" + n) : n) + String.valueOf(""));
                        eLongPriceItem.setPrice(0F);
                        eLongPriceItem.setStatus(true);
                    } else {
                        eLongPriceItem.setDate(yearTemp + "-" + (monthTemp < 10 ? ("0" + monthTemp) : monthTemp) + "-" + (n < 10 ? ("0" + n) : n) + String.valueOf(""));
                        eLongPriceItem.setPrice(0F);
                        eLongPriceItem.setStatus(false);
                    }
                } else if (monthTemp == month) {// 当前月份
                    if (n < dayPoint) {
                        // Before 06:00, yesterday stays bookable; in the previous month this is
                        // the month's last day, handled above.
                        if (n == (dayPoint - 1) && hour < rangeTime) {
                            eLongPriceItem.setDate(yearTemp + "-" + (monthTemp < 10 ? ("0" + monthTemp) : monthTemp) + "-" + (n < 10 ? ("0" + n) : n) + String.valueOf(""));
                            eLongPriceItem.setPrice(0F);
                            eLongPriceItem.setStatus(true);
                        } else {
                            eLongPriceItem.setDate(yearTemp + "-" + (monthTemp < 10 ? ("0" + monthTemp) : monthTemp) + "-" + (n < 10 ? ("0" + n) : n) + String.valueOf(""));
                            eLongPriceItem.setPrice(0F);
                            eLongPriceItem.setStatus(false);
                        }
                    } else {// 当天及之后的日期可以定房
                        eLongPriceItem.setDate(yearTemp + "-" + (monthTemp < 10 ? ("0" + monthTemp) : monthTemp) + "-" + (n < 10 ? ("0" + n) : n) + String.valueOf(""));
                        eLongPriceItem.setPrice(0F);
                        eLongPriceItem.setStatus(true);
                    }
                } else {
                    eLongPriceItem.setDate(yearTemp + "-" + (monthTemp < 10 ? ("0" + monthTemp) : monthTemp) + "-" + (n < 10 ? ("0" + n) : n) + String.valueOf(""));
                    eLongPriceItem.setPrice(0F);
                    eLongPriceItem.setStatus(true);
                }
                longPriceItemList.add(eLongPriceItem);
            }
            // Reset to the current time so the next offset counts from now again.
            aCalendar = Calendar.getInstance(Locale.CHINA);
        }

        return longPriceItemList;
    }

    /**
     * At most two decimals, trailing zeros dropped, grouped by three: 1234.5 shows as "¥ 1,234.5".
     */
    private DecimalFormat priceFormat = new DecimalFormat("¥ ##,###.##");

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Sent with each date-range price query; it is null until setGoodsId is called.
     */
    private String goodsId;
}
