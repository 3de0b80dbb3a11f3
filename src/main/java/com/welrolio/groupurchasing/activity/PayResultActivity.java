/*
 * Shows the result of one payment, identified by the trade number, channel and bank id taken from
 * the launching intent. onCreate sends a pay-status request and a recommended-goods request
 * through AppApi. Replies return to onSuccess or onError, tagged by action, and initDisplay picks
 * a layout. The check-in layout is used when is_tujia is 1 or sp_type is 2; otherwise the general
 * layout shows a paid or waiting state. Pending results are re-queried through the Handler every
 * 30 seconds or through a Timer that retries coupon loading a bounded number of times. mPayStatus,
 * mCodeBeans, autoReflush and mFristLoad are shared across these paths, and onDestroy stops both
 * the timer and the handler.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.ScrollListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.NearBuyListAdapter;
import com.welrolio.groupurchasing.adapter.PayResultCodeAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.BuyOtherGoodsEntity;
import com.welrolio.groupurchasing.entity.CodeBean;
import com.welrolio.groupurchasing.entity.CodeItem;
import com.welrolio.groupurchasing.entity.CodeList;
import com.welrolio.groupurchasing.entity.PayStatus;
import com.welrolio.groupurchasing.entity.SubPayStatus;
import com.welrolio.groupurchasing.utils.ActivitiesManager;
import com.welrolio.groupurchasing.utils.CheckPermission;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.SyncToCalendarUtils;
import com.welrolio.groupurchasing.utils.Validator;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens for API replies, button clicks, item clicks on the recommended goods list and the
 * loading bar's callbacks, so every asynchronous result and user action returns to this one
 * instance.
 */
public class PayResultActivity extends BaseActivity implements ApiRequestListener, View.OnClickListener, AdapterView.OnItemClickListener,ProgressBarView.ProgressBarViewClickListener {
    private String mTradeNo;//支付订单号
    private String mFrom;//渠道类型
    private String mBid;//银行id  ,其他来源可能为空
    private LinearLayout mWholeLayout;
    /**
     * Used for check-in orders (is_tujia 1 or sp_type 2). initDisplay shows it and hides
     * mNotTujiaLayout, or the reverse, so only one of the two is visible after a reply.
     */
    private View mTujiaLayout;
    private View mNotTujiaLayout;
    private TextView mResultTv;
    private TextView mNoticeTv;
    private Button mRefreshOrderBtn;
    private Button mLookQuanBtn;
    private Button mLookOrderBtn;
    private Button mContinueBtn;

    private TextView mRefreshTv;
    private ImageView mBackTv;


    private LinearLayout mBuyOtherLayout;
    private ScrollListView mBuyOtherGridView;
    private NearBuyListAdapter mBuyOtherAdapter;
    /**
     * Set true only when the general layout shows status "2", and false when it shows any other
     * non-empty status. The click handlers read it before logging analytics events.
     */
    private boolean mIsOrderSuccess = false;
    /**
     * Latest pay status from a PAY_STATUS_JSON reply; null until the first one succeeds. The
     * check-in button handler dereferences it, but that button only gets its listener inside
     * initDisplay, after this field has been set.
     */
    private PayStatus mPayStatus;
    private CheckPermission checkPermission;
    private TextView tv_product_name;
    private ScrollListView lv_ticket;

    private LinearLayout ll_trade_info;
    private TextView tv_trade_no;
    private TextView tv_num;

    private LinearLayout ll_product_detail;
    private TextView tv_product_detail;
    private TextView tv_tuan;
    /**
     * Coupon codes from the last status reply that showed the order's own codes. buildDescription
     * turns them into the calendar entry text.
     */
    private List<CodeBean> mCodeBeans;
    private ScrollListView lv_ticket2;

    private LinearLayout ll_code_error;
    private TextView tv_error_msg;
    private ImageView iv_error;
    /**
     * Copied from the session in requestOffLineTicket and sent with the code-list request.
     */
    private String safe_code;
    private ProgressBarView mLoadingPb;
    private LinearLayout mSyncToCalendar;

