/*
 * Shows the details of one paid order and the actions a buyer can take on it: refund, repeat
 * purchase, comments, vouchers, delivery and shop contact. onCreate renders the OrderItem passed
 * in the intent, then asks AppApi for the full order, its voucher list and (on every resume) its
 * refund info. Each reply comes back through onSuccess or onError, keyed by AppApi.Action, and its
 * handler replaces shared state (orderItem, codeList, tempCodes, refundInfo) and re-renders the
 * affected sections. Orders with getIs_tujia() == 1 or getSp_type() == 2 get a check-in layout
 * instead of the voucher and product sections. The refund section needs both codeList and
 * refundInfo, so whichever reply arrives last completes it.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.adapter.PaiedOrderLashouquanAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.CheckBuy;
import com.welrolio.groupurchasing.entity.Code;
import com.welrolio.groupurchasing.entity.CodeItem;
import com.welrolio.groupurchasing.entity.CodeList;
import com.welrolio.groupurchasing.entity.CustomerInfos;
import com.welrolio.groupurchasing.entity.Delivery;
import com.welrolio.groupurchasing.entity.Feedback;
import com.welrolio.groupurchasing.entity.GoodsAttribute;
import com.welrolio.groupurchasing.entity.GoodsDetail;
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.entity.NearestShop;
import com.welrolio.groupurchasing.entity.OrderInfo;
import com.welrolio.groupurchasing.entity.OrderItem;
import com.welrolio.groupurchasing.entity.RefundInfo;
import com.welrolio.groupurchasing.entity.Response;
import com.welrolio.groupurchasing.entity.RoomDetailEntity;
import com.welrolio.groupurchasing.entity.ShopInfo;
import com.welrolio.groupurchasing.entity.SubTrade;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.utils.Utils;
import com.welrolio.groupurchasing.views.WelrolioDialog;
import com.welrolio.groupurchasing.views.PhoneDialogMuti;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.views.hotel.DailyDetail;
import com.welrolio.groupurchasing.views.hotel.HotelDailyDetailBuilder;
import com.welrolio.groupurchasing.views.tagcloud.TagCloudLayout;
import com.welrolio.groupurchasing.vo.SubGoods;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 已支付订单详情
 */
public class PaidOrderDetailActivity extends BaseActivity implements InitViews, View.OnClickListener, ApiRequestListener, ProgressBarView.ProgressBarViewClickListener, PaiedOrderLashouquanAdapter.PickupPhotos {

    /**
     * Also used as the tag of the screen wake lock taken in onResume.
     */
    private static final String TAG = PaidOrderDetailActivity.class.getSimpleName();
    /**
     * 评价页面的请求码
     */
    private static final int REQUEST_CODE_COMMOMD = 1;

    /**
     * Request code for LoginActivity; onActivityResult uses it to resume the repeat-purchase flow
     * after a successful login.
     */
    private static final int REQUEST_CODE_LOGIN = 20;

    /**
     * Stays null until handleOrderDetails runs, so the repeat-buy button does nothing before the
     * server order arrives; also handed to the comment screen.
     */
    private String goodsId;
    /**
     * Copied from the server order's goods_type; "7" and "10" take the recharge path in the
     * repeat-buy handler.
     */
    private String goodsType;

    /**
     * 标题栏
     */
    private ImageView back_img;
    private TextView title_tv;
    private View my_view_line;

    /**
     * 团购详情
     */
    private FrameLayout layout_header;
    private ImageView iv_product;
    private TextView tv_title;
    private TextView tv_info;
    private TextView tv_price;
    private TextView tv_value;
    private TextView tv_bookable;
    private TextView tv_seven_refund;
    private TextView tv_overtime_refund;
    private TextView mGoodsTime;
    private TextView tv_overtime;
    private RelativeLayout rl_product_info;
    private RelativeLayout reminderRL;

    // cost info
    private TextView tv_phone_num;
    private TextView tv_cost;
    private View cost_ll;
    private TextView tv_line1;

    /**
     * Shown only for the check-in layouts (is_tujia or sp_type 2); a tap opens PhoneDialogMuti
     * with a single number.
     */
    private LinearLayout callToServer;

    /**
     * 评价
     */
    private LinearLayout commentLL;
    /**
     * 途家评价
     */
    private LinearLayout commentLL_tujia;

    /**
     * 流水单details
     */
    private LinearLayout liushuiDanLinearLayout;
    private TextView tv_count;
    private TextView tv_totle_fee;
    /**
     * 配送信息
     */
    private LinearLayout deliverAddressLinearLayout;
    private TextView nameTextView;
    private TextView addressTextView;
    private TextView deliveryTimeTextView;
    private TextView statusTextView;
    private TextView expressTypeTextView;
    private TextView waybillNumberTextView;
    private LinearLayout lookatDeliverLinearLayout;
    /**
     * 提醒
     */
    private TextView reminderDial;
    private TextView reminderTV;
    private LinearLayout ll_call_phone;

    /**
     * 酒店
     */
    private View layoutLiveIn;
    private View layout_live_order_status_tujia;
    //订单状态
    private TextView orderStatus;
    //房型
    private TextView tvHotalType;
    //入住时间
    private TextView tvInTime;
    //房间数目
    private TextView tvRoomsLeft;
    //入住人数
    private TextView tvPeopleLiveCount;
    private LinearLayout llPrepayRules;
    private LinearLayout ll_shop_distance;
    private TextView tvConnectTel;
    private TextView tvConnectName;
    /**
     * Opens the per-night price popup built in onClick from checkInInfo or tujia_checkin_info.
     */
    private TextView tv_tujia_price_detail;
    private View layout_live_order_tips_tujia;
    private View layoutHotelServerPrice;
    private TextView tvHotelElse;
    /**
     * Both tag clouds are filled only by handTujiaDetailInfo, from the room-detail reply.
     */
    private TagCloudLayout tvHotelTips;
    private TagCloudLayout tvHotelServerPrice;
    private TextView tv_desc;

    //艺龙
    private View layoutLiveInElong;
    private TextView tvHotalTypeElong;
    private TextView tvInTimeElong;
    private TextView tvRoomsLeftElong;
    private TextView tvConnectTelElong;
    /**
     * renderElong fills only the first guest row; rows two to five keep whatever the layout gives
     * them.
     */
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
    private LinearLayout llServerPrice;
    private LinearLayout llServerTips;

    /**
     * 团购券列表
     */
    private LinearLayout paiedDetailCode;
    private TextView comprehendABQuanTV;
    /**
     * Backed by a PaiedOrderLashouquanAdapter that is built again whenever a voucher changes, not
     * notified.
     */
    private ListView lashouquanListView;
    private LinearLayout lashouquanRefundLL;// 查看退款详情

    /**
     * 途家退款
     */
    private TextView tv_lashouquanRefund_tujia;

    /**
     * 支付方式
     */
    private LinearLayout pay_type_ll;
    private TextView tv_pay_type;
    private TextView tv_pay_type_money;

    /**
     * 优惠券
     */
    private LinearLayout favorable_ll;
    private TextView tv_favorable;

    /**
     * 余额
     */
    private LinearLayout balance_ll;
    private TextView tv_balance;

    /**
     * 实付
     */
    private TextView tv_actually_paid;

    // 商家信息
    private LinearLayout busiessInfoLL;
    private TextView mBizInfoTitleTv;
    private TextView tv_shop_name;
    private TextView tv_shop_address;
    private TextView tv_shop_distance;
    private TextView tv_near_by;
    private TextView tv_more_shop;
    private LinearLayout mBrachShopInfo;
    private View iv_nearby_shop_divider;
    /**
     * 商品详情
     */
    private TextView mOrderDetailTitleTv;
    private WebView orderDetailsWebview;


    private LinearLayout ll_look_pic_text_detail;
    // 订单详情布局
    private LinearLayout orderDetailsInfo;

    /**
     * 订单信息
     */
    private TextView tv_trade_no;
    private TextView tv_buy_time;
    /**
     * 退款界面
     */

    private LinearLayout refundInfoView;
    private WebView orderRefundWebView;
    private LinearLayout lookRefundDetailLinearLayout;
    /**
     * Null until a RefundInfo reply arrives; a reply of another type leaves the previous value in
     * place, and handleRefundDetails does nothing while it is null.
     */
    private RefundInfo refundInfo;

    /**
     * 预定须知
     */
    private TextView mWarmPromptTitleTv, textView2, mWarmPromptContentTv;
    private View mWarmPromptLl;

    /**
     * 消费信息
     */
    private LinearLayout consumeDetail;
    private LinearLayout allConsumeInfos;
    private TextView mConsumeDate;
    private TextView mConsumeName;
    private TextView mConsumeTif;
    private TextView mConsumePhone;
    private RelativeLayout allConsumeDate;
    /**
     * 消费信息标签
     */
    private TextView mConsumeTitile;
    private TextView mConsumeDateLabel;
    private TextView mConsumeNameLabel;
    private TextView mConsumeTifLabel;
    private TextView mConsumePhoneLabel;

    private TextView tv_line2;
    private View my_line_1;
    private View my_line_2;
    private View my_line_3;
    private View my_line_4;
    private TextView tv_lashouquanRefund;

    /**
     * 按钮
     */
    private LinearLayout buttonZone;

    private Button refundButton;
    private Button repeatBuyButton;

    private ProgressBarView progressBarView;

    /**
     * 是否点击过退款按钮
     */
    private boolean isRefundButtonClicked = false;


    /**
     * Taken from the intent, or from the intent's OrderItem when absent; the reload after a
     * comment uses this field, not orderItem.
     */
    private String trade_no;

    private LinearLayout welrolioPriceLL;
    private LinearLayout rightPriceLL;

    /**
     * item from payied mine
     */
    private OrderItem orderItem;
    /**
     * The voucher the adapter last asked to confirm or delay; the matching success branch in
     * onSuccess edits this object.
     */
    private Code code;
    /**
     * 票夹
     */
    private CodeList codeList;
    /**
     * Codes of the first CodeItem only; also the list the adapter renders, so it must be refilled
     * before the adapter is rebuilt.
     */
    private List<Code> tempCodes;
    /**
     * Set once the first code group has code_type "3" and never set back to false, then passed to
     * every new adapter.
     */
    boolean isXiecheng = false;

    /**
     * A new lock is created in every onResume and released in onPause, so the screen stays on only
     * while this page is visible.
     */
    private PowerManager.WakeLock wl = null;

    /**
     * Intent status; "5" and "6" map to the refunded and refunding labels, other values leave
     * statusName empty.
     */
    private String status = "";
    private String statusName = "";

    /**
     * Stays false while the intent's OrderItem is shown and becomes true on the first
     * order-details reply, so the payment rows are filled only from server data.
     */
    private Boolean flag = false;

