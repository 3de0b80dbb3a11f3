/*
 * Renders a list of unpaid orders and drives the pay and detail flows started from each row.
 * getView binds a combined order (otype "3") by laying out its sub-trades. It wraps any other
 * order into a one-element SubTrade list, so addreView builds child views the same way for both
 * kinds. Pay clicks store the chosen trade number and order in mTradeNo and onClickedOrderItem.
 * The network callbacks then read those fields to chain check-buy, pay-check and order-info
 * requests and open the next screen. A multi-select mode tracks ticked rows in checked_positions
 * and in the caller's checked_items map.
 */
package com.welrolio.groupurchasing.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.activity.OrderPayActivity;
import com.welrolio.groupurchasing.activity.SubmitOrderActivity;
import com.welrolio.groupurchasing.activity.UnpaiedOrderDetailActivity;
import com.welrolio.groupurchasing.activity.UnpaiedOrderListActivity;
import com.welrolio.groupurchasing.activity.WebViewActivity_X5;
import com.welrolio.groupurchasing.activity.movie.MovieOrderDetail;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.CheckBuy;
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.entity.OrderInfo;
import com.welrolio.groupurchasing.entity.OrderItem;
import com.welrolio.groupurchasing.entity.SubTrade;
import com.welrolio.groupurchasing.listener.MutiDeleteCheckedChangeListener;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogRound;
import com.welrolio.groupurchasing.views.TimerTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The adapter is its own ApiRequestListener, so every AppApi request it sends reports back to
 * onSuccess or onError, which branch on the AppApi.Action value. The Context must be an Activity,
 * and for multi-select an UnpaiedOrderListActivity, because it is cast to both.
 */
public class UnpaiedOrderListAdapter extends BaseAdapter implements ApiRequestListener {
    private static int TYPE_LOCAL = 100;
    private static int TYPE_TUJIA = 101;
    private List<OrderItem> orderItems;
    private Context mContext;
    /**
     * The constructor sets the same list placeholder drawable for both the loading state and the
     * failed state.
     */
    private BitmapDisplayConfig config = new BitmapDisplayConfig();
    private PictureUtils mPictureUtils;
    private Session mSession;
    /**
     * Holds the last successful check-buy result; it is later passed to SubmitOrderActivity.
     */
    private CheckBuy mCheckBuy;
    private ArrayList<OrderInfo> listOrderInfo;
    /**
     * Kept as a field so the dialog's own confirm handler can dismiss it.
     */
    private Dialog checkErroryDialog;
    /**
     * Trade number of the most recent pay click; the async callbacks read it, so a second click
     * before a reply arrives replaces the value they use.
     */
    private String mTradeNo;
    /**
     * When true, rows show checkboxes and taps toggle selection instead of opening details.
     */
    private boolean mutiChecked;
    /**
     * Supplied by the caller and updated in place on every toggle, so the owner sees
     * position-to-checked changes directly.
     */
    private HashMap<Integer, Boolean> checked_items;
    /**
     * The adapter's own selection list; its size is reported to the activity, and getView clears
     * it whenever it binds a row outside multi-select mode.
     */
    private List<Integer> checked_positions;//选中的position
    private DelCallBack back;
    private ToGetMoiveOrderBack getMoiveOrderBack;
    /**
     * Order whose pay button was last tapped; the check-buy, pay-check and error-dialog handlers
     * all read it.
     */
    private OrderItem onClickedOrderItem;

    /**
     * Called on a row long-press with the row position and its trade number.
     */
    public interface DelCallBack {
        void delOrder(int position, String otid);
    }

    /**
     * Movie orders (otype "2") hand payment to the host through this callback instead of the
     * check-buy chain.
     */
    public interface ToGetMoiveOrderBack {
        void getOrder(String trade_no);
    }