    private LinearLayout mTogetherBuyLayout;
    private TextView mProductName2;
    private Button mRefreshWelrolioCouponBtn;
    /**
     * timer and task drive the automatic coupon retries. They are non-null only between creating
     * the timer and cancelling it.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Counts retry-timer ticks and limits them: ticks 1 and 2 re-query, later ticks only count.
     * Once it reaches 2, an empty reply shows the contact prompt instead of the refresh button.
     * The coupon branch sets it to 3 when codes arrive, which prevents a new timer, since a timer
     * is only created while the count is 0.
     */
    private int autoReflush = 0;
    /**
     * True until the first successful API reply of any action. While true, MESSAGE_START_LOADING
     * shows the loading bar; later refreshes run without it.
     */
    private boolean mFristLoad = true;
    /**
     * Created while the activity is constructed, so it runs on the main thread's looper. That lets
     * queryPayStatus, even when called from the timer thread, reach the loading bar safely by
     * posting a message. Delayed REFRESH messages re-query the status.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_START_LOADING:
                    if (mLoadingPb != null && mFristLoad) {
                        mLoadingPb.startLoading("");
                    }
                    break;
                case MESSAGE_REFRESH_PAYSTATUS:
                    queryPayStatus();
                    break;
            }
        }
    };

    private static final int MESSAGE_START_LOADING = 0;
    /**
     * 30 * 1000L = 30000 ms between automatic status refreshes for check-in orders whose status
     * code is "1".
     */
    private static final long MESSAGE_REFRESH_PAYSTATUS_DELAYMILLIS = 30 * 1000L ;// 30秒
    private static final int MESSAGE_REFRESH_PAYSTATUS = 101;

    /**
     * The order matters. init must come before initEvents, which attaches listeners to the views
     * init finds. initData must come before queryPayStatus, which sends the trade number, channel
     * and bank id read from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        checkPermission = CheckPermission.getInstance(this);
        init();
        initEvents();
        initData();
        initBitmapUtils();
        // Both requests go out together; their replies can arrive in either order and are told
        // apart by action in onSuccess.
        queryPayStatus();
        buyOtherGoods();
    }

    /**
     * Only looks views up. The coupon refresh button and the check-in layout's buttons get their
     * listeners later, inside initDisplay, not in initEvents.
     */
    public void init() {
        mWholeLayout = (LinearLayout) findViewById(R.id.whole_layout);
        mTujiaLayout = findViews(R.id.ll_is_tujia);
        mNotTujiaLayout = findViews(R.id.ll_not_tujia);
        mResultTv = (TextView) findViewById(R.id.pay_result_tv);
        mNoticeTv = (TextView) findViewById(R.id.pay_result_notice);
        mRefreshOrderBtn = (Button) findViewById(R.id.refresh_result_btn);
        mLookOrderBtn = (Button) findViewById(R.id.look_order_btn);
        mLookQuanBtn = (Button) findViewById(R.id.quan_btn);
        mContinueBtn = (Button) findViewById(R.id.continue_btn);
        mRefreshTv = (TextView) findViewById(R.id.refresh_tv);
        mBackTv = (ImageView) findViewById(R.id.back_img);
        mBackTv.setImageResource(R.drawable.icon_back);
        mBuyOtherLayout = (LinearLayout) findViewById(R.id.buy_other_layout);
        mBuyOtherGridView = (ScrollListView) findViewById(R.id.other_goods_listview);
        tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        lv_ticket = (ScrollListView) findViewById(R.id.lv_ticket);
        ll_trade_info = (LinearLayout) findViewById(R.id.ll_trade_info);
        tv_trade_no = (TextView) findViewById(R.id.tv_trade_no);
        tv_num = (TextView) findViewById(R.id.tv_num);
        ll_product_detail = (LinearLayout) findViewById(R.id.ll_product_detail);
        tv_product_detail = (TextView) findViewById(R.id.tv_product_detail);
        tv_tuan = (TextView) findViewById(R.id.tv_tuan);
        ll_code_error = (LinearLayout) findViewById(R.id.ll_code_error);
        tv_error_msg = (TextView) findViewById(R.id.tv_error_msg);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        mLoadingPb = (ProgressBarView) findViewById(R.id.pb_loading);
        mSyncToCalendar = (LinearLayout) findViewById(R. id.sync_to_calendar_layout);
        lv_ticket2 = (ScrollListView) findViewById(R.id.lv_ticket2);
        mTogetherBuyLayout = (LinearLayout) findViewById(R.id.ll_together_buy);
        mProductName2 = (TextView) findViewById(R.id.tv_product_name2);
        mRefreshWelrolioCouponBtn = (Button) findViewById(R.id.refresh_welrolio_coupon);
    }

