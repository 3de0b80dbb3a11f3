/*
 * Shows the details of one unpaid order and drives the steps to pay for it or cancel it. An order
 * arrives in the launching Intent, either as a serialized OrderItem or as a bare trade_no with
 * otype; whatever it carries is drawn at once, then getOrderDetails is requested and
 * handleOrderDetails redraws every section from the server's OrderItem. All server replies come
 * back through onSuccess and onError, keyed by AppApi.Action, so multi-step flows are chained
 * there. Paying runs checkBuy, then orderPayCheck, then opens OrderPayActivity; a pay-check error
 * can instead route through handleGoodsCheckBuy to SubmitOrderActivity. The fields orderItem,
 * trade_no, goods_id and checkBuy carry state between these asynchronous steps.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.adapter.UnpaiedOrderAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.CheckBuy;
import com.welrolio.groupurchasing.entity.CustomerInfos;
import com.welrolio.groupurchasing.entity.GoodsAttribute;
import com.welrolio.groupurchasing.entity.GoodsDetail;
import com.welrolio.groupurchasing.entity.NearestShop;
import com.welrolio.groupurchasing.entity.OrderInfo;
import com.welrolio.groupurchasing.entity.OrderItem;
import com.welrolio.groupurchasing.entity.ShopInfo;
import com.welrolio.groupurchasing.entity.SubTrade;
import com.welrolio.groupurchasing.utils.ModelTransferUtil;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogRound;
import com.welrolio.groupurchasing.views.PhoneDialogMuti;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.views.TimerTextView;
import com.welrolio.groupurchasing.views.hotel.DailyDetail;
import com.welrolio.groupurchasing.views.hotel.HotelDailyDetailBuilder;
import com.welrolio.groupurchasing.vo.SubGoods;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 未付款订单详情界面
 */