    /**
     * The image helper comes from PictureUtils.getInstance(mContext), not from the mPictureUtils
     * argument. checked_items is kept by reference, while checked_positions starts empty.
     */
    public UnpaiedOrderListAdapter(Context mContext, List<OrderItem> orderItems,
                                   PictureUtils mPictureUtils, DelCallBack back, ToGetMoiveOrderBack getMoiveOrderBack,
                                   HashMap<Integer, Boolean> checked_items, MutiDeleteCheckedChangeListener listener) {
        this.mContext = mContext;
        this.orderItems = orderItems;
        this.back = back;
        this.checked_items = checked_items;
        this.checked_positions = new ArrayList<Integer>();
        this.getMoiveOrderBack = getMoiveOrderBack;
        this.mPictureUtils = PictureUtils.getInstance(mContext);
        config.setLoadFailedDrawable(this.mContext.getResources().getDrawable(R.drawable.default_list_pic));
        config.setLoadingDrawable(this.mContext.getResources().getDrawable(R.drawable.default_list_pic));
        mSession = Session.get(mContext);
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows.
        if (orderItems != null && orderItems.size() > 0) {
            return orderItems.size();
        } else {
            return 0;
        }
    }

    /**
     * Adopts the given list as the backing list itself, so later calls such as clean and delItem
     * change the caller's list.
     */
    public void setListData(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
        notifyDataSetChanged();
    }