    public void initEvents() {
        mRefreshOrderBtn.setOnClickListener(this);
        mLookQuanBtn.setOnClickListener(this);
        mLookOrderBtn.setOnClickListener(this);
        mContinueBtn.setOnClickListener(this);
        mRefreshTv.setOnClickListener(this);
        mBackTv.setOnClickListener(this);
        mBuyOtherGridView.setOnItemClickListener(this);
        mLoadingPb.setBarViewClickListener(this);
        mSyncToCalendar.setOnClickListener(this);
    }

    /**
     * Without an intent, all three fields stay null and are passed to the status query as null.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mTradeNo = intent.getStringExtra("trade_no");
            mFrom = intent.getStringExtra("fr");
            mBid = intent.getStringExtra("bid");
        }
    }

    /**
     * Every status query goes through here: from onCreate, the buttons, the handler and the retry
     * timer. The loading message is posted rather than shown directly, and the handler ignores it
     * after the first successful reply.
     */
    private void queryPayStatus() {
        mHandler.sendEmptyMessage(MESSAGE_START_LOADING);
        AppApi.getPayStatus(this, this, mTradeNo, mFrom, mBid);
    }

    /**
     * Sends only the trade number; the reply is handled by handleBuyOtherGoods.
     */
    private void buyOtherGoods() {

        AppApi.getBuyOtherGoods(this, this, mTradeNo);
    }