public class UnpaiedOrderDetailActivity extends BaseActivity implements ApiRequestListener, View.OnClickListener,
        AdapterView.OnItemClickListener, ProgressBarView.ProgressBarViewClickListener {
    private View layoutLiveIn;
    private View layoutLiveInElong;
    /**
     * Index the caller passed in; backToOrderList returns it unchanged so the caller can tell
     * which list row this screen was opened for.
     */
    private int position;
    private ImageView back_img;
    private TextView title_tv;
    private ProgressBarView progressBarView;
    private ListView productListView;
    private TextView countTextView;
    private UnpaiedOrderAdapter unpaiedOrderAdapter;
    private TextView titlePriceTextView;
    private TextView buyTimeTextView;
    private TextView totleFeeTextView;
    private TextView orderCountTextView;
    /**
     * Starts as the Intent's copy, if one was sent, and is replaced by the server's fuller copy in
     * handleOrderDetails; every click handler reads whichever copy is current.
     */
    private OrderItem orderItem;
    private LinearLayout orderDetailLinearLayout;
    private TextView orderDetailTitleTv;
    private WebView wv_details;
    private LinearLayout ll_look_pic_text_detail;
    private Button bt_cancel;
    /**
     * Set only when the check-buy request succeeds; the pay-check error dialog later forwards it
     * to handleGoodsCheckBuy and launchModifyOrder, so it stays null if check-buy has not yet
     * succeeded.
     */
    private CheckBuy checkBuy;
    private Button bt_pay;
    /**
     * Order type sent with every getOrderDetails request; an empty string when the Intent carries
     * trade_no without otype.
     */
    private String otype;
    private TextView mConsumeTitle;
    private RelativeLayout allConsumeDate;
    private LinearLayout allConsumeInfos;
    private TextView mConsumeDate;
    private TextView mConsumeDateLabel;
    private TextView mConsumeName;
    private TextView mConsumeNameLabel;
    private TextView mConsumePhone;
    private LinearLayout consumeDetail;
    /**
     * Held in a field so the dialog's own confirm listener can dismiss it before moving on to
     * handleGoodsCheckBuy.
     */
    private Dialog checkErroryDialog;

    /** 商品包含的商家信息 */
    private LinearLayout busiessInfoLL;
    private TextView tv_shop_name;
    private TextView tv_shop_address;
    private LinearLayout ll_shop_distance;
    private TextView tv_shop_distance;
    private TextView tv_near_by;
    private View iv_nearby_shop_divider;
    private TextView tv_more_shop;
    private LinearLayout ll_call_phone;
    private TextView tvHotalType;
    private TextView tvInTime;
    private TextView tvRoomsLeft;
    private TextView tvPeopleLiveCount;
    private TextView tvConnectTel;
    private TextView tvConnectName;
    private Button bt_pay_tujia;
    private TextView titlePriceTextViewTujia;
    private TextView tvInTimeElong;
    private TextView tvRoomsLeftElong;
    private TextView tvConnectTelElong;
    private TextView tvHotalTypeElong;
    private TimerTextView timerTextView;
    private View priceAndBuyTuJia;
    private View priceAndBuy;
    private TextView orderStatus;
    private LinearLayout llPeopleLiveOne;
    private LinearLayout llPeopleLiveTwo;
    private LinearLayout llPeopleLiveThree;
    private LinearLayout llPeopleLiveFour;
    private LinearLayout llPeopleLiveFive;
    private TextView tvPeopleLiveOne;
    private TextView tvPeopleLiveTwo;
    private TextView tvPeopleLiveThree;
    private TextView tvPeopleLiveFour;
    private TextView tvPeopleLiveFive;
    private TextView tvLastArrivalTime;
    private TextView orderStatusDescribe;
    private LinearLayout callToServer;
    private TextView tv_tujia_price_detail;
    private LinearLayout mBrachShopInfo;
    private TextView mBizInfoTitleTv;
    private TextView mConsumeTif;
    private TextView mGoodsTime;
    /**
     * Opening hours of the nearest shop; renderShopInfo only overwrites it when the server sends
     * non-null hours, so an earlier value is kept otherwise.
     */
    private String shopOurs;
    private LinearLayout liushuiDanLinearLayout;
    private TextView tradeNoTextView;
    /**
     * Check-in data for sp_type 2 orders, stored by rendeElong and read later by the date-price
     * popup; it is null until order details have arrived.
     */
    private OrderItem.CheckInInfo checkInInfoElong;
    /**
     * Check-in data for is_tujia orders, stored by renderTuJia and read by the date-price popup
     * when sp_type is not 2.
     */
    private OrderItem.TujiaCheckinInfo tujia_checkin_info;
    /** 订单号 */
    private String trade_no;
    /**
     * Goods id for the pay flow; for orders with sub-trades it is a comma-joined list, and
     * orderPayCheck treats any comma as a consolidated order.
     */
    private String goods_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_unpaied_order_detail);
        // Intent data must be read before setViews draws it, and views must be found before
        // listeners are attached; the server request comes last so its reply redraws over the
        // Intent's copy.
        initDatas();
        initViews();
        setListener();
        setViews();
        getGoodsDetailFromServer();
    }

    private void initDatas() {
        pictureUtils = PictureUtils.getInstance(mContext);
        // The adapter is built while orderItem is still unset; setDataToView hands it the order
        // through setData once one exists.
        unpaiedOrderAdapter = new UnpaiedOrderAdapter(mContext, orderItem);
        Intent data = getIntent();
        position = data.getIntExtra("position", 0);
        // Two launch forms are accepted: a serialized OrderItem, which also supplies trade_no and
        // otype, or a plain trade_no string with an optional otype; with neither, trade_no and
        // orderItem both stay null.
        if (data != null && data.getSerializableExtra("orderItem") != null) {
            orderItem = (OrderItem) data.getSerializableExtra("orderItem");
            if (orderItem != null) {
                trade_no = orderItem.getTrade_no();
                otype = orderItem.getOtype();
            }
        } else if (data != null && data.getStringExtra("trade_no") != null) {
            trade_no = data.getStringExtra("trade_no");
            // Falls back to an empty string so the details request never sends a null otype.
            otype = data.getStringExtra("otype") == null ? "" : data.getStringExtra("otype");
        }
    }

    /**
     * Binds every view once; the pay button, price text, countdown and status texts are looked up
     * inside the priceAndBuyTuJia and priceAndBuy panels, so these fields refer to the views
     * within those panels.
     */
    public void initViews() {
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setImageResource(R.drawable.icon_back);
        title_tv = (TextView) findViewById(R.id.title_tv);
        progressBarView = (ProgressBarView) findViewById(R.id.progressBarView);
        productListView = (ListView) findViewById(R.id.productListView);
        countTextView = (TextView) findViewById(R.id.countTextView);
        priceAndBuyTuJia = findViewById(R.id.price_and_buy_tu_jia);
        priceAndBuy = findViewById(R.id.price_and_buy);
        layoutLiveIn = findViewById(R.id.layout_live_in);
        layoutLiveInElong = findViewById(R.id.layout_live_in_elong);
        // The hotel-style bottom panel: its pay button only forwards to bt_pay, and its countdown
        // hides this button when time runs out.
        bt_pay_tujia = (Button) priceAndBuyTuJia.findViewById(R.id.bt_pay_tujia);
        titlePriceTextViewTujia = (TextView) priceAndBuyTuJia.findViewById(R.id.titlePriceTextView_tujia);
        timerTextView = (TimerTextView) priceAndBuyTuJia.findViewById(R.id.tv_down_time);
        orderStatus = (TextView) priceAndBuyTuJia.findViewById(R.id.order_status);
        orderStatusDescribe = (TextView) priceAndBuyTuJia.findViewById(R.id.tv_desc);
        tvHotalType = (TextView) findViewById(R.id.tv_hotal_type);
        tvInTime = (TextView) findViewById(R.id.tv_in_time);
        tvRoomsLeft = (TextView) findViewById(R.id.tv_rooms_left);
        tvPeopleLiveCount = (TextView) findViewById(R.id.tv_people_live_count);
        tvConnectTel = (TextView) findViewById(R.id.tv_connect_tel);
        tvConnectName = (TextView) findViewById(R.id.tv_connect_name);
        tv_tujia_price_detail = (TextView) findViewById(R.id.tv_tujia_price_detail);
        bt_pay = (Button) priceAndBuy.findViewById(R.id.bt_pay);
        titlePriceTextView = (TextView) priceAndBuy.findViewById(R.id.titlePriceTextView);
        /****elong***/
        tvHotalTypeElong = (TextView) findViewById(R.id.tv_hotal_type_elong);
        tvInTimeElong = (TextView) findViewById(R.id.tv_in_time_elong);
        tvRoomsLeftElong = (TextView) findViewById(R.id.tv_rooms_left_elong);
        tvConnectTelElong = (TextView) findViewById(R.id.tv_connect_tel_elong);
        // Five guest rows exist, but rendeElong only makes the first one visible and fills it with
        // the customer name.
        llPeopleLiveOne = (LinearLayout) findViewById(R.id.ll_people_live_one);
        llPeopleLiveTwo = (LinearLayout) findViewById(R.id.ll_people_live_two);
        llPeopleLiveThree = (LinearLayout) findViewById(R.id.ll_people_live_three);
        llPeopleLiveFour = (LinearLayout) findViewById(R.id.ll_people_live_four);
        llPeopleLiveFive = (LinearLayout) findViewById(R.id.ll_people_live_five);
        
        tvPeopleLiveOne = (TextView) findViewById(R.id.tv_people_live_one);
        tvPeopleLiveTwo = (TextView) findViewById(R.id.tv_people_live_two);
        tvPeopleLiveThree = (TextView) findViewById(R.id.tv_people_live_three);
        tvPeopleLiveFour = (TextView) findViewById(R.id.tv_people_live_four);
        tvPeopleLiveFive = (TextView) findViewById(R.id.tv_people_live_five);
        
        tvLastArrivalTime = (TextView) findViewById(R.id.tv_last_arrival_time);
        tradeNoTextView = (TextView) findViewById(R.id.tradeNoTextView);
        buyTimeTextView = (TextView) findViewById(R.id.buyTimeTextView);
        orderCountTextView = (TextView) findViewById(R.id.orderCountTextView);
        liushuiDanLinearLayout = (LinearLayout) findViewById(R.id.liushuiDanLinearLayout);
        totleFeeTextView = (TextView) findViewById(R.id.totleFeeTextView);
        orderDetailLinearLayout = (LinearLayout) findViewById(R.id.orderDetailLinearLayout);
        orderDetailTitleTv = (TextView) findViewById(R.id.tv_order_detail_title);
        wv_details = (WebView) findViewById(R.id.wv_details);
        ll_look_pic_text_detail = (LinearLayout) findViewById(R.id.ll_look_pic_text_detail);
        bt_cancel = (Button) findViewById(R.id.bt_cancel);

        mConsumeTitle = (TextView) findViewById(R.id.tv_consume_info_titile);
        allConsumeInfos = (LinearLayout) findViewById(R.id.ll_consume_infos);
        mConsumeDateLabel = (TextView) findViewById(R.id.tv_consume_date_label);
        mConsumeDate = (TextView) findViewById(R.id.tv_consume_date);
        mConsumeNameLabel = (TextView) findViewById(R.id.tv_consume_name_label);
        mConsumeName = (TextView) findViewById(R.id.tv_consume_name);
        mConsumeTif = (TextView) findViewById(R.id.tv_consume_tif);
        mConsumePhone = (TextView) findViewById(R.id.tv_consume_phone);
        allConsumeDate = (RelativeLayout) findViewById(R.id.rl_consume_date);
        consumeDetail = (LinearLayout) findViewById(R.id.ll_consume_info);

        /** **************商家信息******************* */
        busiessInfoLL = (LinearLayout) findViewById(R.id.busiessInfoLL);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
        ll_call_phone = (LinearLayout) findViewById(R.id.ll_call_phone);
        ll_shop_distance = (LinearLayout) findViewById(R.id.ll_shop_distance);
        tv_shop_distance = (TextView) findViewById(R.id.tv_shop_distance);
        tv_near_by = (TextView) findViewById(R.id.tv_near_by);
        tv_more_shop = (TextView) findViewById(R.id.tv_more_shop);
        iv_nearby_shop_divider = findViewById(R.id.iv_nearby_shop_divider);
        mGoodsTime = (TextView) findViewById(R.id.tv_goodsdetail_time);
        mBizInfoTitleTv = (TextView) findViewById(R.id.tv_shop_info_title);
        mBrachShopInfo = (LinearLayout) findViewById(R.id.ll_shop_detail);
        callToServer = (LinearLayout) findViewById(R.id.call_to_server);// 联系客服
    }

    /**
     * Routes every clickable view to onClick and the list to onItemClick; the ProgressBarView
     * listener receives the retry callbacks that re-request order details.
     */
    public void setListener() {
        back_img.setOnClickListener(this);
        progressBarView.setBarViewClickListener(this);
        bt_cancel.setOnClickListener(this);
        ll_look_pic_text_detail.setOnClickListener(this);
        bt_pay.setOnClickListener(this);
        bt_pay_tujia.setOnClickListener(this);
        productListView.setOnItemClickListener(this);
        mBrachShopInfo.setOnClickListener(this);
        ll_call_phone.setOnClickListener(this);
        tv_more_shop.setOnClickListener(this);
        callToServer.setOnClickListener(this);// 联系客服
        tv_tujia_price_detail.setOnClickListener(this);// 时间价格详情
    }

    /**
     * Attaches the adapter before setDataToView so the setData call there reaches a list that is
     * already showing.
     */
    private void setViews() {
        back_img.setVisibility(View.VISIBLE);
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText(R.string.order_detail_details);
        productListView.setAdapter(unpaiedOrderAdapter);
        setDataToView();
    }

    /**
     * Runs twice: once with the Intent's order and again after details arrive; it does nothing
     * while orderItem is null, as when the screen was opened with only a trade_no.
     */
    private void setDataToView() {
        if (orderItem != null) {
            // Price and total are both the formatted total_fee prefixed with the fullwidth yen
            // sign, e.g. a total_fee of 58 shows as ￥ plus the output of formatMoney for 58.
            titlePriceTextView.setText("\uffe5" + StringFormatUtil.formatMoney(Tools.notShowEmptyCharacter(orderItem.getTotal_fee())));
            countTextView.setText(Tools.notShowEmptyCharacter(orderItem.getAmount()));
            tradeNoTextView.setText(Tools.notShowEmptyCharacter(orderItem.getTrade_no()));
            buyTimeTextView.setText(Tools.notShowEmptyCharacter(orderItem.getBuy_time()));
            orderCountTextView.setText(Tools.notShowEmptyCharacter(orderItem.getAmount()));
            createSubgoodsView(orderItem.getSubgoods());
            totleFeeTextView.setText("\uffe5" + StringFormatUtil.formatMoney(Tools.notShowEmptyCharacter(orderItem.getTotal_fee())));
            unpaiedOrderAdapter.setData(orderItem);
            // An order with sub-trades lists them in the adapter and hides the single-goods detail
            // block; otherwise the block is shown and its web view is filled.
            if (orderItem != null && orderItem.getSub_trade() != null && orderItem.getSub_trade().size() > 0) {
                orderDetailLinearLayout.setVisibility(View.GONE);
            } else {
                orderDetailLinearLayout.setVisibility(View.VISIBLE);
                fillGoodsDetail(orderItem);
            }
            handleConsumeInfo(orderItem);
        }
    }

    /**
     * 往流程单的容器中添加流程单
     * 
     * @param subgoods
     */
    private void createSubgoodsView(List<SubGoods> subgoods) {
        if (subgoods == null || subgoods.size() == 0) {
            liushuiDanLinearLayout.setVisibility(View.GONE);
            return;
        } else {
            liushuiDanLinearLayout.setVisibility(View.VISIBLE);
            liushuiDanLinearLayout.removeAllViews();
            for (int i = 0; i < subgoods.size(); i++) {
                SubGoods subGoods = subgoods.get(i);

                View convertView = View.inflate(UnpaiedOrderDetailActivity.this, R.layout.include_paied_order_order_info_subgoods, null);
                TextView hintTV = (TextView) convertView.findViewById(R.id.hintTV);
                TextView tv_goods_info = (TextView) convertView.findViewById(R.id.tv_goods_info);
                // Only the first row shows the hint label; later rows use INVISIBLE rather than
                // GONE so the hint's space is kept and the texts line up, e.g. two sub-goods give
                // one labelled row and one unlabelled row below it.
                if (i == 0) {
                    hintTV.setVisibility(View.VISIBLE);
                } else {
                    hintTV.setVisibility(View.INVISIBLE);
                }
                // Each row reads title, slash, amount and 件, e.g. a sub-goods titled A with amount
                // 2 shows A/2件.
                tv_goods_info.setText(subGoods.getSub_title() + "/" + subGoods.getSub_amount() + "件");
                liushuiDanLinearLayout.addView(convertView);
            }
        }

    }

    /**
     * Decides which consumer fields appear; the customer values are written first whatever the
     * ticket type, so only visibility changes per case.
     */
    private void handleConsumeInfo(OrderItem orderItem) {

        String tictet_type = orderItem.getTictet_type();
        CustomerInfos customer_info = orderItem.getCustomer_info();
        if (customer_info != null) {
            mConsumeDate.setText(customer_info.getUse_date());
            mConsumeName.setText(customer_info.getTrue_name());
            mConsumePhone.setText(customer_info.getMobile());
            mConsumeTif.setText(customer_info.getCard_id());
        }
        // Types 1 and 101 show the date row only, 2 and 102 the name and phone block only, 3 and
        // 103 everything, 0 hides the section; any other value leaves the layout's own visibility
        // untouched, and a null type hides the section.
        if (tictet_type != null) {
            switch (tictet_type) {
            case "0":
                mConsumeTitle.setVisibility(View.GONE);
                allConsumeInfos.setVisibility(View.GONE);
                break;
            case "1":
                allConsumeDate.setVisibility(View.VISIBLE);
                consumeDetail.setVisibility(View.GONE);
                break;
            case "101":
                allConsumeDate.setVisibility(View.VISIBLE);
                consumeDetail.setVisibility(View.GONE);
                break;
            case "2":
                allConsumeDate.setVisibility(View.GONE);
                consumeDetail.setVisibility(View.VISIBLE);
                break;
            case "102":
                allConsumeDate.setVisibility(View.GONE);
                consumeDetail.setVisibility(View.VISIBLE);
                break;
            case "3":
                mConsumeTitle.setVisibility(View.VISIBLE);
                allConsumeInfos.setVisibility(View.VISIBLE);
                allConsumeDate.setVisibility(View.VISIBLE);
                consumeDetail.setVisibility(View.VISIBLE);
                break;
            case "103":
                mConsumeTitle.setVisibility(View.VISIBLE);
                allConsumeInfos.setVisibility(View.VISIBLE);
                allConsumeDate.setVisibility(View.VISIBLE);
                consumeDetail.setVisibility(View.VISIBLE);
                break;
            }

        } else {
            mConsumeTitle.setVisibility(View.GONE);
            allConsumeInfos.setVisibility(View.GONE);
        }
        // Runs after the switch, so goods type 12 on an order whose is_tujia is not 1 always shows
        // the section, even when ticket type 0 hid it, and relabels date and name as play date and
        // traveller name.
        if ("12".equals(orderItem.getGoods_type()) && orderItem.getIs_tujia() != 1) {
            mConsumeDateLabel.setText("游玩日期");
            mConsumeNameLabel.setText("出游人姓名");
            mConsumeTitle.setVisibility(View.VISIBLE);
            allConsumeInfos.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 从服务端获取订单详情信息
     */
    private void getGoodsDetailFromServer() {
        if (AppUtils.isNetworkAvailable(UnpaiedOrderDetailActivity.this)) {
            // trade_no wins over orderItem's own trade_no; when both are missing no request is
            // sent and the progress bar is left as it is.
            if (trade_no != null) {
                // 读取中
                progressBarView.startLoading(getString(R.string.progressbar_loading));
                AppApi.getOrderDetails(mContext, UnpaiedOrderDetailActivity.this, mSession.getUid(), trade_no, otype);

            } else if (orderItem != null) {
                // 读取中
                progressBarView.startLoading(getString(R.string.progressbar_loading));
                AppApi.getOrderDetails(mContext, UnpaiedOrderDetailActivity.this, mSession.getUid(),
                        orderItem.getTrade_no(), otype);

            }
        } else {
            // 无网络状况
            progressBarView.loadFailureNoNet(getString(R.string.progressbar_networkerror),
                    getString(R.string.progressbar_repeatload));

        }
    }

    /**
     * Single click handler for every registered view; the branches that need the order return
     * quietly while orderItem is null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.call_to_server:
            // 联系客服
            ArrayList<String> phone = new ArrayList<String>();
            phone.add("4000000000");
            new PhoneDialogMuti(UnpaiedOrderDetailActivity.this, phone).show();
            break;
        case R.id.ll_look_pic_text_detail:
            RecordUtils.onEvent(this, R.string.td_unpaiedOrder_look_pic_text);
            handlePicTextDetail();
            break;
        case R.id.tv_tujia_price_detail:// 日期价格详情
            // The try block also covers a null checkInInfoElong or tujia_checkin_info and number
            // strings that fail to parse, so in those cases the error is logged and no popup
            // appears.
            try {
                // sp_type 2 orders take nightly prices from the root check-in info with room_num
                // as the count; all others use the tujia info with person_num. Example: prices
                // 298.00 and 318.00 with room_num 1 give two DailyDetail rows, (date1, 1, 298.0)
                // and (date2, 1, 318.0).
                if (orderItem != null && orderItem.getSp_type() == 2) {
                    List<OrderItem.CheckInInfo.DatePrice> date_price = checkInInfoElong.getDate_price();
                    List<DailyDetail> detailList = new ArrayList<>();
                    if (date_price != null) {
                        for (OrderItem.CheckInInfo.DatePrice dp : date_price) {
                            detailList.add(new DailyDetail(dp.getDate(), Integer.parseInt(checkInInfoElong.getRoom_num()),
                                    Float.parseFloat(dp.getPrice())));
                        }
                    }
                    HotelDailyDetailBuilder.showBottomPopupWindow(v.getContext(), tv_tujia_price_detail, detailList);
                } else {
                    List<OrderItem.TujiaCheckinInfo.DatePrice> date_price = tujia_checkin_info.getDate_price();
                    List<DailyDetail> detailList = new ArrayList<>();
                    if (date_price != null) {
                        for (OrderItem.TujiaCheckinInfo.DatePrice dp : date_price) {
                            detailList.add(new DailyDetail(dp.getDate(), Integer.parseInt(tujia_checkin_info.getPerson_num()),
                                    Float.parseFloat(dp.getPrice())));
                        }
                    }
                    HotelDailyDetailBuilder.showBottomPopupWindow(v.getContext(), tv_tujia_price_detail, detailList);
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
            break;
        case R.id.bt_cancel:
            RecordUtils.onEvent(this, R.string.td_unpaiedOrder_cancel_order);
            cancelOrder();
            break;
        case R.id.back_img:
            RecordUtils.onEvent(this, R.string.td_unpaiedOrder_back);
            backToOrderList();
            break;
        case R.id.rl_product_info:
            handleProductDetailInfo();
            break;
        case R.id.ll_shop_detail:
            startShopDetailActivity();
            break;
        case R.id.ll_call_phone:
            // 拨打商家电话
            if (orderItem != null && orderItem.getSp_info() != null) {
                ShopInfo sp_info = orderItem.getSp_info();
                NearestShop nearest_shop = sp_info.getNearest_shop();
                if (nearest_shop != null) {
                    if (!TextUtils.isEmpty(nearest_shop.getSp_phone())) {
                        ArrayList<String> shopPhone = new ArrayList<String>();
                        shopPhone.add(nearest_shop.getSp_phone().trim());
                        new PhoneDialogMuti(UnpaiedOrderDetailActivity.this, shopPhone).show();
                    }
                }
            }
            break;
        case R.id.tv_more_shop:// 更多门店
            // Opens the branch list keyed by this order's goods_id and the nearest shop's sp_id;
            // nothing happens without a nearest shop.
            if (orderItem != null && orderItem.getSp_info() != null) {
                ShopInfo sp_info = orderItem.getSp_info();
                NearestShop nearest_shop = sp_info.getNearest_shop();
                if (nearest_shop != null) {
                    String shopId = nearest_shop.getSp_id();
                    Intent morerStoresIntent = new Intent(UnpaiedOrderDetailActivity.this,
                            BranchListActivity.class);
                    Bundle mbundle = new Bundle();
                    mbundle.putString("goods_id", orderItem.getGoods_id());
                    mbundle.putString("sp_id", shopId);
                    morerStoresIntent.putExtras(mbundle);
                    startActivity(morerStoresIntent);
                }

            }
            break;

        case R.id.bt_pay:
            RecordUtils.onEvent(this, R.string.td_unpaiedOrder_pay_click);
            if (orderItem == null) {
                break;
            }
            // Goods types "7" and "10" open their buy URL in a web page instead of going through
            // the check-buy and pay-check steps. Nothing happens until orderItem is known.
            if ("7".equals(orderItem.getGoods_type()) || "10".equals(orderItem.getGoods_type())) {
                Intent intent = new Intent(mContext, WebViewActivity_X5.class);
                intent.putExtra("content", orderItem.getGo_buy_url());
                intent.putExtra("type", 2);
                intent.putExtra("title", "手机充值");
                startActivity(intent);
            } else {
                // Every other goods type starts the multi-step pay flow through check-buy; the web
                // page branch above sends no server request.
                handlePayButton(orderItem);
            }
            break;
        case R.id.bt_pay_tujia:
            // Reuses bt_pay's click handling, so both bottom panels start the same pay flow and
            // record the same pay-click event.
            bt_pay.performClick();
            break;
        }
    }

    /**
     * 跳转到影院或门店详情页面
     */
    private void startShopDetailActivity() {
        
        if (!"0".equals(orderItem.getSp_info().getNearest_shop().getCinemaId()) && !TextUtils.isEmpty(orderItem.getSp_info().getNearest_shop().getCinemaId())) {
            Intent intent = new Intent(UnpaiedOrderDetailActivity.this, CinemaDetailActivity.class);
            intent.putExtra("cinemaId", orderItem.getSp_info().getNearest_shop().getCinemaId());
            intent.putExtra("addressId", orderItem.getSp_info().getNearest_shop().getAddress_id());
            startActivity(intent);
        } else {
            Intent intent = new Intent(UnpaiedOrderDetailActivity.this, BranchDetailActivity.class);
            intent.putExtra("extra_from", "extra_from_goodsdetail");
            intent.putExtra("sp_info", orderItem.getSp_info());
            if (orderItem.getSp_info() != null && orderItem.getSp_info().getNearest_shop() != null) {
                intent.putExtra("shop_name", orderItem.getSp_info().getNearest_shop().getSp_name());
                
            }
            startActivity(intent);
        }
        
    }

    /**
     * Hands back the launching Intent itself with position added, under RESULT_OK, and closes the
     * screen.
     */
    private void backToOrderList() {
        Intent data = getIntent();
        data.putExtra("position", position);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        backToOrderList();
        super.onBackPressed();
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        if (orderItem == null) {
            return;
        }
        ShowProgressDialog.ShowProgressOn(mContext, null, mContext.getString(R.string.submit_order_loading));
        AppApi.cancelOrder(mContext, UnpaiedOrderDetailActivity.this, mSession.getUid(), orderItem.getTrade_no());
    }

    /**
     * Builds the parameters for check-buy: goods_id is reset, then joined from sub-trades, e.g.
     * sub-trades with goods 11, 12 and 13 give "11,12,13"; an order without sub-trades uses its
     * own goods_id.
     */
    private void handlePayButton(OrderItem orderItem) {
        if (orderItem != null) {
            if (TextUtils.isEmpty(trade_no)) {
                trade_no = orderItem.getTrade_no();
            }
            goods_id = null;
            if (orderItem.getSub_trade() != null && orderItem.getSub_trade().size() > 0) {
                for (SubTrade sub : orderItem.getSub_trade()) {
                    if (goods_id == null) {
                        goods_id = sub.getGoods_id();
                    } else {
                        goods_id = goods_id + "," + sub.getGoods_id();
                    }
                }

            } else {
                goods_id = orderItem.getGoods_id();
            }
            String hotelCode = "";
            String hotelId = "";
            String ratePlanId = "";
            String roomTypeId = "";
            String checkin_date = null;
            String checkout_date = null;
            // Hotel fields come from the field orderItem's root check-in info, not from the
            // parameter; they stay empty strings, and the dates null, when it has none, and
            // checkBuy then leaves those keys out.
            if (this.orderItem.getCheckInInfo() != null ) {
                hotelCode = this.orderItem.getCheckInInfo().getHotelCode();
                hotelId = this.orderItem.getCheckInInfo().getHotelId();
                ratePlanId = this.orderItem.getCheckInInfo().getRatePlanId();
                roomTypeId = this.orderItem.getCheckInInfo().getRoomTypeId();
                checkin_date = this.orderItem.getCheckInInfo().getCheckin_date();
                checkout_date = this.orderItem.getCheckInInfo().getCheckout_date();
            }
            checkBuy(goods_id, hotelCode, hotelId, ratePlanId, roomTypeId, checkin_date, checkout_date);
        }
    }

    /**
     * 检查购买
     */
    private void checkBuy(String goodsIds, String hotelCode, String hotelId, String ratePlanId, String roomTypeId, String checkin_date, String checkout_date) {
        ShowProgressDialog.ShowProgressOn(mContext, null, mContext.getString(R.string.submit_order_loading));
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", mSession.getCity_id());
        params.put("uid", mSession.getUid());
        if (!TextUtils.isEmpty(goods_id)) {
            params.put("goods_id", goodsIds);
        }
        if (!TextUtils.isEmpty(hotelCode)) {
            params.put("HotelCode", hotelCode);
        }
        if (!TextUtils.isEmpty(hotelId)) {
            params.put("HotelId", hotelId);
        }
        if (!TextUtils.isEmpty(ratePlanId)) {
            params.put("RatePlanId", ratePlanId);
        }
        if (!TextUtils.isEmpty(roomTypeId)) {
            params.put("RoomTypeId", roomTypeId);
        }

		if (!TextUtils.isEmpty(checkin_date)) {
			params.put("check_in_date", checkin_date);
		}
		if (!TextUtils.isEmpty(checkout_date)) {
			params.put("check_out_date", checkout_date);
		}

        AppApi.checkBuy(mContext, UnpaiedOrderDetailActivity.this, params);
    }

    /**
     * Builds a minimal GoodsDetail from the order's own fields so the description page can open
     * without another request; it is marked as opened from the pending-payment list.
     */
    private void handlePicTextDetail() {
        if (orderItem != null) {
            GoodsDetail goodsDetail = new GoodsDetail();
            goodsDetail.setProduct(orderItem.getProduct());
            goodsDetail.setGoods_id(orderItem.getGoods_id());
            goodsDetail.setGoods_show_type(orderItem.getGoods_type());
            goodsDetail.setPrice(orderItem.getPrice());
            goodsDetail.setValue(orderItem.getValue());
            Intent intent = new Intent(UnpaiedOrderDetailActivity.this, GoodsDescriptionActivity.class);
            intent.putExtra("extra_goods_detail", goodsDetail);
            intent.putExtra("extra_from", "pendingPayment"); // 待付款列表查看图文详情
            startActivity(intent);
        }
    }

    /**
     * Opens the goods page by id, type and product. It is reached only through onClick's
     * rl_product_info branch.
     */
    private void handleProductDetailInfo() {
        if (orderItem != null) {
            Intent intent = new Intent(UnpaiedOrderDetailActivity.this, GoodsDetailActivity.class);
            intent.putExtra("goods_id", orderItem.getGoods_id());
            intent.putExtra("goods_type", orderItem.getGoods_type());
            intent.putExtra("product", orderItem.getProduct());
            startActivity(intent);
        }
    }

    /**
     * Every success first closes any progress dialog; steps that send a follow-up request open it
     * again themselves.
     */
    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        if (ShowProgressDialog.isDialogShowing())
            ShowProgressDialog.ShowProgressOff();
        switch (method) {
        case ORDER_DETAILS_JSON:
            handleOrderDetails(obj);
            break;
        case ORDER_CANCEL_ORDER_JSON:
            handleCancelOrder(obj);
            break;
        case GOODS_DETAIL_CHECK_BUY_JSON:
            // Stores the reply for later use by the error dialog and moves on to the pay check,
            // but only when both trade_no and goods_id are set; otherwise the flow stops here
            // silently.
            if (obj instanceof CheckBuy) {
                checkBuy = (CheckBuy) obj;
                if (!TextUtils.isEmpty(trade_no) && !TextUtils.isEmpty(goods_id)) {
                    orderPayCheck(trade_no, goods_id);
                }
            }
            break;
        case GOODS_GET_ORDER_INFO_JSON:
            handleGetOrderInfo(obj);
            break;
        case PAY_CHECK_JSON:
            // Final step of the pay flow: a passed pay check opens the payment page with trade_no
            // and goods_id.
            if (!TextUtils.isEmpty(trade_no) && !TextUtils.isEmpty(goods_id)) {
                RecordUtils.onEvent(mContext, R.string.td_pay_order); // 支付订单
                mContext.startActivity(new Intent(mContext, OrderPayActivity.class).putExtra("trade_no_extra",
                        trade_no).putExtra("goodsId", goods_id));
            }
            break;
        }
    }

    /** 订单信息校验 */
    private void orderPayCheck(String trade_no, String goods_id) {
        ShowProgressDialog.ShowProgressOn(mContext, null, mContext.getString(R.string.submit_order_loading));
        boolean isConsolidatedOrders = false;
        if (goods_id != null && goods_id.contains(",")) {
            isConsolidatedOrders = true;
        }
        AppApi.orderPayCheck(mContext, UnpaiedOrderDetailActivity.this, mSession.getUid(), trade_no, isConsolidatedOrders, goods_id);
    }

    /**
     * Reached only from the pay-check error dialog. An order without a trade_no whose check-buy
     * reply lists goods goes straight to order submission; otherwise the existing order's info is
     * fetched so it can be modified.
     */
    private void handleGoodsCheckBuy(CheckBuy checkBuy) {
        if (checkBuy != null) {
            List<GoodsAttribute> goodsAttribute = checkBuy.getGoods_info();
            if (TextUtils.isEmpty(orderItem.getTrade_no()) && !(goodsAttribute == null)) // 直接购买
            {
                launchSubmitOrder(checkBuy);
            } else {
                getOrderInfo(trade_no);
            }
        }
    }

    /**
     * 跳转到提交订单界面
     */
    private void launchSubmitOrder(CheckBuy checkBuy) {
        ShowProgressDialog.ShowProgressOff();
        Intent intent = new Intent(mContext, SubmitOrderActivity.class);
        intent.putExtra("check_buy_extra", checkBuy);
        RecordUtils.onEvent(mContext, R.string.td_submit_order); // 点击提交订单
        mContext.startActivity(intent);
    }

    /**
     * 获取订单信息
     */
    private void getOrderInfo(String trade_no) {
        ShowProgressDialog.ShowProgressOn(mContext, null, mContext.getString(R.string.submit_order_loading));
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("trade_no", trade_no);
        params.put("uid", mSession.getUid());
        AppApi.getOrderInfo(mContext, UnpaiedOrderDetailActivity.this, params);
    }
    
    /**
     * 处理获取订单信息接口
     * 
     * @param obj
     */
    private void handleGetOrderInfo(Object obj) {
        if (obj instanceof List<?>) {
            @SuppressWarnings("unchecked")
            ArrayList<OrderInfo> listOrderInfo = (ArrayList<OrderInfo>) obj;
            launchModifyOrder(listOrderInfo);
        }
    }
    
    /**
     * 从待支付订单界面跳转到订单修改界面
     */
    private void launchModifyOrder(ArrayList<OrderInfo> listOrderInfo) {
        ShowProgressDialog.ShowProgressOff();
        Intent intent = new Intent(mContext, SubmitOrderActivity.class);
        intent.putExtra("order_info_extra", listOrderInfo);
        intent.putExtra("check_buy_extra", checkBuy);
        intent.putExtra("trade_no_extra", trade_no);
        RecordUtils.onEvent(mContext, R.string.td_submit_order); // 点击提交订单
        mContext.startActivity(intent);
    }

    /**
     * 处理订单详情接口返回的数据
     * 
     * @param obj
     */
    private void handleOrderDetails(Object obj) {
        progressBarView.loadSuccess();
        if (obj != null && obj instanceof OrderItem) {
            // Replacing orderItem here means every later click works on the server's copy rather
            // than the Intent's.
            orderItem = (OrderItem) obj;
            setDataToView();
            // rendeElong runs after renderTuJia, and both set callToServer, priceAndBuyTuJia and
            // priceAndBuy. For those shared views, whatever rendeElong sets is what stays on
            // screen, except that it leaves a Tujia order's panels as renderTuJia set them.
            fillGoodsDetail(orderItem);
            renderShopInfo(orderItem);
            renderTuJia(orderItem);// 途家 订单详情
            rendeElong(orderItem);// 艺龙 订单详情
        } else {
            ShowMessage.showToast(this, "获取订单详情失败");
        }
    }

    /** 途家 订单详情 */
    private void renderTuJia(OrderItem orderItem) {
        tujia_checkin_info = orderItem.getTujia_checkin_info();
        if (orderItem.getIs_tujia() == 1){
            callToServer.setVisibility(View.VISIBLE);//联系客服
            layoutLiveIn.setVisibility(View.VISIBLE);//入住信息 
            priceAndBuyTuJia.setVisibility(View.VISIBLE);//限时降倒计时面板
            priceAndBuy.setVisibility(View.GONE);//普通的底部价格按钮面板
            orderDetailLinearLayout.setVisibility(View.GONE);
            allConsumeInfos.setVisibility(View.GONE);
            tv_tujia_price_detail.setVisibility(View.VISIBLE);// 时间价格详情
        }else{
            callToServer.setVisibility(View.GONE);
            layoutLiveIn.setVisibility(View.GONE);//入住信息 
            priceAndBuyTuJia.setVisibility(View.GONE);//限时降倒计时面板
            priceAndBuy.setVisibility(View.VISIBLE);//普通的底部价格按钮面板
        }
        if (orderItem.getIs_tujia() == 1 && tujia_checkin_info != null) {
            // Status codes 4, 5 and 8 show the order's trade type text; any other code shows the
            // check-in info's own status text.
            if (4 == tujia_checkin_info.getStatus_code() || 5 == tujia_checkin_info.getStatus_code() || 8 == tujia_checkin_info.getStatus_code()) {
                orderStatus.setText(orderItem.getTrade_type_str());
            }else{
                orderStatus.setText(tujia_checkin_info.getStatus());
            }
            titlePriceTextViewTujia.setText("\uffe5" + StringFormatUtil.formatMoney(Tools.notShowEmptyCharacter(orderItem.getTotal_fee())));
            // The finish listener is set before the countdown starts, so expiry while the screen
            // is open gives the same result as an already expired order: the timeout text and a
            // hidden pay button.
            timerTextView.setOnFinishCount(new TimerTextView.OnFinishCount() {
                        
                        @Override
                        public void onFinish() {
                            timerTextView.setText("已超时");
                            bt_pay_tujia.setVisibility(View.INVISIBLE);
                        }
                    });
            // A down_time of zero or less means the pay window has already passed, so the
            // countdown is never started.
            if (orderItem.getDown_time() <= 0) {
                timerTextView.setText("已超时");
                bt_pay_tujia.setVisibility(View.INVISIBLE);
            } else {
                timerTextView.setVisibility(View.VISIBLE);
                timerTextView.setTimesM(orderItem.getDown_time());
                timerTextView.start(2);
            }
            tvHotalType.setText(tujia_checkin_info.getUnit_type_name());
            tvInTime.setText("入住：" + tujia_checkin_info.getCheckin_date(true) + "   离店：" + tujia_checkin_info.getCheckout_date(true));
            tvRoomsLeft.setText(tujia_checkin_info.getRoom_num());
            tvPeopleLiveCount.setText(tujia_checkin_info.getPerson_num());
            tvConnectTel.setText(tujia_checkin_info.getCustomer_mobile());
            tvConnectName.setText(tujia_checkin_info.getCustomer_name());
        }
    }

    /** 艺龙 订单详情 */
    private void rendeElong(OrderItem orderItem) {
        /** 入住时间、离店时间等入住信息在根节点的 CheckInInfo 中 */
        checkInInfoElong = orderItem.getCheckInInfo();

        if (orderItem.getSp_type() == 2) {
            //2 代表艺龙订单
            callToServer.setVisibility(View.VISIBLE);// 联系客服
            layoutLiveInElong.setVisibility(View.VISIBLE);//入住信息 
            priceAndBuyTuJia.setVisibility(View.VISIBLE);//限时降倒计时面板
            priceAndBuy.setVisibility(View.GONE);//普通的底部价格按钮面板
            orderDetailLinearLayout.setVisibility(View.GONE);
            allConsumeInfos.setVisibility(View.GONE);
            tv_tujia_price_detail.setVisibility(View.VISIBLE);// 时间价格详情
        }else{
            layoutLiveInElong.setVisibility(View.GONE);//入住信息
            // For orders that are not sp_type 2 the shared panels are reset only when is_tujia is
            // not 1, so renderTuJia's setup for is_tujia orders survives.
            if (orderItem.getIs_tujia() != 1) {
                callToServer.setVisibility(View.GONE);
                priceAndBuyTuJia.setVisibility(View.GONE);//限时降倒计时面板
                priceAndBuy.setVisibility(View.VISIBLE);//普通的底部价格按钮面板
            }
        }
        if (orderItem.getSp_type() == 2 && checkInInfoElong != null) {
            orderStatus.setText(checkInInfoElong.getStatus());
            titlePriceTextViewTujia.setText("\uffe5" + StringFormatUtil.formatMoney(Tools.notShowEmptyCharacter(orderItem.getTotal_fee())));
            timerTextView.setOnFinishCount(new TimerTextView.OnFinishCount() {
                
                @Override
                public void onFinish() {
                    timerTextView.setText("已超时");
                    bt_pay_tujia.setVisibility(View.INVISIBLE);
                }
            });
            if (orderItem.getDown_time() <= 0) {
                timerTextView.setText("已超时");
                bt_pay_tujia.setVisibility(View.INVISIBLE);
            } else {
                timerTextView.setVisibility(View.VISIBLE);
                timerTextView.setTimesM(orderItem.getDown_time());
                timerTextView.start(1);
            }
            tvHotalTypeElong.setText(checkInInfoElong.getUnit_type_name());
            tvInTimeElong.setText("入住：" + checkInInfoElong.getCheckin_date(true) + "   离店：" + checkInInfoElong.getCheckout_date(true));
            tvRoomsLeftElong.setText(checkInInfoElong.getRoom_num());
            tvConnectTelElong.setText(checkInInfoElong.getCustomer_mobile());
            tvLastArrivalTime.setText(checkInInfoElong.getLatest_arrival_time());
            // Unlike the is_tujia path, this one also sets the fixed status description and the
            // latest arrival time.
            orderStatusDescribe.setText(getString(R.string.order_status_describe_elong));
            llPeopleLiveOne.setVisibility(View.VISIBLE);
            tvPeopleLiveOne.setText(checkInInfoElong.getCustomer_name());
        }
    }

    /**
     * 处理取消订单返回的数据
     * 
     * @param obj
     */
    private void handleCancelOrder(Object obj) {
        if (obj != null && obj instanceof String) {
            String cancelOrderResult = (String) obj;
            ShowMessage.showToast(this, cancelOrderResult);
            // When opened from the unpaid list, result code 250 with isNeedRefresh tells the list
            // to reload; otherwise the screen closes without setting a result.
            boolean isFromUnpaiedList = getIntent().getBooleanExtra("isFromUnpaiedList", false);
            if (isFromUnpaiedList) {
                getIntent().putExtra("isNeedRefresh", true);
                setResult(250, getIntent());// 更新待支付订单列表
            }
            finish();
        } else {
            ShowMessage.showToast(this, "取消订单失败");
        }
    }

    /**
     * Loads the order's HTML with AppApi.BASIC_URL as base so relative links in it resolve against
     * that address; null details show a placeholder page instead.
     */
    private void fillGoodsDetail(OrderItem orderItem) {
        if (orderItem != null && orderItem.getDetails() != null) {
            wv_details.loadDataWithBaseURL(AppApi.BASIC_URL, orderItem.getDetails(), "text/html", "utf-8", null);
        } else {
            wv_details.loadDataWithBaseURL(AppApi.BASIC_URL, "<html>本单详情为空</html>", "text/html", "utf-8", null);
        }
        // Goods type 12 retitles the block as package details; other types keep the layout's
        // title.
        if (!TextUtils.isEmpty(orderItem.getGoods_type()) && "12".equals(orderItem.getGoods_type())) {
            orderDetailTitleTv.setText("套餐详情");
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        if (ShowProgressDialog.isDialogShowing())
            ShowProgressDialog.ShowProgressOff();
        // Details and cancel failures both go to the progress bar with a retry action, and that
        // retry always re-requests order details.
        switch (method) {
        case ORDER_DETAILS_JSON:
        case ORDER_CANCEL_ORDER_JSON:
            if (statusCode instanceof ResponseErrorMessage) {
                ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                progressBarView.loadFailure(errorMessage.getMessage(), getString(R.string.progressbar_repeatload));
            } else {
                progressBarView.loadFailure(statusCode.toString(), getString(R.string.progressbar_repeatload));
            }
            break;
        case GOODS_DETAIL_CHECK_BUY_JSON:
            if (statusCode instanceof ResponseErrorMessage) {
                ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                if (!TextUtils.isEmpty(errorMessage.getMessage())) {
                    ShowMessage.showToast(this, errorMessage.getMessage());
                }
            }
            break;
        case PAY_CHECK_JSON:
            if (statusCode instanceof ResponseErrorMessage) {
                ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                // Code 0 only shows the message; code 4 shows nothing; any other code asks the
                // user to confirm, and confirming continues through handleGoodsCheckBuy with the
                // stored checkBuy.
                if (errorMessage.getCode() == 0) {
                    ShowMessage.ShowToast(mContext, errorMessage.getMessage());
                } else if (errorMessage.getCode() != 4) {
                    checkErroryDialog = new WelrolioMultiDialogRound(mContext, R.style.WelrolioDialog_null, "提示", errorMessage.getMessage(),
                            "取消", "确定", null, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (checkErroryDialog != null && checkErroryDialog.isShowing())
										checkErroryDialog.dismiss();
									handleGoodsCheckBuy(checkBuy);
								}
							});
                    
                    // Not cancelable, so the only ways out are its two buttons.
                    checkErroryDialog.setCancelable(false);
                    checkErroryDialog.show();
                }
            }
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecordUtils.onEvent(this, R.string.td_unpaiedOrder_grouplist_click);
        Object item = parent.getItemAtPosition(position);
        Intent data;
        if (item instanceof OrderItem) {
            OrderItem order = (OrderItem) item;
            data = new Intent(mContext, GoodsDetailActivity.class);
            data.putExtra("myGoods", ModelTransferUtil.transferOrderItemToNormalGoods(order));
            startActivity(data);
        } else if (item instanceof SubTrade) {
            SubTrade subTrade = (SubTrade) item;
            data = new Intent(mContext, GoodsDetailActivity.class);
            data.putExtra("myGoods", ModelTransferUtil.transferSubTradeToNormalGoods(subTrade));
            startActivity(data);
        }

    }

    /**
     * Page tracking is paired: end on pause, start on resume, with the detail page event recorded
     * on every resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordUtils.onPageStartAndResume(this, this);
        RecordUtils.onEvent(this, R.string.td_unpaiedOrder); // 待付款订单详情
    }

    /**
     * All three ProgressBarView retry callbacks end up here and request the order details again.
     */
    @Override
    public void loadDataEmpty() {
        getGoodsDetailFromServer();
    }

    @Override
    public void loadFailureNoNet() {
        loadDataEmpty();
    }

    @Override
    public void loadFailure() {
        loadDataEmpty();
    }

    /**
     * Fills the shop block from sp_info; it is hidden when there is no nearest shop or the shop
     * count is "0".
     */
    private void renderShopInfo(OrderItem orderItem) {
        ShopInfo sp_info = orderItem.getSp_info();
        if (sp_info != null && sp_info.getNearest_shop() != null && !"0".equals(sp_info.getCount())) {
            busiessInfoLL.setVisibility(View.VISIBLE);
            String shopName = "暂无";
            String shopAddress = "";
            // "-1" marks an unknown distance; after the division below it becomes -0.001, which
            // falls through to the unknown text.
            String distance = "-1";
            String moreShop = "";
            if (sp_info != null && !TextUtils.isEmpty(sp_info.getNearest_distance())) {
                distance = sp_info.getNearest_distance();
            }
            if (sp_info != null && sp_info.getNearest_shop() != null) {
                if (sp_info.getNearest_shop().getSp_name() != null) {
                    shopName = sp_info.getNearest_shop().getSp_name();
                }
                if (sp_info.getNearest_shop().getSp_address() != null) {
                    shopAddress = sp_info.getNearest_shop().getSp_address();
                }
                if (sp_info.getNearest_shop().getSp_hours() != null) {
                    shopOurs = sp_info.getNearest_shop().getSp_hours();
                }
                if (sp_info.getCount() != null) {
                    moreShop = sp_info.getCount();
                }
            }

            // A distance of exactly "0" hides the distance text, near-by label and divider; the
            // later checks can bring the row and the label back.
            if ("0".equals(distance)) {
                // 距离为0时隐藏距离
                tv_shop_distance.setVisibility(View.INVISIBLE);
                tv_near_by.setVisibility(View.GONE);
                iv_nearby_shop_divider.setVisibility(View.INVISIBLE);

            }

            // 距离换算（米转千米）
            if (!TextUtils.isEmpty(distance)) {
                try {
                    // Converts metres to kilometres, e.g. "1530" becomes 1.53; text that does not
                    // parse resets to "-1".
                    distance = "" + (Double.valueOf(distance) / 1000);
                } catch (Exception e) {
                    distance = "-1";
                }
            }
            String city_id = mSession.getCity_id(); // 选择城市的id
            String location_city_id = mSession.getLocation_city_id();// 定位城市id

            // When the chosen city differs from the located city, the near-by label is hidden
            // here, though the tag check further down decides its final state.
            if (!city_id.equals(location_city_id)) {
                tv_near_by.setVisibility(View.GONE);
                iv_nearby_shop_divider.setVisibility(View.INVISIBLE);
            }

            // 容错处理
            if (TextUtils.isEmpty(shopName)) {
                tv_shop_name.setText("暂无商家名称");
            }
            if (!TextUtils.isEmpty(shopAddress)) {
                tv_shop_address.setText("地址：" + shopAddress);
            } else {
                tv_shop_address.setText("地址：商家暂无地址信息");
            }
            if (!TextUtils.isEmpty(shopOurs)) {
                mGoodsTime.setText("营业时间：" + shopOurs);
            } else {
                mGoodsTime.setText("营业时间：商家暂无营业时间信息");
            }

            // Example: 1.53 km shows "1.5千米" through the one-decimal pattern, 0.35 km shows
            // "0.35千米", and 0.12345 km is cut to four characters as "0.12千米"; values of 0 or below
            // show the unknown text.
            if (Double.valueOf(distance) > 99) {
                tv_shop_distance.setText(">99千米");
            } else if (Double.valueOf(distance) > 1) {
                Double dis = Double.valueOf(distance);
                // 保留1位小数
                DecimalFormat df = new DecimalFormat("#.#");
                distance = df.format(dis);
                tv_shop_distance.setText(distance + "千米");
            } else if (Double.valueOf(distance) > 0) {
                distance = "" + (Double.valueOf(distance));
                tv_shop_distance.setText((distance.length() > 4 ? distance.substring(0, 4) : distance) + "千米");
            } else {
                tv_shop_distance.setText("未知");
            }

            // 门店数目
            if (!TextUtils.isEmpty(moreShop) && TextUtils.isDigitsOnly(moreShop) && Integer.valueOf(moreShop) > 1) {
                tv_more_shop.setVisibility(View.VISIBLE);
                tv_more_shop.setText(moreShop + "家门店");
            } else {
                tv_more_shop.setVisibility(View.GONE);
                tv_near_by.setVisibility(View.GONE);
                iv_nearby_shop_divider.setVisibility(View.INVISIBLE);
            }
            // 距离不显示时隐藏距离栏
            if (tv_shop_distance.getVisibility() == View.INVISIBLE || tv_shop_distance.getVisibility() == View.GONE) {
                ll_shop_distance.setVisibility(View.GONE);
            }

            tv_shop_name.setText(shopName);

            // Shown again whenever the shop has opening hours, since distance is never null here;
            // this overrides the hiding above.
            if (sp_info != null && sp_info.getNearest_shop() != null && sp_info.getNearest_shop().getSp_hours() != null && distance != null) {
                ll_shop_distance.setVisibility(View.VISIBLE);

            }
            // The nearest shop's tag alone decides the final visibility of the near-by label and
            // its divider, overriding every earlier change to them in this method.
            if (!TextUtils.isEmpty(orderItem.getSp_info().getNearest_shop().getTag())) {
                iv_nearby_shop_divider.setVisibility(View.VISIBLE);
                tv_near_by.setVisibility(View.VISIBLE);
            } else {
                iv_nearby_shop_divider.setVisibility(View.GONE);
                tv_near_by.setVisibility(View.GONE);
            }
            if("12".equals(orderItem.getGoods_type())){
                /** 套餐订单的上游商家信息 */
                mBizInfoTitleTv.setText("供应商信息");
            }
        } else
            busiessInfoLL.setVisibility(View.GONE);
    }

}