    /**
     * Clears the backing list in place, which also empties the list object the caller handed in.
     */
    public void clean() {
        if (orderItems != null && orderItems.size() > 0) {
            orderItems.clear();
            notifyDataSetChanged();
        }
    }
    /**
     * pos is an index and must be within range; List.remove(int) removes by index here.
     */
    public void delItem(int pos){
        if (orderItems != null && orderItems.size() > 0) {
            orderItems.remove(pos);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a further page of results; the backing list must not be null at this point.
     */
    public void addFooterItem(List<OrderItem> result_list) {
        orderItems.addAll(result_list);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        if (orderItems != null && orderItems.size() > 0) {
            return orderItems.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when rows are removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values returned by getItemViewType.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A combined order ("3") gets type 0 and everything else gets type 1. Both inflate the
        // same layout, but the split keeps recycled views within the same kind, for example a view
        // whose pay panel was hidden for a single order.
        OrderItem obj = orderItems.get(position);
        String type = obj.getOtype();
        if ("3".equals(type)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderItem orderItem = this.orderItems.get(position);
        ViewHolder holder;
        // ViewHolder pattern: views are looked up once per inflated row and reused through the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.unpaied_list_item, null);
            holder.order_la = (LinearLayout) convertView.findViewById(R.id.order_la);
            holder.pay_la = (RelativeLayout) convertView.findViewById(R.id.pay_la);
            holder.tv_count_money = (TextView) convertView.findViewById(R.id.tv_count_money);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.btn_mutil_buy = (Button) convertView.findViewById(R.id.btn_mutil_buy);
            holder.cb_checked = (CheckBox) convertView.findViewById(R.id.cb_checked);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Stays "0" when orderItem is null, and that value is what the row click listener
        // receives.
        String otype = "0";
        if (orderItem != null && !"".equals(orderItem)) {
            LogUtils.d("---aaa----"+orderItem.getTrade_no());
            otype = orderItem.getOtype();
            /* 多个订单 */
            if ("3".equals(otype)) {
                // A combined order shows one child view per sub-trade; with no sub-trades the
                // child container is not rebuilt.
                List<SubTrade> sub_trade = orderItem.getSub_trade();
                if (sub_trade != null && sub_trade.size() > 0) {

                    addreView(orderItem, sub_trade, holder.order_la, false, position, otype);
                }

                String Total_fee = orderItem.getTotal_fee();

                if (Total_fee != null && !TextUtils.isEmpty(Total_fee)) {
                    try {
                        // Drops every ".00" from the fee, e.g. "25.00" shows as "￥25" while
                        // "25.50" stays "￥25.50".
                        holder.tv_count_money.setText("￥" + (Total_fee.contains(".00") ? Total_fee.replace(".00", "") : Total_fee));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                holder.num.setText("" + orderItem.getAmount());

            } else {// 单个订单
                // A single order hides the combined pay panel. Its own pay button inside the child
                // view is used instead.
                holder.pay_la.setVisibility(View.GONE);
                // Copies the order's fields into one SubTrade so addreView handles single and
                // combined orders alike; down_time is narrowed from the order's value to int here.
                List<SubTrade> sub_trade = new ArrayList<SubTrade>();
                SubTrade bean = new SubTrade();
                bean.setAmount(orderItem.getAmount());
                bean.setBuy_time(orderItem.getBuy_time());
                bean.setGoods_type(orderItem.getGoods_type());
                bean.setImages(orderItem.getImages());
                bean.setProduct(orderItem.getProduct());
                bean.setSeven_refund(orderItem.getSeven_refund());
                bean.setTimeout_refund(orderItem.getTimeout_refund());
                bean.setTotal_fee(orderItem.getTotal_fee());
                bean.setTrade_no(orderItem.getTrade_no());
                bean.setSname(orderItem.getSname());
                bean.setDown_time((int) orderItem.getDown_time());
                bean.setIs_tujia(orderItem.getIs_tujia());
                bean.setTujia_checkin_info(orderItem.getTujia_checkin_info());
                bean.setSp_type(orderItem.getSp_type());
                bean.setCheckin_info(orderItem.getCheckInInfo());
                sub_trade.add(bean);
                // true marks a single-trade row, which makes the child's pay button visible in the
                // generic layout branch.
                addreView(orderItem, sub_trade, holder.order_la, true, position, otype);
            }
            // The row-level pay button pays the whole order by its parent trade number.
            holder.btn_mutil_buy.setOnClickListener(new OnPayButtonClickListener(orderItem,
                    orderItem.getTrade_no(), otype));
        }

        // Checkbox state is reapplied on every bind because recycled views would otherwise keep
        // the ticks of another position.
        if (mutiChecked) {
            holder.cb_checked.setVisibility(View.VISIBLE);
            if (checked_positions.contains(position)) {
                holder.cb_checked.setChecked(true);
            } else {
                holder.cb_checked.setChecked(false);
            }
        } else {
            // Outside multi-select mode each bind empties the selection, so leaving the mode
            // discards earlier picks.
            checked_positions.clear();
            holder.cb_checked.setChecked(false);
            holder.cb_checked.setVisibility(View.GONE);
        }
        // Listeners are recreated on each bind so they capture this row's position, trade number
        // and holder.
        convertView.setOnClickListener(new OnButtonClickListener(orderItem.getTrade_no(), otype, holder, position,orderItem.getIs_tujia()));
        convertView.setOnLongClickListener(new OnButtonLongClickListener(position, orderItem.getTrade_no()));
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout order_la;// 订单主容器
        RelativeLayout pay_la;// 确定支付
        TextView tv_count_money;// 订单支付金额
        TextView num;// 订单数量 张
        Button btn_mutil_buy;

        CheckBox cb_checked;
    }

    /**
     * Removes and re-inflates all child views on every bind. is_singlerTrade controls the per-item
     * pay button only in the generic layout branch, and pos is not read here.
     */
    private void addreView(OrderItem orderItem, List<SubTrade> orders, LinearLayout comment_la, boolean is_singlerTrade, int pos, String otype) {
        comment_la.removeAllViews();
        if (orders != null && orders.size() > 0) {
            for (int i = 0; i < orders.size(); i++) {
                final SubTrade subTrade = orders.get(i);
                final View view;
                // Items flagged tujia or with sp_type 2 use the stay layout that has a date range
                // and a live countdown.
                if (subTrade.getIs_tujia() == 1||subTrade.getSp_type() == 2) {
                    view = LayoutInflater.from(this.mContext).inflate(
                            R.layout.order_list_item_tujia, null);
                } else {
                    view = LayoutInflater.from(this.mContext).inflate(
                            R.layout.order_list_item, null);
                }
                final ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);

                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
                final Button bt_buy = (Button) view.findViewById(R.id.bt_buy);

                TextView cname = (TextView) view.findViewById(R.id.cname);
                RelativeLayout not_paid_order_rl = (RelativeLayout) view.findViewById(R.id.not_paid_order_rl);
                TextView tv_phone_num = (TextView) view.findViewById(R.id.tv_phone_num);
                TextView tv_phone_price_info = (TextView) view.findViewById(R.id.tv_phone_price_info);
                LinearLayout phone_ll = (LinearLayout) view.findViewById(R.id.phone_ll);
                // Tujia stays show check-in to check-out dates from the tujia info. A ticking
                // timer hides the pay button and shows the timeout text when it finishes.
                if (subTrade.getIs_tujia() == 1) {
                    OrderItem.TujiaCheckinInfo tujia_checkin_info=subTrade.getTujia_checkin_info();
                    TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
                    if (tujia_checkin_info!=null) {
                    	tv_date.setText(tujia_checkin_info.getCheckin_date(true)+"～"+tujia_checkin_info.getCheckout_date(true));
                    }
                    final TimerTextView tv_down_time = (TimerTextView) view.findViewById(R.id.tv_down_time);
                    tv_down_time.setOnFinishCount(new TimerTextView.OnFinishCount() {
                        @Override
                        public void onFinish() {
                            tv_down_time.setText("已超时");
                            bt_buy.setVisibility(View.INVISIBLE);
                        }
                    });
                    // A remaining time of zero or less shows the timeout text and hides the pay
                    // button at once, without starting the timer.
                    if (subTrade.getDown_time() <= 0) {
                        tv_down_time.setText("已超时");
                        bt_buy.setVisibility(View.INVISIBLE);
                    } else {
                        tv_down_time.setVisibility(View.VISIBLE);
                        tv_down_time.setTimesM(subTrade.getDown_time());
                        tv_down_time.start(1);
                    }

                }else if (subTrade.getSp_type() == 2) {
                	// The same countdown handling as the tujia branch, but the dates come from the
                	// general check-in info.
                	OrderItem.CheckInInfo checkin_info = subTrade.getCheckin_info();
                	TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
                	if (checkin_info!=null) {
                		tv_date.setText(checkin_info.getCheckin_date(true)+"～"+checkin_info.getCheckout_date(true));
                	}
                	final TimerTextView tv_down_time = (TimerTextView) view.findViewById(R.id.tv_down_time);
                	tv_down_time.setOnFinishCount(new TimerTextView.OnFinishCount() {
                		@Override
                		public void onFinish() {
                			tv_down_time.setText("已超时");
                			bt_buy.setVisibility(View.INVISIBLE);
                		}
                	});
                	if (subTrade.getDown_time() <= 0) {
                		tv_down_time.setText("已超时");
                		bt_buy.setVisibility(View.INVISIBLE);
                	} else {
                		tv_down_time.setVisibility(View.VISIBLE);
                		tv_down_time.setTimesM(subTrade.getDown_time());
                		tv_down_time.start(1);
                	}
                	
                }else {
                    // Generic layout: only otype "2" or "4" show a remaining time, formatted once
                    // by getShowTime and not updated afterwards. Other types hide the field but
                    // keep its space.
                    TextView tv_down_time = (TextView) view.findViewById(R.id.tv_down_time);
                    if ("2".equals(otype) || "4".equals(otype)) {
                        if (subTrade.getDown_time() <= 0) {
                            tv_down_time.setText("已超时");
                            bt_buy.setVisibility(View.INVISIBLE);
                        } else {
                            tv_down_time.setText("" + getShowTime(subTrade.getDown_time()));
                        }
                        tv_down_time.setVisibility(View.VISIBLE);
                    } else {
                        tv_down_time.setVisibility(View.INVISIBLE);
                    }
                    // Children of a combined order hide their pay button, since the combined row
                    // offers a single pay button.
                    if (is_singlerTrade) {
                        bt_buy.setVisibility(View.VISIBLE);
                    } else {
                        bt_buy.setVisibility(View.GONE);
                    }
                }

                // use the first image that is 220 wide
                String sImageUrl = null;
                List<Image> images = subTrade.getImages();
                // If no image is exactly "220" wide, or the list is null, null is passed as the
                // URL to display.
                if (images != null) {
                    for (Image image : images) {
                        String width = image.getWidth();
                        if("220".equalsIgnoreCase(width)) {
                            sImageUrl = image.getImage();
                            break;
                        }
                    }
                }

                mPictureUtils.display(imageView, sImageUrl, config);

                tv_title.setText(subTrade.getProduct());

                String price = subTrade.getTotal_fee();
                if (!TextUtils.isEmpty(price)) {
                    try {
                        // Same ".00" stripping as the combined total, e.g. "9.00" shows as "￥9".
                        tv_price.setText("￥" + (price.contains(".00") ? price.replace(".00", "") : price));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // For movie orders (otype "2") the product name moves to cname, the title shows
                // sname, and the count gets the "张" unit suffix.
                if ("2".equals(otype)) {
                    cname.setText(subTrade.getProduct());
                    cname.setVisibility(View.VISIBLE);
                    tv_title.setText(subTrade.getSname());
                    tv_count.setText(subTrade.getAmount() + "张");
                } else {
                    tv_title.setText(subTrade.getProduct());
                    tv_count.setText("" + subTrade.getAmount());
                }
                // Each child's pay button carries the sub-trade's trade number but the parent
                // order, so goods ids and the recharge check still come from the parent.
                bt_buy.setOnClickListener(new OnPayButtonClickListener(orderItem,
                        subTrade.getTrade_no(), otype));
                // Goods types "7" and "10" are phone recharge orders: the recharge number and the
                // raw total fee replace the normal order block.
                if (orderItem.getGoods_type().equals("7") || orderItem.getGoods_type().equals("10")) {
                    tv_phone_num.setVisibility(View.VISIBLE);
                    not_paid_order_rl.setVisibility(View.GONE);
                    tv_phone_num.setText("充值号码：" + orderItem.getMobile());
                    tv_phone_price_info.setText(orderItem.getTotal_fee());
                    phone_ll.setVisibility(View.VISIBLE);
                } else {
                    tv_phone_num.setVisibility(View.GONE);
                    not_paid_order_rl.setVisibility(View.VISIBLE);
                    phone_ll.setVisibility(View.GONE);
                }
                comment_la.addView(view);
            }
        }
    }

    /**
     * Joins sub-trade goods ids with commas, e.g. ids "11" and "12" give "11,12". Null sub-trades
     * and null ids are skipped. With no sub-trades it falls back to the order's own goods id, and
     * a null order yields "".
     */
    private static String getGoodsId(OrderItem orderItem){
        StringBuilder sb = new StringBuilder();
        if(orderItem!=null){

            List<SubTrade> list = orderItem.getSub_trade();
            if(list!=null&&list.size()>0){
                for (SubTrade sub : list){
                    if(sub!=null&&sub.getGoods_id()!=null){
                        sb.append(sub.getGoods_id()).append(",");
                    }
                }
                if(sb.length()>0){
                    sb.deleteCharAt(sb.length()-1);
                }
            }else{
                sb.append(orderItem.getGoods_id());
            }
        }
        return sb.toString();
    }

    /**
     * A comma in the goods id string marks a multi-goods order, e.g. "11,12" sends true and "11"
     * sends false. The progress dialog shown here is closed by onSuccess or onError.
     */
    private void orderPayCheck(String trade_no, String goodsId) {

        boolean is_mulit = false;
        if (goodsId != null && goodsId.contains(",")) {
            is_mulit = true;
        }

        ShowProgressDialog.ShowProgressOn(mContext, null,
                mContext.getString(R.string.submit_order_loading));

        AppApi.orderPayCheck(this.mContext, this, this.mSession.getUid(),
                trade_no, is_mulit, goodsId);
    }

    /**
     * Nothing is sent and no progress is shown when goodids is empty. city_id and goods_id are
     * always sent, while each hotel field and date is added only when non-empty.
     */
    private void checkBuy(String goodids, String h_code, String h_id, String h_ratepalns_id, String roomType_id, String check_in_date, String checkOut_date) {
        if (!TextUtils.isEmpty(goodids)) {
            ShowProgressDialog.ShowProgressOn(mContext, null,
                    mContext.getString(R.string.submit_order_loading));

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("city_id", mSession.getCity_id());
            if (!TextUtils.isEmpty(mSession.getUid())) {
                params.put("uid", mSession.getUid());
            }

            if (!TextUtils.isEmpty(h_code)) {
                params.put("HotelCode", h_code);
            }
            if (!TextUtils.isEmpty(h_id)) {
                params.put("HotelId", h_id);
            }
            if (!TextUtils.isEmpty(h_ratepalns_id)) {
                params.put("RatePlanId", h_ratepalns_id);
            }
            if (!TextUtils.isEmpty(roomType_id)) {
                params.put("RoomTypeId", roomType_id);
            }

            if (!TextUtils.isEmpty(check_in_date)) {
                params.put("check_in_date", check_in_date);
            }
            if (!TextUtils.isEmpty(checkOut_date)) {
                params.put("check_out_date", checkOut_date);
            }
            params.put("goods_id", goodids);
            AppApi.checkBuy(this.mContext, this, params);
        }
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        // Every reply closes the progress dialog first, whichever request it answers.
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();
        }
        switch (method) {
            // Second step of the pay chain: store the check-buy result, then run the pay check for
            // the remembered trade and its goods ids.
            case GOODS_DETAIL_CHECK_BUY_JSON:
                if (obj instanceof CheckBuy) {
                    CheckBuy checkBuy = (CheckBuy) obj;
                    if (checkBuy != null) {
                        mCheckBuy = checkBuy;
                    }
                    String goodsId = getGoodsId(onClickedOrderItem);
                    orderPayCheck(mTradeNo, goodsId);
                }
                break;
            case GOODS_GET_ORDER_INFO_JSON:
                // Reply to getOrderInfo, which is only requested from the error dialog's confirm
                // path.
                handleGetOrderInfo(obj);
                break;
            case PAY_CHECK_JSON:
                // A passed pay check opens the payment screen. The goods ids are recomputed from
                // the clicked order.
                if (onClickedOrderItem != null) {
                    if (!TextUtils.isEmpty(mTradeNo)) {
                        RecordUtils.onEvent(mContext, R.string.td_pay_order);
                        mContext.startActivity(new Intent(mContext, OrderPayActivity.class)
                                .putExtra("trade_no_extra", mTradeNo).putExtra("goodsId",getGoodsId(onClickedOrderItem)));
                    }
                }
                break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object obj) {

        if (ShowProgressDialog.isDialogShowing()) {

            ShowProgressDialog.ShowProgressOff();

        }
        // Errors from check-buy and order-info only toast a non-empty server message, so the pay
        // chain stops there.
        switch (method) {
            case GOODS_DETAIL_CHECK_BUY_JSON:
                if (obj instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) obj;
                    if (!TextUtils.isEmpty(errorMessage.getMessage())) {
                        ShowMessage.ShowToast(mContext, errorMessage.getMessage());
                    }
                }
                break;
            case GOODS_GET_ORDER_INFO_JSON:
                if (obj instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) obj;
                    if (!TextUtils.isEmpty(errorMessage.getMessage())) {
                        ShowMessage.ShowToast(mContext, errorMessage.getMessage());
                    }
                }
                break;
            case PAY_CHECK_JSON:
                if (obj instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) obj;
                    // Pay-check failures branch on the error code: 0 shows a toast, 4 ends
                    // silently, and any other code shows a confirm dialog.
                    if (errorMessage.getCode() == 0) {
                        ShowMessage.ShowToast(mContext, errorMessage.getMessage());
                    } else if (errorMessage.getCode() == 4) {
                        return;
                    } else {

                        // The dialog has no cancel handler. On confirm, a tujia order opens its
                        // goods detail page, while any other order refetches its order info and
                        // goes on to submit-order.
                        checkErroryDialog = new WelrolioMultiDialogRound(mContext,
                                R.style.WelrolioDialog_null, "提示", errorMessage.getMessage(),
                                "取消", "确定", null, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                if (checkErroryDialog != null
                                        && checkErroryDialog.isShowing()) {
                                    checkErroryDialog.dismiss();
                                }
                                if (onClickedOrderItem.getIs_tujia()==1) {
                                	Intent intent = new Intent(mContext,
                                            GoodsDetailActivity.class);
                                    intent.putExtra("goods_id",onClickedOrderItem.getGoods_id());
                                    intent.putExtra("goods_type",onClickedOrderItem.getGoods_type());
                                    intent.putExtra("product",onClickedOrderItem.getProduct());
                                    // NEW_TASK lets the start work even if mContext is not an
                                    // Activity context.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
								}else {
									handleCheckBuy(mCheckBuy);
								}
                            }
                        });
                        // Not cancelable, so the dialog closes only through its buttons.
                        checkErroryDialog.setCancelable(false);
                        checkErroryDialog.show();
                    }

                }
                break;
        }
    }

    /**
     * Only fetches the order info for mTradeNo. The check-buy result reaches the next screen
     * through the mCheckBuy field.
     */
    private void handleCheckBuy(CheckBuy bean) {
        if (!TextUtils.isEmpty(mTradeNo)) {
            getOrderInfo(mTradeNo);
        }
    }

    private void handleGetOrderInfo(Object obj) {
        // The reply is cast to ArrayList<OrderInfo> without checking element types. A non-list or
        // empty list leaves the user on this screen.
        if (obj instanceof List<?>) {
            listOrderInfo = (ArrayList<OrderInfo>) obj;
            if (listOrderInfo != null && listOrderInfo.size() > 0) {
                LauncherModifyActivity();
            }
        }
    }

    /**
     * Opens submit-order with the order info list, the stored check-buy result and the trade
     * number when set.
     */
    private void LauncherModifyActivity() {
        Intent intent = new Intent(mContext, SubmitOrderActivity.class);
        intent.putExtra("order_info_extra", listOrderInfo);
        intent.putExtra("check_buy_extra", mCheckBuy);
        if (!TextUtils.isEmpty(mTradeNo)) {
            intent.putExtra("trade_no_extra", mTradeNo);
        }
        RecordUtils.onEvent(mContext, R.string.td_submit_order);
        ((Activity) mContext).startActivityForResult(intent, 555);
    }

    /**
     * An empty trade number sends nothing and shows no progress dialog.
     */
    private void getOrderInfo(final String trade_no) {
        if (!TextUtils.isEmpty(trade_no)) {
            ShowProgressDialog.ShowProgressOn(mContext, null,
                    mContext.getString(R.string.submit_order_loading));
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("trade_no", trade_no);
            params.put("uid", mSession.getUid());
            AppApi.getOrderInfo(mContext, this, params);
        }
    }

    /**
     * Formats seconds as minutes and seconds, e.g. 3725 gives hour 1, last 125, muni 2, second 5,
     * so the text is "2分5秒".
     */
    private String getShowTime(long time) {
        long hour = time / 3600;
        long last = time - 3600 * hour;
        long muni = (last / 60);
        long second = time - 3600 * hour - 60 * muni;
        StringBuffer buffer = new StringBuffer();
        buffer.append("" + muni + "分");

        buffer.append(second + "秒");
        return buffer.toString();
    }

    /**
     * Shared by row-level and per-item pay buttons; type is the parent order's otype and decides
     * which payment path runs.
     */
    class OnPayButtonClickListener implements View.OnClickListener {
        String type;
        String trade_no;
        OrderItem orderItem;


        public OnPayButtonClickListener(OrderItem orderItem, String trade_no, String type) {
            this.orderItem = orderItem;
            this.trade_no = trade_no;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            RecordUtils.onEvent(mContext, R.string.td_unpaiedlist_pay);
            // These shared fields must be set before any request, because the callbacks read them
            // to continue the chain.
            mTradeNo = this.trade_no;
            onClickedOrderItem = orderItem;
            // Recharge goods open a web page at the order's buy URL instead of the in-app pay
            // chain.
            if (orderItem.getGoods_type().equals("7") || orderItem.getGoods_type().equals("10")) {
                Intent intent = new Intent(mContext, WebViewActivity_X5.class);
                intent.putExtra("content", orderItem.getGo_buy_url());
                intent.putExtra("type", 2);
                intent.putExtra("title", "手机充值");
                mContext.startActivity(intent);
            } else if ("2".equals(this.type)) {//电影
                // The progress dialog is shown before handing off, and no AppApi request is made
                // from this branch, so this adapter's callbacks do not close that dialog.
                ShowProgressDialog.ShowProgressOn(mContext, null,
                        mContext.getString(R.string.submit_order_loading));
                getMoiveOrderBack.getOrder(trade_no);

            } else {
                String goodids = getGoodsId(orderItem);
                // Hotel fields default to empty and dates to null, so checkBuy leaves them out
                // when the order has no check-in info.
                String h_code = "";
                String h_id = "";
                String h_ratepalns_id = "";
                String roomType_id = "";
                String check_in_date = null;
                String checkOut_date = null;
                if (orderItem.getCheckInInfo() != null) {
                    h_code = orderItem.getCheckInInfo().getHotelCode();
                    h_id = orderItem.getCheckInInfo().getHotelId();
                    h_ratepalns_id = orderItem.getCheckInInfo().getRatePlanId();
                    roomType_id = orderItem.getCheckInInfo().getRoomTypeId();
                    check_in_date = orderItem.getCheckInInfo().getCheckin_date();
                    checkOut_date = orderItem.getCheckInInfo().getCheckout_date();
                }
                checkBuy(goodids, h_code, h_id, h_ratepalns_id, roomType_id, check_in_date, checkOut_date);
            }
        }
    }

    /**
     * Row tap handler: toggles selection in multi-select mode, otherwise opens the order detail
     * screen.
     */
    class OnButtonClickListener implements View.OnClickListener {
        ViewHolder holder;
        String trade_no;
        int position;
        int isTuJia;
        String oType;

        public OnButtonClickListener(String trade_no, String oType, ViewHolder holder, int position, int isTuJia) {
            this.trade_no = trade_no;
            this.oType = oType;
            this.holder = holder;
            this.position = position;
            this.isTuJia = isTuJia;
        }

        @Override
        public void onClick(View v) {
            if (mutiChecked) {
                boolean is_check = holder.cb_checked.isChecked();
                // The checkbox is flipped manually because the tap lands on the row rather than on
                // the box.
                holder.cb_checked.setChecked(!is_check);
                if (holder.cb_checked.isChecked()) {
                    if (!checked_positions.contains(position)) {
                        checked_positions.add(this.position);
                    }
                    checked_items.put(this.position, true);
                } else {
                    if (checked_positions.contains(position)) {
                        // Integer.valueOf makes remove drop the matching value instead of the
                        // element at that index.
                        checked_positions.remove(Integer.valueOf(this.position));
                    }
                    // checked_items keeps a false entry for unticked rows, while checked_positions
                    // drops them.
                    checked_items.put(this.position, false);
                }
                ((UnpaiedOrderListActivity) mContext).updateDeleteCount(checked_positions.size());
            } else {
                RecordUtils.onEvent(mContext, R.string.td_unpaiedlist_info);
                Intent intent = new Intent();
                intent.putExtra("trade_no", trade_no);
                intent.putExtra("isTuJia", isTuJia);
                // Movie orders open the movie detail screen; other orders open the unpaid detail
                // screen and also receive otype.
                if ("2".equals(oType)) {//电影
                    intent.putExtra("position", this.position);
                    intent.setClass(mContext, MovieOrderDetail.class);
                } else {
                    intent.putExtra("otype", oType);
                    intent.putExtra("position", this.position);
                    intent.setClass(mContext, UnpaiedOrderDetailActivity.class);
                }
                ((Activity) mContext).startActivityForResult(intent, 555);
            }
        }
    }

    /**
     * num holds the trade number of the pressed row.
     */
    class OnButtonLongClickListener implements View.OnLongClickListener {
        int pos;
        String num;


        public OnButtonLongClickListener(int pos, String num) {
            this.pos = pos;
            this.num = num;
        }

        @Override
        public boolean onLongClick(View v) {
            // Deletion is left entirely to the host through DelCallBack. Returning false leaves
            // the long-press event unconsumed.
            back.delOrder(pos, num);
            return false;
        }

    }

    /**
     * Does not refresh the list by itself; the caller must call notifyDataSetChanged for
     * checkboxes to appear or disappear.
     */
    public void setMutiChecked(boolean checked) {
        this.mutiChecked = checked;
    }
}