    /**
     * 获取到支付数据的的时候,执行页面显示数据
     *
     * @param payStatus
     */
    private void initDisplay(PayStatus payStatus) {
        // A null reply hides the content and shows the tap-to-refresh text, just as a reply with
        // an empty status does below.
        if (payStatus == null) {
            mWholeLayout.setVisibility(View.GONE);
            mRefreshTv.setVisibility(View.VISIBLE);
        } else {
            String status = payStatus.getStatus();
            if (!TextUtils.isEmpty(status)) {
                LogUtils.d("返回信息==" + payStatus.toString());
                mWholeLayout.setVisibility(View.VISIBLE);
                mRefreshTv.setVisibility(View.GONE);
                // Branch order matters: is_tujia 1 takes precedence over sp_type 2, and the
                // general layout appears only when neither matches.
                if (payStatus.getIs_tujia() == 1) {
                    mTujiaLayout.setVisibility(View.VISIBLE);
                    mNotTujiaLayout.setVisibility(View.GONE);
                    TextView tvPayResult = (TextView) findViews(R.id.tv_tujia_pay_result);
                    TextView tvTujiaProductName = (TextView) findViews(R.id.tv_tujia_product_name);
                    TextView tvTujiaProductDate = (TextView) findViews(R.id.tv_tujia_product_date);
                    // Dates arrive as year-month-day and are shown as month and day only. A parse
                    // failure is caught and printed, which leaves the date line unchanged.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
                    SimpleDateFormat formDateFormat = new SimpleDateFormat("yyyy-MM-dd");


                    PayStatus.TjInfo tjInfo = payStatus.getTujia_checkin_info();
                    if (tjInfo != null) {
                        tvPayResult.setText(tjInfo.getStatus());
                        if (tjInfo.paySuccess()) {
                            tvPayResult.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_tujia_pay_successful, 0, 0);
                        } else {
                            tvPayResult.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_tujia_pay_failed, 0, 0);
                        }
                        try {
                            tvTujiaProductDate.setText(String.format("入住：%s    离店：%s", dateFormat.format(formDateFormat.parse(tjInfo.getCheckin_date())), dateFormat.format(formDateFormat.parse(tjInfo.getCheckout_date()))));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    tvTujiaProductName.setText(payStatus.getProduct());

                    Button btTujia = (Button) findViews(R.id.bt_tujia_left);
                    // A check-in status code of "1" means the result is still pending. The button
                    // becomes a refresh action and a re-query is scheduled 30 s ahead. Each reply
                    // still carrying "1" schedules the next one, so polling continues until the
                    // code changes or the activity is destroyed. This reads mPayStatus, which
                    // onSuccess sets to this same object before the call.
                    if ("1".equals(mPayStatus.getTujia_status_code())) {
                        btTujia.setText("刷新支付结果");
                        sendEmptyMessageDelayed(MESSAGE_REFRESH_PAYSTATUS,MESSAGE_REFRESH_PAYSTATUS_DELAYMILLIS );
                    } else {
                        btTujia.setText("查看订单详情");
                    }
                    btTujia.setOnClickListener(this);
                    findViews(R.id.bt_tujia_continue).setOnClickListener(this);
                } else if(payStatus.getSp_type() == 2) {
                    mSyncToCalendar.setVisibility(View.GONE);
                    mTujiaLayout.setVisibility(View.VISIBLE);
                    mNotTujiaLayout.setVisibility(View.GONE);
                    TextView tvPayResult = (TextView) findViews(R.id.tv_tujia_pay_result);
                    TextView tvTujiaProductName = (TextView) findViews(R.id.tv_tujia_product_name);
                    TextView tvTujiaProductDate = (TextView) findViews(R.id.tv_tujia_product_date);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
                    SimpleDateFormat formDateFormat = new SimpleDateFormat("yyyy-MM-dd");


                    PayStatus.CheckInInfo checkInInfo = payStatus.getCheckin_info();
                    if (checkInInfo != null) {
                        tvPayResult.setText(checkInInfo.getStatus());
                        if (checkInInfo.paySuccess()) {
                            tvPayResult.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_tujia_pay_successful, 0, 0);
                        } else {
                            tvPayResult.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_tujia_pay_failed, 0, 0);
                        }
                        try {
                            tvTujiaProductDate.setText(String.format("入住：%s    离店：%s", dateFormat.format(formDateFormat.parse(checkInInfo.getCheckin_date())), dateFormat.format(formDateFormat.parse(checkInInfo.getCheckout_date()))));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    tvTujiaProductName.setText(payStatus.getProduct());

                    Button btTujia = (Button) findViews(R.id.bt_tujia_left);
                    if ("1".equals(mPayStatus.getStatus_code())) {
                        btTujia.setText("刷新支付结果");
                        sendEmptyMessageDelayed(MESSAGE_REFRESH_PAYSTATUS,MESSAGE_REFRESH_PAYSTATUS_DELAYMILLIS );
                    } else {
                        btTujia.setText("查看订单详情");
                    }
                    btTujia.setOnClickListener(this);
                    findViews(R.id.bt_tujia_continue).setOnClickListener(this);
                } else {
                    mTujiaLayout.setVisibility(View.GONE);
                    mNotTujiaLayout.setVisibility(View.VISIBLE);
                    tv_product_name.setText(payStatus.getProduct());
                    // In the general layout only status "2" counts as paid; any other non-empty
                    // status goes to the waiting branch.
                    if ("2".equals(status)) {// 2支付成功
                        RecordUtils.onEvent(this, R.string.td_pay_result_success);

                        mIsOrderSuccess = true;
                        String goTo = payStatus.getGoto_type();
                        // goto_type "1" shows the order button instead of the coupon button. The
                        // notice depends on is_welrolio_code: "3" shows the highlighted group
                        // message and hides the trade info.
                        if ("1".equals(goTo)) {
                            String is_welrolio_code = payStatus.getIs_welrolio_code();
                            if ("3".equals(is_welrolio_code)) {
                                String msg = payStatus.getMsg();
                                SpannableString ss = new SpannableString(msg);
                                // Colours orange the characters from index 2 up to, but not
                                // including, the first occurrence of that character in msg. For
                                // example, if it sits at index 6, characters 2 to 5 are coloured.
                                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 2, msg.indexOf("人"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                tv_tuan.setText(ss);
                                tv_tuan.setVisibility(View.VISIBLE);
                                mNoticeTv.setVisibility(View.GONE);
                                ll_trade_info.setVisibility(View.GONE);
                            } else {
                                ll_trade_info.setVisibility(View.VISIBLE);
                                tv_trade_no.setText(payStatus.getTrade_no());
                                tv_num.setText(payStatus.getAmount());
                                mNoticeTv.setVisibility(View.VISIBLE);
                                String detail = payStatus.getItemdetail();
                                mNoticeTv.setText("订单支付成功，请耐心等待商家发货");
                                if (TextUtils.isEmpty(detail)) {
                                    ll_product_detail.setVisibility(View.GONE);
                                } else {
                                    ll_product_detail.setVisibility(View.VISIBLE);
                                    tv_product_detail.setText(payStatus.getItemdetail());
                                }
                                // Runs after the default notice was set, so code "2" replaces that
                                // text.
                                if ("2".equals(is_welrolio_code)) {
                                    mNoticeTv.setVisibility(View.VISIBLE);
                                    mNoticeTv.setText("该产品由商家发送券号,请注意查收短信");
                                }
                            }
                            findViewById(R.id.divider_line_2).setVisibility(View.GONE);
                            mLookQuanBtn.setVisibility(View.GONE);
                            mLookOrderBtn.setVisibility(View.VISIBLE);
                        } else {
                            // Without goto_type "1", coupons are shown from the first source that
                            // has them. The order's own codes come first, then two sub-trades that
                            // both carry codes. If neither has codes, the waiting and retry state
                            // below is shown.
                            mCodeBeans = payStatus.getCodes();
                            List<SubPayStatus> sub_trade = payStatus.getSub_trade();
                            if (mCodeBeans != null && mCodeBeans.size() > 0) {
                                // Codes have arrived, so any running retry timer is stopped.
                                // Setting the count to 3 means a later empty reply neither starts
                                // a new timer nor offers the refresh button.
                                if (timer != null && task != null) {
                                    timer.cancel();
                                    task.cancel();
                                    timer = null;
                                    task = null;
                                    autoReflush = 3;
                                }
                                ll_code_error.setVisibility(View.GONE);
                                mRefreshWelrolioCouponBtn.setVisibility(View.GONE);
                                lv_ticket.setVisibility(View.VISIBLE);
                                findViewById(R.id.listview_line).setVisibility(View.VISIBLE);
                                mNoticeTv.setVisibility(View.VISIBLE);
                                mNoticeTv.setText("无需短信,直接出示拉手券就能直接消费哦");
                                PayResultCodeAdapter adapter = new PayResultCodeAdapter(this, mCodeBeans);
                                adapter.setCodeType(payStatus.getCode_type());
                                lv_ticket.setAdapter(adapter);
                                lv_ticket.setVisibility(View.VISIBLE);
                            } else if(sub_trade != null && sub_trade.size() > 1 && sub_trade.get(0).getCodes().size() > 0 && sub_trade.get(1).getCodes().size() > 0){
                                SubPayStatus subPayStatus = sub_trade.get(0);
                                SubPayStatus subPayStatus2 = sub_trade.get(1);
                                List<CodeBean> codes = subPayStatus.getCodes();
                                List<CodeBean> codes2 = subPayStatus2.getCodes();
                                PayResultCodeAdapter adapter = new PayResultCodeAdapter(this, codes);
                                PayResultCodeAdapter adapter2 = new PayResultCodeAdapter(this, codes2);
                                tv_product_name.setText(subPayStatus.getProduct());
                                mProductName2.setText(subPayStatus2.getProduct());
                                lv_ticket.setAdapter(adapter);
                                lv_ticket2.setAdapter(adapter2);
                                lv_ticket.setVisibility(View.VISIBLE);
                                mTogetherBuyLayout.setVisibility(View.VISIBLE);
                                ll_code_error.setVisibility(View.GONE);
                                mRefreshWelrolioCouponBtn.setVisibility(View.GONE);
                            } else {
                                RecordUtils.onEvent(this, R.string.td_pay_result_wait);
                                lv_ticket.setVisibility(View.GONE);
                                mTogetherBuyLayout.setVisibility(View.GONE);
                                findViewById(R.id.listview_line).setVisibility(View.GONE);
                                mNoticeTv.setVisibility(View.GONE);
                                ll_code_error.setVisibility(View.VISIBLE);
                                iv_error.setVisibility(View.GONE);
                                // Worked trace: the first empty reply arrives with the count at 0
                                // and shows the refresh button. The timer's immediate tick raises
                                // the count to 1 and queries, and an empty reply again shows the
                                // button. The tick 30 s later raises it to 2 and queries, and an
                                // empty reply now shows the contact prompt.
                                if (autoReflush < 2) {
                                    tv_error_msg.setText("数据加载失败,点击刷新");
                                    mRefreshWelrolioCouponBtn.setVisibility(View.VISIBLE);
                                    mRefreshWelrolioCouponBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            tv_error_msg.setText(getString(R.string.is_loading));
                                            queryPayStatus();
                                        }
                                    });
                                } else {
                                    tv_error_msg.setText("获取失败,请联系客服解决");
                                    iv_error.setImageResource(R.drawable.icon_phone);
                                    iv_error.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                            startActivity(myIntentDial);
                                        }
                                    });
                                }
                                // A timer is created only while the count is still 0, which makes
                                // it once per activity. Its task raises the count before deciding,
                                // so only ticks 1 and 2 send a query.
                                if (autoReflush == 0) {
                                    task = new TimerTask() {
                                        @Override
                                        public void run() {
                                            autoReflush++;
                                            if (autoReflush < 3) {
                                                queryPayStatus();
                                            }
                                        }
                                    };
                                    timer = new Timer();
                                    // Delay 0 means the first retry runs immediately, on the
                                    // timer's own thread; after that it repeats every 30000 ms.
                                    timer.schedule(task, 0, 30 * 1000);
                                }
                            }
                            mLookQuanBtn.setVisibility(View.VISIBLE);
                            mLookOrderBtn.setVisibility(View.GONE);
                        }
                        // Applies to both the order-button and coupon paths once status is "2".
                        mResultTv.setText("恭喜您，购买成功");
                        Drawable img = getResources().getDrawable(R.drawable.pay_success);
                        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                        mResultTv.setCompoundDrawables(img, null, null, null);
                        mRefreshOrderBtn.setVisibility(View.GONE);
                        //如果支付成功，需要去拉手请求离线券
                        requestOffLineTicket();
                    } else {
                        mIsOrderSuccess = false;
                        RecordUtils.onEvent(this, R.string.td_pay_result_wait);
                        mResultTv.setText("等待订单确认");
                        Drawable img = getResources().getDrawable(R.drawable.pay_waiting);
                        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                        mResultTv.setCompoundDrawables(img, null, null, null);
                        // Concatenating with "" turns a null message into the text "null" instead
                        // of throwing.
                        mNoticeTv.setText("" + payStatus.getMsg());
                        mLookQuanBtn.setVisibility(View.GONE);
                        mLookOrderBtn.setVisibility(View.GONE);
                        mRefreshOrderBtn.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                mWholeLayout.setVisibility(View.GONE);
                mRefreshTv.setVisibility(View.VISIBLE);
            }

        }
    }
    /**
     * Does nothing for a null entity or an empty list, which leaves the recommendation section's
     * visibility as it was.
     */
    private void handleBuyOtherGoods(BuyOtherGoodsEntity entity) {

        if (entity != null) {
            List<NormalGoods> normalGoods = entity.getGoodsList();
            if (normalGoods != null && !normalGoods.isEmpty()) {
                mBuyOtherLayout.setVisibility(View.VISIBLE);
                mBuyOtherAdapter = new NearBuyListAdapter(this, pictureUtils);
                mBuyOtherAdapter.setData(normalGoods);
                mBuyOtherGridView.setAdapter(mBuyOtherAdapter);
            }
        }
    }

    /**
     * A session safe code of "0" skips the code-list request; any other value sends it.
     */
    private void requestOffLineTicket() {
        safe_code = mSession.getSafe_code();
        if (!safe_code.equals("0")) {
            codesList();
        }
    }

    /**
     * The reply arrives in onSuccess as GET_CODELIST_JSON, where the first returned item is
     * cached.
     */
    protected void codesList() {
        String uid = mSession.getUid();
        AppApi.getCodeList(this, this, uid, "0", "1", mTradeNo, safe_code, "20");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                AppUtils.hideSoftKeybord(this);
                finish();
                break;
            case R.id.back_img:
                finish();
                break;
            // The tap-to-refresh text reloads both requests, since either one may have failed.
            case R.id.refresh_tv:
                queryPayStatus();
                buyOtherGoods();
                break;
            // The two checks are separate ifs, so a status with both is_tujia 1 and sp_type 2 runs
            // both. A duplicate refresh post merges into one, because sendEmptyMessageDelayed
            // removes the pending message first.
            case R.id.bt_tujia_left:
                if (mPayStatus.getIs_tujia() == 1) {
                    if ("1".equals(mPayStatus.getTujia_status_code())) {
                        sendEmptyMessage(MESSAGE_REFRESH_PAYSTATUS);
                    } else {
                        launchOrder();
                    }
                }
                if (mPayStatus.getSp_type() == 2){
                    if ("1".equals(mPayStatus.getStatus_code())) {
                        sendEmptyMessage(MESSAGE_REFRESH_PAYSTATUS);
                    } else {
                        launchOrder();
                    }
                }
                break;
            // Both continue buttons end in handleContinue; mIsOrderSuccess only selects which
            // event call runs.
            case R.id.bt_tujia_continue:
            case R.id.continue_btn:
                if (mIsOrderSuccess) {
                    RecordUtils.onEvent(this, R.string.td_pay_result_continue);
                } else {
                    RecordUtils.onEvent(this, R.string.td_pay_result_continue);
                }
                handleContinue();
                break;
            case R.id.refresh_result_btn:
                queryPayStatus();
                break;
            case R.id.quan_btn:
                RecordUtils.onEvent(this, R.string.td_pay_result_code);
                launchTicketList();
                break;
            case R.id.look_order_btn:
                launchOrder();
                break;
            case R. id.sync_to_calendar_layout:
                //同步到日历
                RecordUtils.onEvent(this, R.string.td_pay_result_passbook);
                // When permissionSet returns true, the permission screen opens first and the sync
                // happens later in onActivityResult. Otherwise the sync runs directly.
                if (checkPermission.permissionSet(ConstantValues.PERMISSION_CALENDAR)) {
                    startPermissionActivity();
                } else {
                    syncToCalendar();
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches startPermissionActivity. The sync runs only when the permission
        // screen returns PERMISSIONS_GRANTED.
        if (requestCode == 1 && resultCode == PermissionActivity.PERMISSIONS_GRANTED) {
            syncToCalendar();
        }
    }
    private  void startPermissionActivity () {
        PermissionActivity.startActivityForResult(this, 1, ConstantValues.PERMISSION_CALENDAR);
    }

    /**
     * The title is an empty string until a status reply exists. The description is built from the
     * cached coupon codes.
     */
    private void syncToCalendar() {
        String description = buildDescription();
        String title = "";
        if(mPayStatus !=null ){
            title = mPayStatus.getProduct();
        }
        SyncToCalendarUtils.startSyncToClendar(this,title ,description);
    }

    /**
     * Produces one line per code, with its decoded password and its code number. The result is
     * empty when mCodeBeans is null or empty, which is the case unless the order's own codes were
     * shown.
     */
    private String buildDescription() {
        StringBuilder sb = new StringBuilder();
        if(mCodeBeans!=null && mCodeBeans. size()>0){
            for (CodeBean code : mCodeBeans){
                sb.append("密码:")
                        .append(Validator.decodeSafeSign(code.getPwd()))
                        .append(",")
                        .append("券号:")
                        .append(code.getCode())
                        . append("。")
                        .append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Opens MainActivity with main_fragment_index 1; this screen is not finished here.
     */
    private void handleContinue() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("main_fragment_index",1);
        startActivity(intent);
    }

    /**
     * Asks ActivitiesManager to pop any TicketListActivity before starting a fresh one. It then
     * finishes this screen, so back does not return here.
     */
    private void launchTicketList() {
        ActivitiesManager.getInstance().popSpecialActivity(TicketListActivity.class);
        Intent intent = new Intent(this, TicketListActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Passes an empty trade number instead of null when none was given, then finishes this screen.
     */
    private void launchOrder() {
        Intent intent = new Intent(this, PaidOrderDetailActivity.class);
        intent.putExtra("trade_no", mTradeNo == null ? "" : mTradeNo);
        startActivity(intent);
        finish();
    }

    /**
     * Page-timing hooks are paired: start on resume, end on pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        RecordUtils.onPageStartAndResume(this, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
    }


    /**
     * The item is cast to NormalGoods, matching the adapter filled in handleBuyOtherGoods. A null
     * item opens nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mIsOrderSuccess) {
            RecordUtils.onEvent(this, R.string.td_pay_result_check_group);
        } else {
            RecordUtils.onEvent(this, R.string.td_pay_result_check_group);
        }
        NormalGoods normalGoods = (NormalGoods) parent.getAdapter().getItem(position);
        if (normalGoods != null) {
            launchGoodsDetail(normalGoods);
        }

    }

    private void launchGoodsDetail(NormalGoods normalGoods) {
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        intent.putExtra("myGoods", normalGoods);
        startActivity(intent);
    }

    /**
     * The loading bar is settled and the first-load flag cleared on every action's success,
     * including goods-list and code-list replies.
     */
    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        if (mLoadingPb.getVisibility() == View.VISIBLE) {
            mLoadingPb.loadSuccess();
        }
        if (mFristLoad) {
            mFristLoad = false;
        }
        switch (method) {
            case PAY_STATUS_JSON:
                // Stored before initDisplay runs, because its check-in branches read mPayStatus
                // rather than the argument.
                mPayStatus = (PayStatus) obj;
                initDisplay(mPayStatus);
                break;
            case GOODS_BUYOTHERGOODS_JSON:
                BuyOtherGoodsEntity buyOtherGoodsEntity = (BuyOtherGoodsEntity) obj;
                handleBuyOtherGoods(buyOtherGoodsEntity);
                break;
            case GET_CODELIST_JSON:
                CodeList codeList = (CodeList) obj;
                List<CodeItem> mCurrentCodes = codeList.getCodelist();
                if (mCurrentCodes != null && mCurrentCodes.size() > 0) {
                    CodeList codeListCache = (CodeList) mSession.getObj("codeList");
                    if (codeListCache == null) {
                        codeListCache = new CodeList();
                    }
                    List<CodeItem> codeItems = codeListCache.getCodelist();
                    if (codeItems == null) {
                        codeItems = new ArrayList<CodeItem>();
                    }
                    // Only the first returned item is inserted, at the front of the cached list,
                    // which is then written back to the session under "codeList". A missing cache
                    // or list starts from a new empty one.
                    codeItems.add(0, mCurrentCodes.get(0));
                    codeListCache.setCodelist(codeItems);
                    mSession.setObj("codeList", codeListCache);
                }
                break;
        }
    }

    /**
     * Any visible spinner is ended first. Only a pay-status failure then shows the retry state;
     * failures of the goods-list or code-list requests leave nothing visible.
     */
    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        if (mLoadingPb.getVisibility() == View.VISIBLE) {
            mLoadingPb.loadSuccess();
        }
        switch (method) {
            case PAY_STATUS_JSON:
                mLoadingPb.setVisibility(View.VISIBLE);
                mLoadingPb.loadFailure("加载失败","点击重试");
                break;
        }
    }

    /**
     * Empty data replaces the loading bar's content with an empty-state message.
     */
    @Override
    public void loadDataEmpty() {
        mLoadingPb.loadEmpty("暂无数据");
    }

    @Override
    public void loadFailureNoNet() {
        ShowMessage.showToast(this, getString(R.string.network_not_available));
    }

    /**
     * Re-requests both the pay status and the recommendation list.
     */
    @Override
    public void loadFailure() {
        queryPayStatus();
        buyOtherGoods();
    }

    /**
     * The immediate form; like the delayed form, it drops any pending message with the same what
     * first.
     */
    public final void sendEmptyMessage(final int what) {
        sendEmptyMessageDelayed(what, 0L);
    }

    /**
     * Removing before posting keeps at most one pending message per what, so repeated replies do
     * not stack refreshes. After onDestroy sets the handler to null, calls through here are
     * ignored.
     */
    private final void sendEmptyMessageDelayed(final int what, final long delayMillis) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
            mHandler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    /**
     * Cancelling the Timer stops its future task runs. Setting the handler to null makes later
     * sendEmptyMessageDelayed calls skip posting.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止自动刷新，避免页面销毁后继续查询
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(MESSAGE_REFRESH_PAYSTATUS);
            mHandler.removeMessages(MESSAGE_START_LOADING);
            mHandler = null;
        }
    }



}