    /**
     * Starts as the intent extra and is replaced by trade_type_str in handleOrderDetails;
     * handleRefundInfo writes it back into tv_cost.
     */
    private String statusType = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: intent data must be read before setViews renders orderItem, and views
        // must be bound before any listener or render call touches them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_paied_order_ticket_detail);
        initDatas();
        getViews();
        setListeners();
        setViews();
        // Both requests are asynchronous; their results arrive through onSuccess or onError.
        getDataFromServer();
        getCodeList(orderItem);
    }

    private void initDatas() {
        // Called before anything else so the image loader used by displayImage is ready when
        // setViews runs.
        initBitmapUtils();
        Intent intent = getIntent();
        trade_no = intent.getStringExtra("trade_no");
        status = intent.getStringExtra("status");
        // Only these two status values produce a label; it is shown in tv_cost for recharge orders
        // in handleOrderDetails.
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("5")) {
                statusName = "已退款";
            } else if (status.equals("6")) {
                statusName = "退款中";
            }
        }

        if (!TextUtils.isEmpty(intent.getStringExtra("statusType"))) {
            statusType = intent.getStringExtra("statusType");
        }

        orderItem = (OrderItem) intent.getSerializableExtra("orderItem");

        // Falls back to the OrderItem's own number when the trade_no extra is missing, so a caller
        // must pass at least one of the two extras.
        if (Tools.isNull(trade_no)) {
            trade_no = orderItem.getTrade_no();
        }
    }

    @Override
    public void getViews() {
        orderDetailsInfo = (LinearLayout) findViewById(R.id.orderDetailsInfo);

        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setImageResource(R.drawable.icon_back);
        title_tv = (TextView) findViewById(R.id.title_tv);

        my_view_line = (View) findViewById(R.id.my_view_line);
        progressBarView = (ProgressBarView) findViewById(R.id.progressBarView);

        mBrachShopInfo = (LinearLayout) findViewById(R.id.ll_shop_detail);
        // 消费信息
        mConsumeTitile = (TextView) findViewById(R.id.tv_consume_info_titile);
        allConsumeInfos = (LinearLayout) findViewById(R.id.ll_consume_infos);

        mConsumeDate = (TextView) findViewById(R.id.tv_consume_date);
        mConsumeName = (TextView) findViewById(R.id.tv_consume_name);
        mConsumeTif = (TextView) findViewById(R.id.tv_consume_tif);
        mConsumePhone = (TextView) findViewById(R.id.tv_consume_phone);
        allConsumeDate = (RelativeLayout) findViewById(R.id.rl_consume_date);
        consumeDetail = (LinearLayout) findViewById(R.id.ll_consume_info);
        mConsumeDateLabel = (TextView) findViewById(R.id.tv_consume_date_label);
        mConsumeNameLabel = (TextView) findViewById(R.id.tv_consume_name_label);

        rl_product_info = (RelativeLayout) findViewById(R.id.rl_product_info);
        iv_product = (ImageView) findViewById(R.id.iv_icon);
        tv_title = (TextView) findViewById(R.id.tv_title);

        welrolioPriceLL = (LinearLayout) findViewById(R.id.welrolioPriceLL);
        rightPriceLL = (LinearLayout) findViewById(R.id.rightPriceLL);

        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_value = (TextView) findViewById(R.id.tv_value);
        tv_bookable = (TextView) findViewById(R.id.tv_bookable);
        tv_seven_refund = (TextView) findViewById(R.id.tv_seven_refund);
        tv_overtime_refund = (TextView) findViewById(R.id.tv_overtime_refund);
        mGoodsTime = (TextView) findViewById(R.id.tv_goodsdetail_time);

        reminderRL = (RelativeLayout) findViewById(R.id.reminderRL);
        reminderDial = (TextView) findViewById(R.id.reminderDial);
        reminderTV = (TextView) findViewById(R.id.reminderTV);

        buttonZone = (LinearLayout) findViewById(R.id.buttonZone);
        refundButton = (Button) findViewById(R.id.refundButton);
        repeatBuyButton = (Button) findViewById(R.id.repeatBuyButton);

        commentLL = (LinearLayout) findViewById(R.id.commentLL);
        paiedDetailCode = (LinearLayout) findViewById(R.id.paiedDetailCode);
        comprehendABQuanTV = (TextView) findViewById(R.id.comprehendABQuanTV);
        tv_overtime = (TextView) findViewById(R.id.tv_overtime);
        lashouquanListView = (ListView) findViewById(R.id.lashouquanListView);
        lashouquanRefundLL = (LinearLayout) findViewById(R.id.lashouquanRefundLL);

        busiessInfoLL = (LinearLayout) findViewById(R.id.busiessInfoLL);
        mBizInfoTitleTv = (TextView) findViewById(R.id.tv_shop_info_title);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
        ll_call_phone = (LinearLayout) findViewById(R.id.ll_call_phone);
        ll_shop_distance = (LinearLayout) findViewById(R.id.ll_shop_distance);
        tv_shop_distance = (TextView) findViewById(R.id.tv_shop_distance);
        tv_near_by = (TextView) findViewById(R.id.tv_near_by);
        tv_more_shop = (TextView) findViewById(R.id.tv_more_shop);
        iv_nearby_shop_divider = (View) findViewById(R.id.iv_nearby_shop_divider);
        mOrderDetailTitleTv = (TextView) findViewById(R.id.tv_paid_order_detail);

        orderDetailsWebview = (WebView) findViewById(R.id.orderDetailsWebview);
        ll_look_pic_text_detail = (LinearLayout) findViewById(R.id.ll_look_pic_text_detail);

        busiessInfoLL = (LinearLayout) findViewById(R.id.busiessInfoLL);
        tv_trade_no = (TextView) findViewById(R.id.tv_trade_no);
        tv_buy_time = (TextView) findViewById(R.id.tv_buy_time);

        liushuiDanLinearLayout = (LinearLayout) findViewById(R.id.liushuiDanLinearLayout);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_totle_fee = (TextView) findViewById(R.id.tv_totle_fee);

        deliverAddressLinearLayout = (LinearLayout) findViewById(R.id.deliverAddressLinearLayout);
        nameTextView = (TextView) findViewById(R.id.nameTextView);
        addressTextView = (TextView) findViewById(R.id.addressTextView);
        deliveryTimeTextView = (TextView) findViewById(R.id.deliveryTimeTextView);
        statusTextView = (TextView) findViewById(R.id.statusTextView);
        expressTypeTextView = (TextView) findViewById(R.id.expressTypeTextView);
        waybillNumberTextView = (TextView) findViewById(R.id.waybillNumberTextView);
        lookatDeliverLinearLayout = (LinearLayout) findViewById(R.id.lookatDeliverLinearLayout);

        refundInfoView = (LinearLayout) findViewById(R.id.refundInfoView);
        orderRefundWebView = (WebView) findViewById(R.id.orderRefundWebView);
        lookRefundDetailLinearLayout = (LinearLayout) findViewById(R.id.lookRefundDetailLinearLayout);

        mWarmPromptTitleTv = (TextView) findViewById(R.id.tv_warm_prompt_title);
        mWarmPromptContentTv = (TextView) findViewById(R.id.tv_warm_prompt_content);
        mWarmPromptLl = (View) findViewById(R.id.ll_warm_prompt);

        llServerPrice = (LinearLayout) findViewById(R.id.ll_server_price);
        llServerTips = (LinearLayout) findViewById(R.id.ll_hotel_tips);

        textView2 = (TextView) findViewById(R.id.textView2);
        tv_line1 = (TextView) findViewById(R.id.tv_line1);
        cost_ll = (View) findViewById(R.id.cost_ll);
        tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
        tv_cost = (TextView) findViewById(R.id.tv_cost);
        tv_lashouquanRefund = (TextView) findViewById(R.id.tv_lashouquanRefund);
        tv_line2 = (TextView) findViewById(R.id.tv_line2);

        my_line_1 = findViewById(R.id.my_line_1);
        favorable_ll = (LinearLayout) findViewById(R.id.favorable_ll);
        tv_favorable = (TextView) findViewById(R.id.tv_favorable);
        my_line_2 = findViewById(R.id.my_line_2);

        balance_ll = (LinearLayout) findViewById(R.id.balance_ll);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        my_line_3 = findViewById(R.id.my_line_3);
        pay_type_ll = (LinearLayout) findViewById(R.id.pay_type_ll);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_pay_type_money = (TextView) findViewById(R.id.tv_pay_type_money);
        my_line_4 = findViewById(R.id.my_line_4);

        tv_actually_paid = (TextView) findViewById(R.id.tv_actually_paid);

        callToServer = (LinearLayout) findViewById(R.id.call_to_server);
        layoutLiveIn = findViewById(R.id.layout_live_in);

        layout_header = (FrameLayout) findViewById(R.id.layout_header);
        layout_live_order_status_tujia = findViewById(R.id.layout_live_order_status_tujia);
        layout_live_order_tips_tujia = findViewById(R.id.layout_live_order_tips_tujia);
        // These four lookups search only inside the included tips layout, so their ids resolve
        // within that block.
        tvHotelTips = (TagCloudLayout) layout_live_order_tips_tujia.findViewById(R.id.tv_hotel_tips);
        tvHotelServerPrice = (TagCloudLayout) layout_live_order_tips_tujia.findViewById(R.id.tv_hotel_server_price);
        layoutHotelServerPrice = layout_live_order_tips_tujia.findViewById(R.id.layout_hotel_server_price);
        tvHotelElse = (TextView) layout_live_order_tips_tujia.findViewById(R.id.tv_hotel_else);
        orderStatus = (TextView) findViewById(R.id.order_status);

        //订单状态
        tvHotalType = (TextView) findViewById(R.id.tv_hotal_type);
        tvInTime = (TextView) findViewById(R.id.tv_in_time);
        tvRoomsLeft = (TextView) findViewById(R.id.tv_rooms_left);

        tvPeopleLiveCount = (TextView) findViewById(R.id.tv_people_live_count);
        tvConnectTel = (TextView) findViewById(R.id.tv_connect_tel);
        tvConnectName = (TextView) findViewById(R.id.tv_connect_name);
        tv_lashouquanRefund_tujia = (TextView) findViewById(R.id.tv_lashouquanRefund_tujia);
        commentLL_tujia = (LinearLayout) findViewById(R.id.commentLL_tujia);
        tv_tujia_price_detail = (TextView) findViewById(R.id.tv_tujia_price_detail);
        tv_desc = (TextView) findViewById(R.id.tv_desc);

        layoutLiveInElong = findViewById(R.id.layout_live_in_elong);
        tvHotalTypeElong = (TextView) findViewById(R.id.tv_hotal_type_elong);
        tvInTimeElong = (TextView) findViewById(R.id.tv_in_time_elong);
        tvRoomsLeftElong = (TextView) findViewById(R.id.tv_rooms_left_elong);
        tvConnectTelElong = (TextView) findViewById(R.id.tv_connect_tel_elong);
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
        llPrepayRules = (LinearLayout) findViewById(R.id.ll_prepay_rules_elong);
    }

    @Override
    public void setListeners() {
        back_img.setOnClickListener(this);
        progressBarView.setBarViewClickListener(this);

        rl_product_info.setOnClickListener(this);

        reminderDial.setOnClickListener(this);
        refundButton.setOnClickListener(this);

        repeatBuyButton.setOnClickListener(this);
        comprehendABQuanTV.setOnClickListener(this);
        ll_look_pic_text_detail.setOnClickListener(this);
        lashouquanRefundLL.setOnClickListener(this);
        lookRefundDetailLinearLayout.setOnClickListener(this);
        lookatDeliverLinearLayout.setOnClickListener(this);
        mBrachShopInfo.setOnClickListener(this);
        ll_call_phone.setOnClickListener(this);
        tv_more_shop.setOnClickListener(this);
        tv_lashouquanRefund.setOnClickListener(this);
        tv_lashouquanRefund_tujia.setOnClickListener(this);
        callToServer.setOnClickListener(this);
        tv_tujia_price_detail.setOnClickListener(this);
    }

    @Override
    public void setViews() {
        back_img.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        String orderType = intent.getStringExtra("orderType");
        title_tv.setText(R.string.order_detail);
        title_tv.setVisibility(View.VISIBLE);

        // Runs with the intent's OrderItem and flag still false, so the header and prices show at
        // once while the payment breakdown waits for the server.
        displayImage();
        fillDataToView(orderItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume, so the refund state is fresh again after returning from
        // ApplyRefundActivity.
        refundInfo();
        RecordUtils.onPageStartAndResume(this, this);

        // 页面可见时保持屏幕常亮
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on at least dimmed; ON_AFTER_RELEASE restarts the
        // user-activity timer on release so the screen does not go dark the moment the page
        // pauses.
        wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        wl.acquire();

    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
        // Released only if onResume created a lock; each resume makes a new one, so this pairs
        // each acquire with one release.
        if (wl != null) {
            wl.release();
        }
    }

    private void getDataFromServer() {
        // The intent's OrderItem wins over the trade_no field; with neither present no request is
        // sent and the loading state is never started.
        if (AppUtils.isNetworkAvailable(this)) {
            if (orderItem != null) {
                progressBarView.startLoading(getString(R.string.progressbar_loading));
                AppApi.getOrderDetails(mContext, this, mSession.getUid(), orderItem.getTrade_no(), "1");
            } else if (!TextUtils.isEmpty(trade_no)) {
                progressBarView.startLoading(getString(R.string.progressbar_loading));
                AppApi.getOrderDetails(mContext, this, mSession.getUid(), trade_no, "1");
            }
        } else {
            // The retry action on this state calls loadFailureNoNet, which re-runs this method and
            // the voucher request.
            progressBarView.loadFailureNoNet(getString(R.string.progressbar_networkerror), getString(R.string.progressbar_repeatload));
        }

    }

    private void getCodeList(OrderItem orderItem) {
        // Check-in orders (is_tujia 1 or sp_type 2) have no voucher list, so the request is
        // skipped for them.
        if (orderItem != null && (orderItem.getIs_tujia() == 1 || orderItem.getSp_type() == 2)) {
            return;
        }
        // 票夹：拉取该订单的团购券列表
        if (orderItem != null) {
            AppApi.getCodeList(mContext, this, mSession.getUid(), "0", "0", orderItem.getTrade_no(), "0", "20");
        } else if (!TextUtils.isEmpty(trade_no)) {
            AppApi.getCodeList(mContext, this, mSession.getUid(), "0", "0", trade_no, "0", "20");
        }
    }

    private void refundInfo() {
        // The reply is handled by handleRefundInfo(Object), which decides the refund button and
        // refund detail visibility.
        if (orderItem != null) {
            AppApi.getRefundInfo(mContext, this, orderItem.getTrade_no());
        } else if (trade_no != null) {
            AppApi.getRefundInfo(mContext, this, trade_no);
        }
    }

    private void refundCheck() {
        if (orderItem != null) {
            // Marks that a refund was attempted, so onBackPressed returns result 1 to the caller.
            isRefundButtonClicked = true;
            ShowProgressDialog.ShowProgressOn(this, "提示", "处理中,请稍候");
            // The check request carries the check-in penalty, so it is sent only when the order
            // has CheckInInfo; otherwise the progress dialog is closed straight away.
            if (orderItem.getCheckInInfo() != null) {
                AppApi.checkRefund(mContext, this, orderItem.getTrade_no(), orderItem.getCheckInInfo().getPenalty());
            } else {
                ShowProgressDialog.ShowProgressOff();
            }
        }
    }


    private void displayImage() {
        if (orderItem == null) {
            return;
        }
        // Shows the first image whose width string equals "220", ignoring case; with no such image
        // the view keeps its default content.
        List<Image> images = orderItem.getImages();
        if (images == null) {
            return;
        }
        String image_url = null;
        for (Image image : images) {
            String width = image.getWidth();
            if ("220".equalsIgnoreCase(width)) {
                image_url = image.getImage();
                break;
            }
        }
        if (image_url != null) {
            // Utils.shouldShowImage can veto loading, so the image may stay empty even when a URL
            // exists.
            if (Utils.shouldShowImage(mContext)) {
                System.out.println(iv_product);
                pictureUtils.display(iv_product, image_url, config);
            }
        }
    }


    private void fillDataToView(OrderItem orderItem) {
        // Called twice in a normal load: from setViews with the intent data and from
        // handleOrderDetails with the server order.
        if (orderItem == null) {
            return;
        }
        tv_title.setText(Tools.notShowEmptyCharacter(orderItem.getProduct()));
        tv_info.setText(Tools.notShowEmptyCharacter(orderItem.getShort_title()));
        tv_price.setText("￥" + Tools.notShowEmptyCharacter(StringFormatUtil.formatMoney(orderItem.getPrice())));
        tv_value.setText("￥" + Tools.notShowEmptyCharacter(StringFormatUtil.formatMoney(orderItem.getValue())));
        // OR-ing keeps the paint's other flags and makes repeated calls harmless, since setting
        // the strike-through bit twice changes nothing.
        tv_value.getPaint().setFlags(tv_value.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
        showRefund();

        tv_trade_no.setText(orderItem.getTrade_no());
        tv_buy_time.setText(orderItem.getBuy_time());

        // 团购流水单details
        if ((orderItem.getSubgoods() == null) || (orderItem.getSubgoods().size() == 0)) {
            liushuiDanLinearLayout.setVisibility(View.GONE);
        } else {
            liushuiDanLinearLayout.setVisibility(View.VISIBLE);
            createSubgoodsView(orderItem.getSubgoods());
        }
        tv_count.setText(orderItem.getAmount());
        tv_totle_fee.setText("￥" + Tools.notShowEmptyCharacter(StringFormatUtil.formatMoney(orderItem.getTotal_fee())));
        rightPriceLL.setGravity(Gravity.LEFT);
        welrolioPriceLL.setVisibility(View.GONE);
        CommonUtils.dealActivities(mContext, tv_value, orderItem.getL_content(), orderItem.getValue());
        // The payment rows are filled only after the server reply; each row is hidden when its
        // amount string is exactly "0.00", so "0" or "0.0" would still show a row.
        if (flag) {
            // 有优惠券
            if (orderItem.getFree_money().equals("0.00")) {
                my_line_1.setVisibility(View.GONE);
                favorable_ll.setVisibility(View.GONE);
            } else {
                my_line_1.setVisibility(View.VISIBLE);
                favorable_ll.setVisibility(View.VISIBLE);
                // For example a free_money of "5.00" shows as "-￥5.00".
                tv_favorable.setText("-￥" + orderItem.getFree_money());
            }

            // 余额是否可用
            if (orderItem.getEpurse_payed().equals("0.00")) {
                my_line_2.setVisibility(View.GONE);

                balance_ll.setVisibility(View.GONE);
            } else {
                my_line_2.setVisibility(View.VISIBLE);
                balance_ll.setVisibility(View.VISIBLE);
                tv_balance.setText("￥" + orderItem.getEpurse_payed());
            }

            // 付款方式
            if (orderItem.getPayed().equals("0.00")) {
                my_line_3.setVisibility(View.GONE);

                pay_type_ll.setVisibility(View.GONE);
            } else {
                my_line_3.setVisibility(View.VISIBLE);
                pay_type_ll.setVisibility(View.VISIBLE);
                tv_pay_type.setText(orderItem.getPay_type());
                tv_pay_type_money.setText("￥" + orderItem.getPayed());
            }

            // 实际支付
            tv_actually_paid.setText("￥" + orderItem.getPractical_fee());
        }

        // 充值类商品显示充值号码
        if (orderItem.getGoods_type().equals("7") || orderItem.getGoods_type().equals("10")) {
            tv_info.setText("充值号码：" + orderItem.getMobile());
        }
    }

    /**
     * 是否显示评论
     */
    private void isShowCommonView(OrderItem orderItem) {
        if (orderItem == null) {
            return;// 避免取不到数据
        }
        // 评价
        List<Feedback> list = orderItem.getFeedback();
        // Both containers are made visible here; createCommentView then hides the one that does
        // not match the order type.
        if (list != null && list.size() > 0) {
            // 可以评价
            commentLL.setVisibility(View.VISIBLE);
            commentLL_tujia.setVisibility(View.VISIBLE);
            createCommentView(list, orderItem.getIs_tujia() == 1);
        } else {
            commentLL.setVisibility(View.GONE);
            commentLL_tujia.setVisibility(View.GONE);
        }

    }

    private void createCommentView(List<Feedback> list, boolean is_tujia) {
        // Only the container in use is cleared, so a re-render after a comment replaces the rows
        // instead of adding to them.
        if (is_tujia) {
            commentLL_tujia.removeAllViews();
            commentLL_tujia.setVisibility(View.VISIBLE);
            commentLL.setVisibility(View.GONE);
        } else {
            commentLL.removeAllViews();
            commentLL_tujia.setVisibility(View.GONE);
        }
        for (final Feedback feedback : list) {
            View commentView = View.inflate(PaidOrderDetailActivity.this, R.layout.include_paied_order_ticket_details_common, null);

            RatingBar ratingBar = (RatingBar) commentView.findViewById(R.id.ratingBar);
            TextView commonScoreTextView = (TextView) commentView.findViewById(R.id.commonScoreTextView);
            LinearLayout arrowLL = (LinearLayout) commentView.findViewById(R.id.arrowLL);
            TextView gotoCommonTV = (TextView) commentView.findViewById(R.id.gotoCommonTV);

            LinearLayout showNameLL = (LinearLayout) commentView.findViewById(R.id.showNameLL);
            TextView shopNameTV = (TextView) commentView.findViewById(R.id.shopNameTV);

            try {
                // A score such as "4.5" gives 4.5 stars and the text "4.5分"; an unparseable score
                // leaves the rating and text as inflated.
                float so = Float.parseFloat(feedback.getScore());
                ratingBar.setRating(so);
                commonScoreTextView.setText(so + "分");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(feedback.getFd_name())) {
                showNameLL.setVisibility(View.GONE);
            } else {
                showNameLL.setVisibility(View.VISIBLE);
                shopNameTV.setText(feedback.getFd_name());
            }

            commonScoreTextView.setVisibility(View.VISIBLE);
            // Types 0, 1 and 2 get the arrow, a label and a click handler; type 0 hides the score
            // because nothing has been rated yet. Other types get no click handler.
            if (feedback.getType() == 0 || feedback.getType() == 1 || feedback.getType() == 2) {
                arrowLL.setVisibility(View.VISIBLE);

                if (feedback.getType() == 0) {// 去评价
                    gotoCommonTV.setVisibility(View.VISIBLE);
                    gotoCommonTV.setText("去评价");
                    commonScoreTextView.setVisibility(View.GONE);
                } else if (feedback.getType() == 1) {// 去修改评价
                    gotoCommonTV.setVisibility(View.VISIBLE);
                    gotoCommonTV.setText("去修改");
                }
                // 去查看评论
                else {
                    gotoCommonTV.setVisibility(View.VISIBLE);
                    gotoCommonTV.setText("去查看");
                }

                commentView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // goodsId is read at tap time; by then handleOrderDetails has set it,
                        // since comments are built only from the server order.
                        CommentActivityNew.startActivityForResult(PaidOrderDetailActivity.this, REQUEST_CODE_COMMOMD, trade_no, goodsId, feedback);
                    }
                });
            } else if (feedback.getType() == 2) {
                arrowLL.setVisibility(View.GONE);
            }
            if (is_tujia) {
                commentLL_tujia.addView(commentView);

            } else {
                commentLL.addView(commentView);

            }
        }
    }

    /**
     * 是否显示配送信息
     */
    private void fillDeliveryView(OrderItem orderItem) {
        if (orderItem == null) {
            return;
        }
        // Only the first delivery entry is shown, even when the order lists several.
        List<Delivery> deliverys = orderItem.getDelivery();
        if ((deliverys == null) || (deliverys.size() <= 0)) {
            deliverAddressLinearLayout.setVisibility(View.GONE);
        } else {
            deliverAddressLinearLayout.setVisibility(View.VISIBLE);
            Delivery delivery = deliverys.get(0);
            nameTextView.setText(Tools.notShowEmptyCharacter(delivery.getName()) + "  " + Tools.notShowEmptyCharacter(delivery.getDelivery_mobile()));
            addressTextView.setText(Tools.notShowEmptyCharacter(delivery.getDelivery_address()));
            deliveryTimeTextView.setText(Tools.notShowEmptyCharacter(delivery.getSendtime_str()));
            statusTextView.setText(Tools.notShowEmptyCharacter("暂无信息", delivery.getDelivery_stat_str()));
            expressTypeTextView.setText(Tools.notShowEmptyCharacter("暂无信息", delivery.getExpress_type()));
            waybillNumberTextView.setText(Tools.notShowEmptyCharacter("暂无信息", delivery.getDelivery_no()));
            // The tracking link appears only when a waybill number exists, since handleDeliver
            // needs something to look up.
            if (!TextUtils.isEmpty(delivery.getDelivery_no())) {
                lookatDeliverLinearLayout.setVisibility(View.VISIBLE);
            } else {
                lookatDeliverLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示退款条件
     */
    private void showRefund() {
        // Reads the orderItem field, not a parameter; both callers set the field before calling.
        String seven_refund = orderItem.getSeven_refund();
        String goods_type = orderItem.getGoods_type();
        String time_refund = orderItem.getTimeout_refund();
        // When seven_refund is "0" the tag is hidden whatever the goods type; when it is "1",
        // goods type "2" gets the support_senven_time text and every other type the
        // support_anytime text. Any other value leaves the tag as it was.
        if ("0".equals(seven_refund) && "2".equals(goods_type)) {
            tv_seven_refund.setVisibility(View.GONE);
        } else if ("0".equals(seven_refund) && !"2".equals(goods_type)) {
            tv_seven_refund.setVisibility(View.GONE);
        } else if ("1".equals(seven_refund) && "2".equals(goods_type)) {
            tv_seven_refund.setText(getResources().getString(R.string.support_senven_time));
            tv_seven_refund.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_support_tag), null, null, null);
            tv_seven_refund.setVisibility(View.VISIBLE);
        } else if ("1".equals(seven_refund) && !"2".equals(goods_type)) {
            tv_seven_refund.setText(getResources().getString(R.string.support_anytime));
            tv_seven_refund.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_support_tag), null, null, null);
            tv_seven_refund.setVisibility(View.VISIBLE);
        }
        if ("1".equals(time_refund)) {
            tv_overtime_refund.setText(getResources().getString(R.string.support_timeout));
            tv_overtime_refund.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_support_tag), null, null, null);
            tv_overtime_refund.setVisibility(View.VISIBLE);
        } else {
            tv_overtime_refund.setVisibility(View.GONE);
        }
        // Goods type "12" overrides both tags with fixed texts regardless of the flags above, and
        // for is_self "31" also shows the advance-booking text when it is present.
        if ("12".equals(goods_type)) {
            tv_seven_refund.setText("条件退");
            tv_seven_refund.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_support_tag), null, null, null);
            tv_seven_refund.setVisibility(View.VISIBLE);
            tv_overtime_refund.setText("铁定成团");
            tv_overtime_refund.setVisibility(View.VISIBLE);
            tv_overtime_refund.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_support_tag), null, null, null);
            tv_seven_refund.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(orderItem.getIs_self())) {
                if ("31".equals(orderItem.getIs_self())) {
                    if (!TextUtils.isEmpty(orderItem.getTravel_advance_str())) {
                        tv_bookable.setText(orderItem.getTravel_advance_str());
                        tv_bookable.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 团购详情
     */
    private void fillGoodsDetail(OrderItem orderItem) {
        // With no HTML the WebView is hidden and textView2 shown, but a placeholder page is still
        // loaded into it.
        if (orderItem == null || TextUtils.isEmpty(orderItem.getDetails())) {
            orderDetailsWebview.setVisibility(View.GONE);
            textView2.setVisibility(View.VISIBLE);
            orderDetailsWebview.loadDataWithBaseURL(AppApi.BASIC_URL, "<html>" + "暂无信息" + "</html>", "text/html", "utf-8", null);
        } else {
            // The API base URL is the page's base, so relative links in the details HTML resolve
            // against it.
            orderDetailsWebview.loadDataWithBaseURL(AppApi.BASIC_URL, orderItem.getDetails(), "text/html", "utf-8", null);
            orderDetailsWebview.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.GONE);
        }
        if ("12".equals(orderItem.getGoods_type())) {
            mOrderDetailTitleTv.setText("套餐详情");
        }
    }

    /**
     * 进入影院详情或门店详情
     */
    private void startShopDetailActivity() {
        // A cinemaId that is neither "0" nor empty opens the cinema screen; for example "0" or ""
        // falls through to the branch-shop screen.
        if (!"0".equals(orderItem.getSp_info().getNearest_shop().getCinemaId()) && !TextUtils.isEmpty(orderItem.getSp_info().getNearest_shop().getCinemaId())) {
            Intent intent = new Intent(this, CinemaDetailActivity.class);
            intent.putExtra("cinemaId", orderItem.getSp_info().getNearest_shop().getCinemaId());
            intent.putExtra("addressId", orderItem.getSp_info().getNearest_shop().getAddress_id());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, BranchDetailActivity.class);
            intent.putExtra("extra_from", "extra_from_goodsdetail");
            intent.putExtra("sp_info", orderItem.getSp_info());
            if (orderItem.getSp_info() != null && orderItem.getSp_info().getNearest_shop() != null) {
                intent.putExtra("shop_name", orderItem.getSp_info().getNearest_shop().getSp_name());
            }
            startActivity(intent);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reminderDial:
                // 拨打电话
                handleReminder();
                break;
            // These four ids fall through to one handler, so every refund-detail link opens the
            // same page.
            case R.id.tv_lashouquanRefund:
                // 查看退款详情
            case R.id.lashouquanRefundLL:
            case R.id.lookRefundDetailLinearLayout:
            case R.id.tv_lashouquanRefund_tujia:
                handleRefundDetails();
                break;
            case R.id.call_to_server:
                ArrayList<String> list = new ArrayList<String>();
                list.add("4000000000");
                new PhoneDialogMuti(this, list).show();
                break;
            case R.id.ll_look_pic_text_detail:
                RecordUtils.onEvent(mContext, R.string.td_paiedorder_look_pic_text);
                handlePicTextDetail();
                break;
            case R.id.tv_tujia_price_detail:

                // sp_type 2 orders use checkInInfo with room_num as the count; others use
                // tujia_checkin_info with person_num. For two nights priced "300" and "320" with
                // room_num "2", the popup gets two DailyDetail rows, count 2 at 300.0 and 320.0.
                // Any null or bad number is logged and no popup appears.
                try {
                    if (orderItem != null && orderItem.getSp_type() == 2) {
                        List<OrderItem.CheckInInfo.DatePrice> date_price = checkInInfo.getDate_price();
                        List<DailyDetail> dailyDetailList = new ArrayList<>();
                        if (date_price != null) {
                            for (OrderItem.CheckInInfo.DatePrice datePrice : date_price) {
                                dailyDetailList.add(new DailyDetail(datePrice.getDate(), Integer.parseInt(checkInInfo.getRoom_num()), Float.parseFloat(datePrice.getPrice())));
                            }
                        }
                        HotelDailyDetailBuilder.showBottomPopupWindow(v.getContext(), tv_tujia_price_detail, dailyDetailList);

                    } else {
                        List<OrderItem.TujiaCheckinInfo.DatePrice> date_price = tujia_checkin_info.getDate_price();
                        List<DailyDetail> dailyDetailList = new ArrayList<>();
                        if (date_price != null) {
                            for (OrderItem.TujiaCheckinInfo.DatePrice datePrice : date_price) {
                                dailyDetailList.add(new DailyDetail(datePrice.getDate(), Integer.parseInt(tujia_checkin_info.getPerson_num()), Float.parseFloat(datePrice.getPrice())));
                            }
                        }
                        HotelDailyDetailBuilder.showBottomPopupWindow(v.getContext(), tv_tujia_price_detail, dailyDetailList);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
                break;
            // 返回
            case R.id.back_img:
                RecordUtils.onEvent(mContext, R.string.td_paiedorder_back);
                onBackPressed();
                break;


            // 进入团购详情
            case R.id.rl_product_info:
                RecordUtils.onEvent(mContext, R.string.td_paiedorder_grouplist_click);
                // Recharge goods open their purchase URL in JsBridgeActivity and return; the
                // return exits onClick just as the break would.
                if (orderItem.getGoods_type().equals("7") || orderItem.getGoods_type().equals("10")) {
                    Intent intent = new Intent(mContext, JsBridgeActivity.class);
                    intent.putExtra("h5_url", orderItem.getGo_buy_url());
                    startActivity(intent);
                    return;
                }
                handleProductDetailInfo();
                break;
            // 进入附近商家
            case R.id.ll_shop_detail:
                startShopDetailActivity();
                break;
            // 拨打商铺电话
            case R.id.ll_call_phone:
                if (orderItem != null && orderItem.getSp_info() != null) {
                    ShopInfo shopInfo = orderItem.getSp_info();
                    NearestShop nearestShop = shopInfo.getNearest_shop();
                    if (nearestShop != null && !TextUtils.isEmpty(nearestShop.getSp_phone())) {
                        ArrayList<String> phones = new ArrayList<>();
                        // The phone is trimmed because surrounding spaces would be passed on to
                        // the dialog as part of the number.
                        phones.add(nearestShop.getSp_phone().trim());
                        new PhoneDialogMuti(this, phones).show();
                    }
                }
                break;

            // more shop
            case R.id.tv_more_shop:
                if (orderItem != null && orderItem.getSp_info() != null) {
                    ShopInfo shopInfo = orderItem.getSp_info();
                    NearestShop nearestShop = shopInfo.getNearest_shop();
                    if (nearestShop != null) {
                        // The branch list is scoped by the order's goods_id and the nearest shop's
                        // sp_id.
                        String shopId = nearestShop.getSp_id();
                        Intent intent = new Intent(this, BranchListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", orderItem.getGoods_id());
                        bundle.putString("sp_id", shopId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            // 需要配送：配送信息
            case R.id.lookatDeliverLinearLayout:
                RecordUtils.onEvent(mContext, R.string.td_paiedorder_look_express);
                handleDeliver();
                break;

            // 退款按钮
            case R.id.refundButton:
                RecordUtils.onEvent(mContext, R.string.td_paiedorder_refund_click);
                refundCheck();
                break;

            // 再次购买
            case R.id.repeatBuyButton:
                // Returns until handleOrderDetails has filled goodsId and goodsType.
                if (TextUtils.isEmpty(goodsId) || TextUtils.isEmpty(goodsType)) {
                    return;
                }
                // Check-in orders are not bought again here; they go to the product page so the
                // buyer can book fresh.
                if (orderItem != null && orderItem.getIs_tujia() == 1) {
                    handleProductDetailInfo();
                } else if (orderItem != null && orderItem.getSp_type() == 2) {
                    handleProductDetailInfo();
                } else {
                    // Recharge goods open their purchase URL in WebViewActivity_X5 with type 2
                    // instead of the check-buy flow.
                    if (goodsType.equals("7") || goodsType.equals("10")) {
                        Intent intent = new Intent(mContext, WebViewActivity_X5.class);
                        intent.putExtra("content", orderItem.getGo_buy_url());
                        intent.putExtra("type", 2);
                        intent.putExtra("title", "手机充值");
                        startActivity(intent);
                    } else {
                        handleBuyBtnEvent(goodsId, goodsType);
                    }
                }

                break;

            case R.id.comprehendABQuanTV:
                WelrolioDialog abQuanDialog = new WelrolioDialog(this, R.style.WelrolioDialog, getString(R.string.paiedorder_abquan_dialog_title), getString(R.string.paiedorder_abquan_info), null);
                abQuanDialog.show();
                break;
            // 进入评论
            case R.id.rl_comment:
                RecordUtils.onEvent(mContext, R.string.td_paiedorder_comment_click);
                handleCommentContentList();
                break;
            default:
                break;
        }
    }

    private void handleProductDetailInfo() {
        // fd_id is passed only when the order has shop info with a nearest shop.
        if (orderItem == null) {
            return;
        }
        // All extras come from the current orderItem, which after a server reply is the server
        // copy.
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        intent.putExtra("goods_id", orderItem.getGoods_id());
        intent.putExtra("goods_type", orderItem.getGoods_type());
        intent.putExtra("product", orderItem.getProduct());
        if (orderItem.getSp_info() != null && orderItem.getSp_info().getNearest_shop() != null) {
            intent.putExtra("fd_id", orderItem.getSp_info().getNearest_shop().getAddress_id());
        }
        startActivity(intent);
    }

    private void handleCommentContentList() {
        ArrayList<String> pathList = new ArrayList<String>();
        if (tempCodes != null && tempCodes.size() > 0) {
            for (Code tempCode : tempCodes) {
                pathList.add(tempCode.getCode());
            }
        }
    }

    private void handlePicTextDetail() {
        if (orderItem == null) {
            return;
        }
        // Only product, id, type, price and value are copied into GoodsDetail; the description
        // screen gets nothing else about the order.
        GoodsDetail pgd = new GoodsDetail();
        pgd.setProduct(orderItem.getProduct());
        pgd.setGoods_id(orderItem.getGoods_id());
        pgd.setGoods_show_type(orderItem.getGoods_type());
        pgd.setPrice(orderItem.getPrice());
        pgd.setValue(orderItem.getValue());
        Intent intent = new Intent(this, GoodsDescriptionActivity.class);
        intent.putExtra("extra_goods_detail", pgd);
        intent.putExtra("extra_from", "Payment");
        startActivity(intent);
    }

    private void handleRefundDetails() {
        if (refundInfo == null) {
            return;
        }
        Intent intent = new Intent(this, WebViewActivity_X5.class);
        intent.putExtra("type", 1);
        intent.putExtra("title", "退款详情页面");
        // The refund HTML is passed as content with type 1, so the web screen shows it as a page
        // body rather than loading a URL.
        intent.putExtra("content", refundInfo.getHtml());
        startActivity(intent);
    }

    private void handleReminder() {
        // The user confirms first; ACTION_DIAL only fills the dialer, so no call is placed without
        // a further tap and no call permission is needed.
        new AlertDialog.Builder(this).setIcon(R.drawable.infoicon).setTitle("提示：").setMessage("客服工作时间：08:00-22:00\n是否现在拨打电话？").setPositiveButton(getString(R.string.ok).toString(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // 拨打电话
                Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(myIntentDial);
            }
        }).setNegativeButton(getString(R.string.cancel).toString(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).create().show();
    }

    private void handleDeliver() {
        Intent intent = new Intent(this, DeliverActivity.class);
        // Assumes orderItem is set; the tracking link is only made visible by fillDeliveryView,
        // which needs an order.
        intent.putExtra("trade_no", orderItem.getTrade_no());
        startActivity(intent);
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case ORDER_DETAILS_JSON:
                ShowProgressDialog.ShowProgressOff();
                // Must be set before handleOrderDetails so fillDataToView fills the payment rows
                // from this reply.
                flag = true;
                handleOrderDetails(obj);
                break;
            case GET_CODELIST_JSON:
                handlerCodeList(obj);
                break;
            case TRADE_REFUND_REFUND_INFO_JSON:
                handleRefundInfo(obj);
                break;
            case TRADE_REFUND_REFUND_CHECK_JSON:
                handleRefundCheck(obj);
                break;
            case CODE_CONFIRM_JSON:
                ShowProgressDialog.ShowProgressOff();
                // A confirmed voucher is marked used in place and the adapter is rebuilt over
                // tempCodes so the list redraws.
                if (obj instanceof Response) {
                    code.setStatus_msg("已使用");
                    lashouquanListView.setAdapter(new PaiedOrderLashouquanAdapter(mContext, tempCodes, PaidOrderDetailActivity.this, isXiecheng));
                }
                break;
            case CODE_DELAY_CONFIRM_JSON:
                ShowProgressDialog.ShowProgressOff();
                if (obj instanceof Response) {
                    // A successful delay sets is_delay to "0" on the voucher, and the rebuilt
                    // adapter shows the change.
                    code.setIs_delay("0");
                    lashouquanListView.setAdapter(new PaiedOrderLashouquanAdapter(mContext, tempCodes, PaidOrderDetailActivity.this, isXiecheng));
                }
                break;
            case GOODS_DETAIL_CHECK_BUY_JSON:
                handleGoodsCheckBuy(obj);
                break;
            case GOODS_GET_ORDER_INFO_JSON:
                handleGetOrderInfo(obj);
                break;
            //获取途家房型详情
            case ROOMDETAIL_TUJIA_JSON:
                handTujiaDetailInfo(obj);
                break;
            default:
                break;
        }
    }

    private void handTujiaDetailInfo(Object obj) {
        // Replies of any other type are ignored, leaving the tips and service-price sections as
        // they were.
        if (obj instanceof RoomDetailEntity) {
            RoomDetailEntity roomDetailEntity = (RoomDetailEntity) obj;

            if (roomDetailEntity.getNotes() != null){
                List<View> views = new ArrayList<>();
                if (roomDetailEntity.getNotes().getAllow() != null) {
                    for (int i = 0; i < roomDetailEntity.getNotes().getAllow().size(); i++) {
                        String text = roomDetailEntity.getNotes().getAllow().get(i);
                        // Allowed notes are plain tags and denied notes are struck through, both
                        // in the same tag cloud.
                        views.add(getTextView(text,true));
                    }
                }
                if (roomDetailEntity.getNotes().getDeny() != null) {
                    for (int i = 0; i < roomDetailEntity.getNotes().getDeny().size(); i++) {
                        String text = roomDetailEntity.getNotes().getDeny().get(i);
                        views.add(getTextView(text,false));
                    }
                }
                tvHotelTips.setAdapter(new RoomDetailActivity.MyAdapter(views));
            }

            if (roomDetailEntity.getPaid_services() != null) {
                List<View> views = new ArrayList<>();

                for (int i = 0; i < roomDetailEntity.getPaid_services().size(); i++) {
                    String text = roomDetailEntity.getPaid_services().get(i);
                    views.add(getTextView(text,true));
                }
                tvHotelServerPrice.setAdapter(new RoomDetailActivity.MyAdapter(views));
                // An empty service list hides the whole service-price block rather than showing an
                // empty cloud.
                if (views.size() == 0) {
                    layoutHotelServerPrice.setVisibility(View.GONE);
                }
            } else {
                layoutHotelServerPrice.setVisibility(View.GONE);
            }

            // setText replaces any text already in tvHotelElse.
            tvHotelElse.setText(roomDetailEntity.getPrompt());
        }
    }

    private TextView getTextView(String text,boolean isgood) {
        // Builds one tag: 12sp dark-gray text, struck through when isgood is false.
        TextView textView = new TextView(mContext);
        textView.setTextColor(Color.parseColor("#4A4A4A"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        if (!isgood){
            textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        textView.setText(text);
        return textView;
    }

    /**
     * 处理订单详情
     */
    private void handleOrderDetails(Object obj) {
        // A missing or wrongly typed reply puts the loader into its retry state and toasts; the
        // previously shown data stays on screen.
        if (obj == null || !(obj instanceof OrderItem)) {
            progressBarView.loadFailureNoNet(getString(R.string.progressbar_failure), getString(R.string.progressbar_repeatload));
            ShowMessage.showToast(PaidOrderDetailActivity.this, "获取订单详情失败");
            return;
        }
        progressBarView.loadSuccess();
        orderItem = (OrderItem) obj;

        // Recharge orders replace the order-info block with the recharge cost row and mobile
        // number.
        if (orderItem.getGoods_type().equals("7") || orderItem.getGoods_type().equals("10")) {
            orderDetailsInfo.setVisibility(View.GONE);
            cost_ll.setVisibility(View.VISIBLE);
            tv_line1.setVisibility(View.VISIBLE);
            tv_phone_num.setText(orderItem.getMobile());
            if (("5".equals(status)) || ("6".equals(status))) {
                tv_cost.setText(statusName);
                tv_line2.setVisibility(View.VISIBLE);
                tv_lashouquanRefund.setVisibility(View.VISIBLE);
            } else {
                tv_cost.setText("充值成功");
                tv_lashouquanRefund.setVisibility(View.GONE);
                tv_line2.setVisibility(View.VISIBLE);
            }
            my_view_line.setVisibility(View.GONE);
        } else {
            orderDetailsInfo.setVisibility(View.VISIBLE);
            my_view_line.setVisibility(View.VISIBLE);
        }

        statusType = orderItem.getTrade_type_str();
        // Whichever branch ran above, tv_cost ends up with trade_type_str, and the refund link is
        // hidden only for the two recharge status strings.
        tv_cost.setText(statusType);
        if (statusType.equals("充值成功") || statusType.equals("充值中")) {
            tv_lashouquanRefund.setVisibility(View.GONE);
        } else {
            tv_lashouquanRefund.setVisibility(View.VISIBLE);
        }
        // The sections render in this order; renderTuJia runs before renderElong so that
        // renderElong's fallback branch can leave a tujia layout untouched.
        handleConsumeInfo(orderItem);
        showReminderRL(orderItem);
        setRepeatBuyButtonState(orderItem);
        fillGoodsDetail(orderItem);
        displayImage();
        fillDataToView(orderItem);
        isShowCommonView(orderItem);
        fillDeliveryView(orderItem);
        renderTuJia(orderItem);
        renderElong(orderItem);
        goodsId = null;
        if (orderItem.getSub_trade() != null && orderItem.getSub_trade().size() > 0) {
            for (SubTrade sub : orderItem.getSub_trade()) {
                if (goodsId == null) {
                    goodsId = sub.getGoods_id();
                } else {
                    goodsId += "," + sub.getGoods_id();
                }
            }
        } else {
            goodsId = orderItem.getGoods_id();
        }
        // goodsId ends up as the order's own goods_id; this is the id used for repeat buy and the
        // comment screen.
        goodsId = orderItem.getGoods_id();
        goodsType = orderItem.getGoods_type();
        renderShopInfo(orderItem);
        renderWramPrompt(orderItem.getReserved_content());

        // Goods type "12" retitles the booking-notes block.
        if ("12".equals(goodsType)) {
            mWarmPromptTitleTv.setText("购买须知");
        }
    }

    private void renderWramPrompt(String reserved_content) {
        // The notes block is hidden for an empty string as well as for null.
        if (TextUtils.isEmpty(reserved_content)) {
            mWarmPromptLl.setVisibility(View.GONE);
        } else {
            mWarmPromptLl.setVisibility(View.VISIBLE);
            mWarmPromptContentTv.setText(reserved_content);
        }
    }

    /**
     * 处理消费信息
     *
     * @param orderItem
     */
    private void handleConsumeInfo(OrderItem orderItem) {
        String tictetType = orderItem.getTictet_type();
        // Customer fields are filled whenever customer_info exists, even if the ticket type then
        // hides them.
        CustomerInfos customerInfo = orderItem.getCustomer_info();
        if (customerInfo != null) {
            mConsumeDate.setText(customerInfo.getUse_date());

            mConsumeName.setText(customerInfo.getTrue_name());
            mConsumePhone.setText(customerInfo.getMobile());
            mConsumeTif.setText(customerInfo.getCard_id());
        }

        // Ticket type "0" hides the whole block; "1"/"101" show only the date; "2"/"102" only the
        // person details; "3"/"103" everything. Other values keep the layout's defaults and a null
        // type hides the block.
        if (tictetType != null) {
            switch (tictetType) {
                case "0":
                    mConsumeTitile.setVisibility(View.GONE);
                    allConsumeInfos.setVisibility(View.GONE);
                    break;
                case "1":
                case "101":
                    allConsumeDate.setVisibility(View.VISIBLE);
                    consumeDetail.setVisibility(View.GONE);
                    break;
                case "2":
                case "102":
                    allConsumeDate.setVisibility(View.GONE);
                    consumeDetail.setVisibility(View.VISIBLE);
                    break;
                case "3":
                case "103":
                    mConsumeTitile.setVisibility(View.VISIBLE);
                    allConsumeInfos.setVisibility(View.VISIBLE);
                    allConsumeDate.setVisibility(View.VISIBLE);
                    consumeDetail.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            mConsumeTitile.setVisibility(View.GONE);
            allConsumeInfos.setVisibility(View.GONE);
        }

        // Goods type "12" relabels the date and name as the travel date and traveller name.
        if ("12".equals(orderItem.getGoods_type())) {
            mConsumeDateLabel.setText("游玩日期");
            mConsumeNameLabel.setText("出游人姓名");
        }

    }

    /**
     * 显示提醒
     */
    private void showReminderRL(OrderItem orderItem) {
        if (orderItem == null) {
            reminderRL.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(orderItem.getNotice())) {
            reminderRL.setVisibility(View.GONE);
        } else {
            reminderRL.setVisibility(View.VISIBLE);
            reminderTV.setText(orderItem.getNotice());
        }
    }

    private void setRepeatBuyButtonState(OrderItem orderItem) {
        // An empty is_cbuy leaves the button as it was; "1" shows it and any other value hides it.
        if (orderItem == null || TextUtils.isEmpty(orderItem.getIs_cbuy())) {
            return;
        }
        if ("0".equals(orderItem.getIs_cbuy())) {
            repeatBuyButton.setVisibility(View.GONE);
        } else if ("1".equals(orderItem.getIs_cbuy())) {
            repeatBuyButton.setVisibility(View.VISIBLE);
        } else {
            repeatBuyButton.setVisibility(View.GONE);
        }
        // The button zone is never forced visible for is_tujia orders, which keeps their button
        // area as the layout defines it.
        if (orderItem.getIs_tujia() != 1) {
            buttonZone.setVisibility(View.VISIBLE);
        }
    }

    private void handlerCodeList(Object obj) {
        if (obj == null || !(obj instanceof CodeList)) {
            return;
        }
        codeList = (CodeList) obj;
        List<CodeItem> codeItems = codeList.getCodelist();
        // Reset first so tempCodes is empty rather than stale when the reply has no code groups;
        // only the first group's codes are used.
        tempCodes = new ArrayList<Code>();
        if (codeItems != null && codeItems.size() > 0) {
            CodeItem codeItem = codeItems.get(0);
            tempCodes = codeItem.getCodes();
            if ("3".equals(codeItem.getCode_type())) {
                isXiecheng = true;
            }
        }
        if (tempCodes.size() > 0) {
            for (Code code : tempCodes) {
                // The AB-voucher explanation link appears if any code has is_ab "1" or "2"; one
                // match is enough.
                if ("1".equals(code.getIs_ab()) || "2".equals(code.getIs_ab())) {
                    comprehendABQuanTV.setVisibility(View.VISIBLE);
                    break;
                }
            }
            paiedDetailCode.setVisibility(View.VISIBLE);
            tv_overtime.setText(codeItems.get(0).getExpire());
            lashouquanListView.setAdapter(new PaiedOrderLashouquanAdapter(mContext, tempCodes, PaidOrderDetailActivity.this, isXiecheng));
        } else {
            paiedDetailCode.setVisibility(View.GONE);
        }
        // 判断退款详情是否显示
        handleRefundInfo(codeList, refundInfo);
    }

    private void handleRefundInfo(Object obj) {
        if (obj == null || !(obj instanceof RefundInfo)) {
            // With no valid reply the refund button is hidden, but any earlier refundInfo is kept
            // and still drives the links at the end.
            refundButton.setVisibility(View.GONE);
        } else {
            refundInfo = (RefundInfo) obj;
            // Status "0" hides the button. Status "1" shows it except for check-in orders:
            // is_tujia hides it, and sp_type 2 leaves it to renderElong's cancel flag. Other
            // values leave it unchanged.
            if ("0".equals(refundInfo.getStatus())) {// 不符合退款条件
                refundButton.setVisibility(View.GONE);
            } else if ("1".equals(refundInfo.getStatus())) {// 符合退款条件
                if (orderItem != null && orderItem.getIs_tujia() == 1) {
                    refundButton.setVisibility(View.GONE);
                } else if (orderItem != null && orderItem.getSp_type() == 2) {
                    refundInfoView.setVisibility(View.GONE);
                } else {
                    refundButton.setVisibility(View.VISIBLE);
                }
            }

            // Refund details in the page are shown only for ordinary orders; check-in orders
            // always hide this block.
            if ("1".equals(refundInfo.getHas_refund_info())) {// 有退款信息
                if (orderItem != null && orderItem.getIs_tujia() == 1) {
                    refundInfoView.setVisibility(View.GONE);
                } else if (orderItem != null && orderItem.getSp_type() == 2) {
                    refundInfoView.setVisibility(View.GONE);
                } else {
                    refundInfoView.setVisibility(View.VISIBLE);
                }
            } else {
                refundInfoView.setVisibility(View.GONE);
            }

            // Same joint check as handlerCodeList, so the refund section is right whichever reply
            // arrives last.
            handleRefundInfo(codeList, refundInfo);
            buttonZone.setVisibility(View.VISIBLE);
        }

        tv_cost.setText(statusType);
        // The detail links need HTML to display, so they are shown only when the refund info
        // carries some.
        if (refundInfo != null && !TextUtils.isEmpty(refundInfo.getHtml())) {
            tv_lashouquanRefund.setVisibility(View.VISIBLE);
            tv_lashouquanRefund_tujia.setVisibility(View.VISIBLE);
        } else {
            tv_lashouquanRefund.setVisibility(View.GONE);
            tv_lashouquanRefund_tujia.setVisibility(View.GONE);
        }
    }

    private void handleRefundCheck(Object obj) {
        ShowProgressDialog.ShowProgressOff();
        // Closes the dialog opened by refundCheck in every case; only a String reply, the refund
        // form HTML, goes on to ApplyRefundActivity.
        if (obj == null || !(obj instanceof String)) {
            return;
        }
        String html = (String) obj;
        Intent intent = new Intent(mContext, ApplyRefundActivity.class);
        intent.putExtra("html", html);
        startActivity(intent);
    }

    /**
     * 退款详情 -> 团购券退款详情和订单退款详情
     *
     * @param codeList
     * @param refundInfo
     */
    private void handleRefundInfo(CodeList codeList, RefundInfo refundInfo) {
        // Needs both replies; returns quietly until the second one arrives.
        if (codeList == null || refundInfo == null) {
            return;
        }

        // 团购券退款详情
        List<CodeItem> codeItems = codeList.getCodelist();
        // Orders with vouchers show refund details per voucher through the link and hide the
        // order-level block.
        if (codeItems != null && codeItems.size() > 0) {
            if ("1".equals(refundInfo.getHas_refund_info())) {// 团购券退款详情
                lashouquanRefundLL.setVisibility(View.VISIBLE);
            }

            refundInfoView.setVisibility(View.GONE);
        } else {
            // 订单退款详情
            if ("1".equals(refundInfo.getHas_refund_info())) {// 有退款信息
                orderRefundWebView.setVisibility(View.VISIBLE);
                lookRefundDetailLinearLayout.setVisibility(View.GONE);
                // Orders without vouchers show the refund HTML inline and hide the separate link;
                // a null base URL means relative links have no base to resolve against.
                orderRefundWebView.loadDataWithBaseURL(null, refundInfo.getHtml(), "text/html", "utf-8", null);
            }
        }
    }

    private void renderShopInfo(OrderItem orderItem) {
        // 商家信息
        ShopInfo shopInfo = orderItem.getSp_info();

        // No shop, no nearest shop or a count of "0" hides the shop block and skips the rest.
        if (shopInfo == null || shopInfo.getNearest_shop() == null || "0".equals(shopInfo.getCount())) {
            busiessInfoLL.setVisibility(View.GONE);
            return;
        } else {
            busiessInfoLL.setVisibility(View.VISIBLE);
        }
        String sp_name = "暂无";
        String sp_address = "";
        String distance = "-1";
        String moreshop = "";

        if (shopInfo != null && (shopInfo.getNearest_distance() != null)) {
            distance = shopInfo.getNearest_distance();
        }
        if (shopInfo != null && (shopInfo.getNearest_shop() != null)) {
            if (shopInfo.getNearest_shop().getSp_name() != null) {
                sp_name = shopInfo.getNearest_shop().getSp_name();
            }
            if (shopInfo.getNearest_shop().getSp_address() != null) {
                sp_address = shopInfo.getNearest_shop().getSp_address();
            }
            if (shopInfo.getNearest_shop().getSp_hours() != null) {
                shopOurs = shopInfo.getNearest_shop().getSp_hours();
            }
            if (shopInfo.getCount() != null) {
                moreshop = shopInfo.getCount();
            }
        }

        // A raw distance of exactly "0" hides the distance and near-by views; the value still
        // falls through to the "未知" text.
        if ("0".equals(distance)) {
            tv_shop_distance.setVisibility(View.INVISIBLE);
            tv_near_by.setVisibility(View.GONE);
            iv_nearby_shop_divider.setVisibility(View.INVISIBLE);
        }

        // 米转换为千米
        if (!TextUtils.isEmpty(distance)) {
            // Converts metres to kilometres; unparseable text becomes "-1", which ends as "未知". A
            // missing distance also stays "-1" and becomes -0.001, again "未知".
            try {
                Double dis = Double.valueOf(distance) / 1000;
                distance = dis + "";
            } catch (Exception e) {
                distance = "-1";
            }
        }

        String currentCityId = mSession.getCity_id();
        String locationCityid = mSession.getLocation_city_id();
        // Different current and located cities hide the near-by tag here, but the tag check
        // further down sets its final visibility.
        if (!currentCityId.equals(locationCityid)) {
            tv_near_by.setVisibility(View.GONE);
            iv_nearby_shop_divider.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(sp_name)) {
            tv_shop_name.setText("暂无商家名称");
        }
        if (TextUtils.isEmpty(sp_address)) {
            tv_shop_address.setText("地址：商家暂无地址信息");
        } else {
            tv_shop_address.setText("地址:" + sp_address);
        }

        if (TextUtils.isEmpty(shopOurs)) {
            mGoodsTime.setText("营业时间:商家暂无营业时间信息");
        } else {
            mGoodsTime.setText("营业时间:" + shopOurs);
        }

        // For "123456" m (123.456 km) the text is ">99千米"; "1500" m gives 1.5 and "#.#" formats
        // "1.5千米"; "350" m gives 0.35, cut to at most four characters, "0.35千米".
        if (Double.valueOf(distance) > 99) {
            tv_shop_distance.setText(">99千米");
        } else if (Double.valueOf(distance) > 1) {
            Double dis = Double.valueOf(distance);
            DecimalFormat df = new DecimalFormat("#.#");
            distance = df.format(dis);
            tv_shop_distance.setText(distance + "千米");
        } else if (Double.valueOf(distance) > 0) {
            distance = Double.valueOf(distance) + "";
            tv_shop_distance.setText(distance.substring(0, Math.min(4, distance.length())) + "千米");
        } else {
            tv_shop_distance.setText("未知");
        }

        // Only a digit-only count above 1 shows the more-shops link, e.g. "3" shows "3家门店"; "1" or
        // a non-number hides it and the near-by views.
        if (!TextUtils.isEmpty(moreshop) && TextUtils.isDigitsOnly(moreshop) && Integer.valueOf(moreshop) > 1) {
            tv_more_shop.setVisibility(View.VISIBLE);
            tv_more_shop.setText(moreshop + "家门店");
        } else {
            tv_more_shop.setVisibility(View.GONE);
            tv_near_by.setVisibility(View.GONE);
            iv_nearby_shop_divider.setVisibility(View.INVISIBLE);
        }

        if ((tv_shop_distance.getVisibility() == View.INVISIBLE) || (tv_shop_distance.getVisibility() == View.GONE)) {
            ll_shop_distance.setVisibility(View.GONE);
        }

        tv_shop_name.setText(sp_name);
        // Re-shows the distance row whenever the nearest shop has hours, even if it was hidden
        // just above; distance is never null at this point.
        if (shopInfo != null && shopInfo.getNearest_shop() != null && orderItem.getSp_info().getNearest_shop().getSp_hours() != null && distance != null) {
            ll_shop_distance.setVisibility(View.VISIBLE);
        }

        // The nearest shop's tag alone decides the final near-by and divider visibility,
        // overriding the earlier city and count checks.
        if (!TextUtils.isEmpty(orderItem.getSp_info().getNearest_shop().getTag())) {
            iv_nearby_shop_divider.setVisibility(View.VISIBLE);
            tv_near_by.setVisibility(View.VISIBLE);
        } else {
            iv_nearby_shop_divider.setVisibility(View.GONE);
            tv_near_by.setVisibility(View.GONE);
        }
        // Goods type "12" retitles the shop block as supplier information.
        if ("12".equals(orderItem.getGoods_type())) {
            mBizInfoTitleTv.setText("供应商信息");
        }

    }

    /**
     * Written only when the nearest shop has hours and never cleared, so a later shop without
     * hours shows the previous shop's hours.
     */
    private String shopOurs;

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        // Actions without a case here, such as refund info or voucher list failures, change
        // nothing on screen.
        switch (method) {
            case ORDER_DETAILS_JSON:
                ShowProgressDialog.ShowProgressOff();
                // The generic retry state is set first and then replaced by the server's message
                // when the error carries one.
                progressBarView.loadFailureNoNet(getString(R.string.progressbar_failure), getString(R.string.progressbar_repeatload));
                if (statusCode != null && statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage res = (ResponseErrorMessage) statusCode;
                    progressBarView.loadFailure(res.getMessage(), "");
                }
                break;
            case TRADE_REFUND_REFUND_CHECK_JSON:
                ShowProgressDialog.ShowProgressOff();
                break;
            case CODE_CONFIRM_JSON:
            case CODE_DELAY_CONFIRM_JSON:
                ShowProgressDialog.ShowProgressOff();
                if (statusCode != null && statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage res = (ResponseErrorMessage) statusCode;
                    ShowMessage.showToast(PaidOrderDetailActivity.this, res.getMessage());
                }
                break;
            case GOODS_DETAIL_CHECK_BUY_JSON:
                // The check-buy progress dialog may not be showing, because one branch of
                // handleBuyBtnEvent opens login without it.
                if (ShowProgressDialog.isDialogShowing()) {
                    ShowProgressDialog.ShowProgressOff();
                }
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage res = (ResponseErrorMessage) statusCode;
                    if (!TextUtils.isEmpty(res.getMessage())) {
                        ShowMessage.showToast(PaidOrderDetailActivity.this, res.getMessage());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Kept after the check-buy reply so launchModifyOrder can forward it together with the order
     * info.
     */
    private CheckBuy checkBuy;

    private void handleBuyBtnEvent(String currentGoodsId, String goodsType) {
        // 看有没有登录
        String currentToken = mSession.getToken();
        if ("2".equals(currentGoodsId)) {
            if (!Tools.isNull(currentToken)) {
                ShowProgressDialog.ShowProgressOn(mContext, null, mContext.getString(R.string.submit_order_loading), false);
                checkBuy(currentGoodsId, goodsType);
            } else {
                launchLoginActivity();
            }
        } else {
            ShowProgressDialog.ShowProgressOn(mContext, null, mContext.getString(R.string.submit_order_loading), false);
            if (!Tools.isNull(currentToken)) {// 已登录则checkBuy，否则先登录
                checkBuy(currentGoodsId, goodsType);
            } else {
                launchLoginActivity();
            }
        }
    }

    /**
     * checkBuy
     */
    private void checkBuy(String currentGoodsId, String goodsType) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The check is scoped by the session's current city and user.
        params.put("city_id", mSession.getCity_id());
        params.put("uid", mSession.getUid());
        params.put("goods_id", currentGoodsId);
        AppApi.checkBuy(mContext, this, params);
    }

    private void handleGoodsCheckBuy(Object obj) {
        if (obj instanceof CheckBuy) {
            checkBuy = (CheckBuy) obj;
            String tradeNo = checkBuy.getTrade_no();
            List<GoodsAttribute> goodsAttributeList = checkBuy.getGoods_info();
            // A returned trade_no, or no goods_info at all, means an existing order is reused: its
            // info is fetched and the modify-order path follows. Otherwise a new order is
            // submitted from checkBuy.
            if (!TextUtils.isEmpty(tradeNo) || goodsAttributeList == null) {// 服务器返回trade_no时获取订单信息
                mTradeNo = tradeNo;
                getOrderInfo(tradeNo);
            } else {
                launchSubmitOrder(checkBuy);
            }
        }
    }

    private void launchSubmitOrder(CheckBuy checkBuy) {
        // The dialog from handleBuyBtnEvent is closed before leaving, since nothing else here
        // turns it off on success.
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();// 清空dialog动画
        }

        Intent intent = new Intent(mContext, SubmitOrderActivity.class);
        intent.putExtra("check_buy_extra", checkBuy);
        RecordUtils.onEvent(mContext, R.string.td_submit_order);
        mContext.startActivity(intent);
    }

    /**
     * Set only when check-buy returns a trade number; launchModifyOrder passes it on when
     * non-empty.
     */
    private String mTradeNo;

    private void getOrderInfo(String tradeNo) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The reply comes back as GOODS_GET_ORDER_INFO_JSON and is handled by handleGetOrderInfo.
        params.put("trade_no", tradeNo);
        params.put("uid", mSession.getUid());
        AppApi.getOrderInfo(mContext, this, params);
    }

    /**
     * 登录
     */
    private void launchLoginActivity() {
        // The result is expected back in onActivityResult with REQUEST_CODE_LOGIN, which resumes
        // the purchase.
        Intent intent = new Intent(mContext, LoginActivity.class);
        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    /**
     * 获取修改订单信息
     */
    private void handleGetOrderInfo(Object obj) {
        // Any List passes this check; its elements are assumed to be OrderInfo without checking.
        if (obj == null || !(obj instanceof List<?>)) {
            return;
        }

        @SuppressWarnings("unchecked")
        ArrayList<OrderInfo> listOrderInfo = (ArrayList<OrderInfo>) obj;
        launchModifyOrder(listOrderInfo);
    }

    private void launchModifyOrder(ArrayList<OrderInfo> listOrderInfo) {
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();// 清空dialog动画
        }
        Intent intent = new Intent(mContext, SubmitOrderActivity.class);
        // Both the order info and the earlier checkBuy reply are passed so the submit screen can
        // edit the existing order.
        intent.putExtra("order_info_extra", listOrderInfo);
        intent.putExtra("check_buy_extra", checkBuy);
        if (!TextUtils.isEmpty(mTradeNo)) {
            intent.putExtra("trade_no_extra", mTradeNo);
        }
        RecordUtils.onEvent(mContext, R.string.td_submit_order);
        mContext.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOGIN) {
            String token = mSession.getToken();
            // No token after login means the user backed out, so the purchase is not retried.
            if (TextUtils.isEmpty(token)) {
                return;
            }

            handleBuyBtnEvent(goodsId, goodsType);
        }

        // 评价页面返回成功时重新获取订单详情
        if (requestCode == REQUEST_CODE_COMMOMD) {
            switch (resultCode) {
                // A saved comment changes the order's feedback, so the order is fetched again; the
                // progress dialog is closed in the ORDER_DETAILS_JSON success and error branches.
                case RESULT_OK:
                    ShowProgressDialog.ShowProgressOn(PaidOrderDetailActivity.this, "提示", "正在加载中……");
                    AppApi.getOrderDetails(mContext, PaidOrderDetailActivity.this, mSession.getUid(), trade_no, "1");
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isRefundButtonClicked) {
            // Result 1 tells the caller a refund was attempted, presumably so it can refresh;
            // nothing is set otherwise.
            setResult(1);
        }
        super.onBackPressed();
    }

    @Override
    public void loadDataEmpty() {
        // Retry re-requests the order and its vouchers; refund info is requested again only on
        // resume.
        getDataFromServer();
        getCodeList(orderItem);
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
     * 创建套餐view
     */
    private void createSubgoodsView(List<SubGoods> list) {
        liushuiDanLinearLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            SubGoods subGoods = list.get(i);
            View view = View.inflate(PaidOrderDetailActivity.this, R.layout.include_paied_order_order_info_subgoods, null);
            TextView hintTV = (TextView) view.findViewById(R.id.hintTV);
            TextView tv_goods_info = (TextView) view.findViewById(R.id.tv_goods_info);
            // Only the first row shows the hint label; later rows use INVISIBLE rather than GONE
            // so their text stays aligned under it.
            if (i == 0) {
                hintTV.setVisibility(View.VISIBLE);
            } else {
                hintTV.setVisibility(View.INVISIBLE);
            }
            // A sub-goods entry with title "A" and amount "2" reads "A/2件".
            String goods_info = subGoods.getSub_title() + "/" + subGoods.getSub_amount() + "件";
            tv_goods_info.setText(goods_info);
            liushuiDanLinearLayout.addView(view);
        }
    }

    @Override
    public void hadPickupPhotos(Code code) {
        // The voucher is remembered so the CODE_CONFIRM_JSON success branch can mark it used.
        this.code = code;
        ShowProgressDialog.ShowProgressOn(PaidOrderDetailActivity.this, "提示", "处理中,请稍候");
        AppApi.confirmCode(mContext, this, mSession.getUid(), code.getCode(), "1");
    }

    @Override
    public void delayPickupPhotos(Code code) {
        this.code = code;
        ShowProgressDialog.ShowProgressOn(PaidOrderDetailActivity.this, "提示", "处理中,请稍候");
        // Same pattern as confirming, but the reply arrives as CODE_DELAY_CONFIRM_JSON and clears
        // is_delay.
        AppApi.delayConfirmCode(mContext, this, mSession.getUid(), code.getCode());
    }

    private void renderTuJia(OrderItem orderItem) {
        if (orderItem == null) {
            return;
        }

        // Assigned for every order, not only is_tujia ones, because the price-popup fallback
        // branch reads it.
        tujia_checkin_info = orderItem.getTujia_checkin_info();
        if (orderItem.getIs_tujia() == 1) {//途家
            // The room-detail reply fills the tips and service-price clouds in
            // handTujiaDetailInfo.
            AppApi.getTujiaRoomDetail(mContext, this, orderItem.getGoods_id(), mSession.getCity_lng(), mSession.getCity_lat());

            // A refund button shown earlier is hidden for these orders; handleRefundInfo keeps it
            // hidden if its reply comes later.
            if (refundButton.getVisibility() == View.VISIBLE) {
                refundButton.setVisibility(View.GONE);
            }

            callToServer.setVisibility(View.VISIBLE);
            layoutLiveIn.setVisibility(View.VISIBLE);
            layout_live_order_status_tujia.setVisibility(View.VISIBLE);
            layout_live_order_tips_tujia.setVisibility(View.VISIBLE);
            orderDetailsInfo.setVisibility(View.GONE);
            allConsumeInfos.setVisibility(View.GONE);
            rl_product_info.setVisibility(View.GONE);
            cost_ll.setVisibility(View.GONE);
            reminderRL.setVisibility(View.GONE);
            refundInfoView.setVisibility(View.GONE);
            tv_tujia_price_detail.setVisibility(View.VISIBLE);

            View productView = LayoutInflater.from(mContext).inflate(R.layout.item_unpaied_order_tujia, null);
            // The card forwards taps to the hidden rl_product_info, so it opens the product page
            // through the same onClick path.
            productView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_product_info.performClick();
                }
            });
            ImageView iv_product = (ImageView) productView.findViewById(R.id.iv_icon);
            TextView tv_title = (TextView) productView.findViewById(R.id.tv_title);
            TextView tv_info = (TextView) productView.findViewById(R.id.tv_info);
            TextView tv_price = (TextView) productView.findViewById(R.id.tv_price);
            TextView amount2TV = (TextView) productView.findViewById(R.id.amount2TV);

            List<Image> images = orderItem.getImages();
            if (images != null) {
                String image_url = null;
                for (Image image : images) {
                    String width = image.getWidth();
                    if ("220".equalsIgnoreCase(width)) {
                        image_url = image.getImage();
                        break;
                    }
                }
                if (image_url != null) {
                    if (Utils.shouldShowImage(mContext)) {
                        System.out.println(iv_product);
                        pictureUtils.display(iv_product, image_url, config);
                    }
                }
            }
            tv_title.setText(Tools.notShowEmptyCharacter(orderItem.getProduct()));
            tv_price.setText("￥" + Tools.notShowEmptyCharacter(StringFormatUtil.formatMoney(orderItem.getPrice())));
            amount2TV.setText("");
            if (tujia_checkin_info != null) {
                tv_info.setText("入住：" + tujia_checkin_info.getCheckin_date(true) + "   离店：" + tujia_checkin_info.getCheckout_date(true));
                tv_desc.setText(tujia_checkin_info.getTujia_desc());
            }
            // The container is cleared first, so a reload does not stack header views.
            layout_header.removeAllViews();
            layout_header.addView(productView);
        } else {
            callToServer.setVisibility(View.GONE);
            layoutLiveIn.setVisibility(View.GONE);
            layout_live_order_status_tujia.setVisibility(View.GONE);
            layout_live_order_tips_tujia.setVisibility(View.GONE);
            rl_product_info.setVisibility(View.VISIBLE);
        }

        if (orderItem.getIs_tujia() == 1 && tujia_checkin_info != null) {
            // Status codes 4, 5 and 8 show the trade's own status text; any other code shows the
            // check-in status.
            String status = (tujia_checkin_info.getStatus_code() == 4 || tujia_checkin_info.getStatus_code() == 5 || tujia_checkin_info.getStatus_code() == 8) ? orderItem.getTrade_type_str() : tujia_checkin_info.getStatus();
            orderStatus.setText(status);
            tvHotalType.setText(tujia_checkin_info.getUnit_type_name());
            tvInTime.setText("入住：" + tujia_checkin_info.getCheckin_date(true) + " 离店：" + tujia_checkin_info.getCheckout_date(true));
            tvRoomsLeft.setText(tujia_checkin_info.getRoom_num());
            tvPeopleLiveCount.setText(tujia_checkin_info.getPerson_num());
            tvConnectTel.setText(tujia_checkin_info.getCustomer_mobile());
            tvConnectName.setText(tujia_checkin_info.getCustomer_name());
        }

    }

    /**
     * Set by renderElong from each server order and read by the price popup for sp_type 2 orders.
     */
    private OrderItem.CheckInInfo checkInInfo;
    private OrderItem.TujiaCheckinInfo tujia_checkin_info;
    //艺龙下单状态可退
    private static final int CANREFUND = 1;

    //艺龙
    private void renderElong(OrderItem orderItem) {
        if (orderItem == null) {
            return;
        }
        // Assumes CheckInInfo is present for sp_type 2 orders, since its cancel flag is read
        // straight away.
        checkInInfo = orderItem.getCheckInInfo();

        if (orderItem.getSp_type() == 2) {

            // For these orders this cancel flag alone decides the refund button; handleRefundInfo
            // leaves the button alone when sp_type is 2.
            if (orderItem.getCheckInInfo().getIs_cancel_able() == CANREFUND) {
                refundButton.setVisibility(View.VISIBLE);
            } else {
                refundButton.setVisibility(View.GONE);
            }

            callToServer.setVisibility(View.VISIBLE);
            layoutLiveIn.setVisibility(View.GONE);
            layoutLiveInElong.setVisibility(View.VISIBLE);
            layout_live_order_status_tujia.setVisibility(View.VISIBLE);
            layout_live_order_tips_tujia.setVisibility(View.GONE);
            orderDetailsInfo.setVisibility(View.GONE);
            tvHotelTips.setVisibility(View.GONE);
            llServerPrice.setVisibility(View.GONE);
            llServerTips.setVisibility(View.GONE);
            allConsumeInfos.setVisibility(View.GONE);
            rl_product_info.setVisibility(View.GONE);
            cost_ll.setVisibility(View.GONE);
            reminderRL.setVisibility(View.GONE);
            refundInfoView.setVisibility(View.GONE);
            tv_tujia_price_detail.setVisibility(View.VISIBLE);

            View productView = LayoutInflater.from(mContext).inflate(R.layout.item_unpaied_order_tujia, null);
            productView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_product_info.performClick();
                }
            });
            ImageView iv_product = (ImageView) productView.findViewById(R.id.iv_icon);
            TextView tv_title = (TextView) productView.findViewById(R.id.tv_title);
            TextView tv_info = (TextView) productView.findViewById(R.id.tv_info);
            TextView tv_price = (TextView) productView.findViewById(R.id.tv_price);
            TextView amount2TV = (TextView) productView.findViewById(R.id.amount2TV);

            List<Image> images = orderItem.getImages();
            if (images != null) {
                String image_url = null;
                for (Image image : images) {
                    String width = image.getWidth();
                    if ("220".equalsIgnoreCase(width)) {
                        image_url = image.getImage();
                        break;
                    }
                }
                if (image_url != null) {
                    if (Utils.shouldShowImage(mContext)) {
                        System.out.println(iv_product);
                        pictureUtils.display(iv_product, image_url, config);
                    }
                }
            }
            tv_title.setText(Tools.notShowEmptyCharacter(orderItem.getProduct()));

            tv_price.setText("￥" + Tools.notShowEmptyCharacter(StringFormatUtil.formatMoney(orderItem.getPrice())));
            amount2TV.setText("");
            if (checkInInfo != null) {
                tv_info.setText("入住：" + checkInInfo.getCheckin_date(true) + "   离店：" + checkInInfo.getCheckout_date(true));
                tv_desc.setText(checkInInfo.getDesc());
            }
            layout_header.removeAllViews();
            layout_header.addView(productView);
        } else if (orderItem.getIs_tujia() != 1) {
            callToServer.setVisibility(View.GONE);
            layoutLiveIn.setVisibility(View.GONE);
            layout_live_order_status_tujia.setVisibility(View.GONE);
            layout_live_order_tips_tujia.setVisibility(View.GONE);
            rl_product_info.setVisibility(View.VISIBLE);
        }

        if (orderItem.getSp_type() == 2 && checkInInfo != null) {
            // Unlike renderTuJia, the status shown is always the check-in status text.
            orderStatus.setText(checkInInfo.getStatus());
            tvHotalTypeElong.setText(checkInInfo.getUnit_type_name());
            tvInTimeElong.setText("入住：" + checkInInfo.getCheckin_date(true) + "   离店：" + checkInInfo.getCheckout_date(true));
            tvRoomsLeftElong.setText(checkInInfo.getRoom_num());
            tvConnectTelElong.setText(checkInInfo.getCustomer_mobile());
            tvLastArrivalTime.setText(checkInInfo.getLatest_arrival_time());
            llPeopleLiveOne.setVisibility(View.VISIBLE);
            tvPeopleLiveOne.setText(checkInInfo.getCustomer_name());
            if (checkInInfo.getPrepay_rules() != null && checkInInfo.getPrepay_rules().size() != 0) {
                // The rules container is cleared before adding, so a reload does not repeat rules.
                llPrepayRules.removeAllViews();
                for (int i = 0; i < checkInInfo.getPrepay_rules().size(); i++) {
                    TextView textView = new TextView(this);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    textView.setEms(6);
                    textView.setLineSpacing(1, 1.5f);
                    // Each rule is a 13sp gray TextView with 1.5 line spacing and a 25-pixel
                    // bottom gap, added in list order.
                    textView.setPadding(0, 0, 0, 25);
                    Resources res = getBaseContext().getResources();
                    ColorStateList csl = res.getColorStateList(R.color.gray);
                    if (csl != null) {
                        textView.setTextColor(csl);
                    }
                    textView.setText((CharSequence) checkInInfo.getPrepay_rules().get(i));
                    llPrepayRules.addView(textView);
                }
            }
        }

    }

}
