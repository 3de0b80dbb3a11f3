/*
 * Runs the payment screen for a movie order that already has a trade number. initData reads the
 * order from the intent, starts a one-second expiry countdown and requests the order detail; that
 * reply refreshes the display, the amount due and the pay-way list. The pay button leads to a
 * phone quick login, a bank chooser or the payment request, and the reply's type picks a balance,
 * WAP, Alipay, UnionPay, Dallanex or WeChat flow. Results arrive through main-thread Handlers,
 * onActivityResult, onSuccess and onError, and share mTradeNo, mThirdPayWay, mBalance, mCouponPay
 * and mNeedToPay.
 */
package com.welrolio.groupurchasing.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.DateUtil;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgress;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.GroupBuyApplication;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.BuyResultActivity;
import com.welrolio.groupurchasing.adapter.PayWaysListAdapter;
import com.welrolio.groupurchasing.asynctask.DownloadImageTask;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.AlipayMiniEntity;
import com.welrolio.groupurchasing.entity.BalancePayEntity;
import com.welrolio.groupurchasing.entity.CheckBuy;
import com.welrolio.groupurchasing.entity.CouponItem;
import com.welrolio.groupurchasing.entity.PayInfo;
import com.welrolio.groupurchasing.entity.PayPayWays;
import com.welrolio.groupurchasing.entity.PayResult;
import com.welrolio.groupurchasing.entity.PayWap;
import com.welrolio.groupurchasing.entity.Payway;
import com.welrolio.groupurchasing.entity.Payways;
import com.welrolio.groupurchasing.entity.QuickLoginCheckCode;
import com.welrolio.groupurchasing.entity.QuickLoginUser;
import com.welrolio.groupurchasing.entity.RedirectTradeInfo;
import com.welrolio.groupurchasing.entity.TradeMessage;
import com.welrolio.groupurchasing.entity.UMPPayEntity;
import com.welrolio.groupurchasing.entity.UnionPayEntity;
import com.welrolio.groupurchasing.entity.WeiXinPayEntity;
import com.welrolio.groupurchasing.entity.movie.MoiveOrderPay;
import com.welrolio.groupurchasing.entity.movie.OrderDetail;
import com.welrolio.groupurchasing.entity.movie.Schedule;
import com.welrolio.groupurchasing.entity.movie.Seat;
import com.welrolio.groupurchasing.listener.DialogDismissListener;
import com.welrolio.groupurchasing.utils.ActivitiesManager;
import com.welrolio.groupurchasing.utils.BaseHelper;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.LocalPayWaysUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.SubmitOrderUtil;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.ImgCodeDialog;
import com.welrolio.groupurchasing.views.WelrolioDialog;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogRound;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dallanex.creditcard.android.DallanexActivity;
import com.unionpay.UPPayAssistEx;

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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the captcha bitmap through imageDownloaded as a DownloadImageTask listener. Receives
 * the OK and cancel clicks of BaseHelper dialogs through onOkBtnClick and onCancelBtnClick; the
 * int each dialog passes in picks the branch.
 */
public class SubmitMovieOrderActivity extends BaseSubmitMovieOrderActivity implements DownloadImageTask.DownloadImageListner, DialogDismissListener {
    /**
     * Order read from the check_buy_extra intent extra. The order-detail reply writes the user
     * balance and section name onto this same object, and handleBasicInfoDisplay,
     * launchChangeCouponActivity and pay all read from it.
     */
    private MoiveOrderPay moiveOrderPay;
    private TimerTask movieTask;
    private Timer movieTimer;
    /**
     * Login flag, refreshed from the session by checkLoginStatus; handleBasicInfoDisplay uses it
     * to decide whether order details and the balance row appear.
     */
    private boolean mHasLogin = false;
    private String goods_id = "";
    /**
     * Order total parsed from total_fee; the starting point of every amount-due calculation.
     */
    private double mTotalShouldPay = 0;
    /**
     * Number of selected seats once handleBasicInfoDisplay has run, sent as the amount parameter
     * of the payment request; it stays 1 if no seat list is present.
     */
    private int mTotalNum = 1;
    /**
     * User balance, filled from the intent order's userBalance or from the order detail's
     * getUserYuE. It is subtracted from the total only while the balance row is visible and
     * ticked.
     */
    private double mBalance = 0;
    /**
     * Face value of the chosen coupon, parsed from its value string; reset to 0 whenever the
     * coupon is cleared or the pay-way data carries no coupon entry.
     */
    private double mCouponPay = 0;
    /**
     * Amount still owed after balance and coupon, rounded to two decimals; at 0 or below the
     * pay-way row is hidden.
     */
    private double mNeedToPay = 0;
    private double mSendFee = 0;
    /**
     * Trade number used for the detail request, cancelling, pay logs and result screens. It is
     * replaced whenever a payment reply carries RedirectTradeInfo.
     */
    private String mTradeNo = "";
    /**
     * Seconds left on the SMS-code resend countdown; decremented on the Timer thread and shown by
     * mCountTimeHandler.
     */
    private int mSeconds = 60;
    /**
     * Seconds left before the order expires, computed as expire_time minus service_time and
     * decremented once per second by countMovieTime. The back button only asks for confirmation
     * while this is above zero.
     */
    private long movieMinute = 0;
    /**
     * Set once handleSpecialPayWays has run, on success or error. Until then the pay button only
     * shows a loading toast.
     */
    private boolean mPaywaysLoaded = false;
    /**
     * Timer and task for the SMS-code countdown; both are nulled together when the count reaches
     * zero or the activity is destroyed.
     */
    private Timer mTimer;
    private TimerTask mTask;
    /**
     * Display settings whose loading and failure drawables are set in initData.
     */
    private BitmapDisplayConfig config = new BitmapDisplayConfig();
    /**
     * Shared by the coupon-not-supported dialog and the WeChat-not-installed dialog; each click
     * listener dismisses through this field, so it refers to whichever was created last.
     */
    private WelrolioDialog dialog2 = null;

    /**
     * Any message triggers a fresh order-detail request for the current mTradeNo. initData posts
     * one after mTradeNo is set, so the request runs later on the main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getOrder(mTradeNo);
        }
    };

    /**
     * 再次提交订单
     */
    private static final int SUBMIT_ORDER_AGAIN = 3;

    /**
     * 跳转到选择银行卡界面
     */
    private static final int RESULTCODE_FOR_CARD_ID = 101;
    /**
     * Bank card name returned by ChooseBankActivity; used as the WAP page title for pay id 8 when
     * present.
     */
    private String selectedCardName;
    /**
     * Confirmation dialog shown on back while the order countdown is still running.
     */
    private Dialog checkErroryDialog;
    /**
     * Case passed to BaseHelper.showDialog for error code 41; onOkBtnClick then opens the login
     * screen.
     */
    private static final int PHONE_CANNOT_LOGIN_CASE = 1;

    /**
     * 快捷登录后处理未付款订单
     */
    private static final int UNPAID_ORDER_AFTER_QUICK_LOGIN = 2;
    /**
     * Last quick-login code reply; its ThinkId is saved to the session and its captcha flag
     * decides whether the picture code row shows.
     */
    private QuickLoginCheckCode checkCode;
    /**
     * Captcha bitmap written by the downLoadPic worker thread and read on the main thread in
     * showImgCodeDialog after the what=2 message arrives.
     */
    private Bitmap bitmap;

    /**
     * Extras fr and bid from the launching intent, defaulted to empty strings and forwarded to the
     * result, WAP and unpaid-order screens.
     */
    private String mBid;
    private String mFrom;
    /**
     * Set only by the order-detail reply; null before it arrives.
     */
    private OrderDetail orderDetail;//订单详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Does nothing unless moiveOrderPay is already set when this line runs; the detail reply
        // calls initDisplay again once server data is in.
        initDisplay();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    showImgCodeDialog();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.upomp_bypay_pay);
        pictureUtils = PictureUtils.getInstance(mContext);
        config.setLoadFailedDrawable(mContext.getResources().getDrawable(R.drawable.default_pic_220));
        config.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.default_pic_220));
        movie_layout.setVisibility(View.VISIBLE);
        // Provisional login check that treats an empty token or "0" as logged out;
        // checkLoginStatus later overwrites it via CommonUtils.hasLogin.
        mHasLogin = !TextUtils.isEmpty(mSession.getToken()) && !mSession.getToken().equals("0");
        Intent intent = getIntent();
        if (null != intent) {
            // Expects a MoiveOrderPay under check_buy_extra; the expire and service times below
            // are read from it straight away.
            moiveOrderPay = (MoiveOrderPay) intent.getSerializableExtra("check_buy_extra");
            mFrom = intent.getStringExtra("fr");
            mBid = intent.getStringExtra("bid");
            String expire_time = moiveOrderPay.getExpire_time();
            String service_time = moiveOrderPay.getService_time();
            long expireTime = 0, serviceTime = 0;
            // Both times must be integer strings when present; a missing value counts as 0. For
            // example, expire 1900 and service 1000 give a 900-second countdown, and equal values
            // make the first tick reach -1 and close the screen.
            if (!TextUtils.isEmpty(expire_time))
                expireTime = Integer.valueOf(expire_time);

            if (!TextUtils.isEmpty(service_time))
                serviceTime = Integer.valueOf(service_time);

            movieMinute = expireTime - serviceTime;
            if (mFrom == null) {
                mFrom = "";
            }
            if (mBid == null) {
                mBid = "";
            }
            LogUtils.i("mFrom,mBid-->" + mFrom + "," + mBid);
            // Starts the expiry countdown immediately, before any server data has been loaded.
            countMovieTime();
        }

        // Must run before the message below, because mHandler requests the detail for whatever
        // mTradeNo holds when the message is handled.
        initOriginalData(moiveOrderPay);
        // The progress dialog stays up until onSuccess or onError for the detail request hides it.
        ShowProgressDialog.ShowProgressOn(this, null, "加载中......");
        Message message = Message.obtain();
        mHandler.sendMessage(message);
    }

    /**
     * Requests the order detail with source "200" and the session uid; the reply arrives in
     * onSuccess or onError under MOVIE_GET_FILM_ORDER_DETAIL_JSON.
     */
    public void getOrder(String trade_no) {
        String uid = mSession.getUid();
        HashMap<String, Object> paramas = new HashMap<String, Object>();
        paramas.put("source", "200");
        paramas.put("uid", uid);
        paramas.put("trade_no", trade_no);
        AppApi.getMovieFilmOrderDetail(this, this, paramas);
    }

    /**
     * 初始化原始数据
     */
    private void initOriginalData(MoiveOrderPay moiveOrderPay) {
        // Only the trade number is taken from the given order; on the detail-reply path that is
        // the server's trade number.
        if (null != moiveOrderPay)
            mTradeNo = moiveOrderPay.getTrade_no();

        // orderDetail is null on the call from initData, so the balance is only taken from the
        // detail once the server reply has been stored.
        if (null != orderDetail && !TextUtils.isEmpty(orderDetail.getUserYuE())) {
            mBalance = Double.valueOf(orderDetail.getUserYuE());
        }
    }

    /**
     * 显示
     */
    private void initDisplay() {
        // Runs the display steps in order: login layout, then order info and balance row (which
        // set mTotalShouldPay and mBalance), then the amount due. Pay ways are only fetched while
        // no list has been built yet.
        if (moiveOrderPay != null) {
            checkLoginStatus();
            handleBasicInfoDisplay();
            calculatePayNums();
            if (mWholeThirdPayWay == null) {
                qureyPayWays();
            }
        }
    }

    /**
     * 检测登录状态
     */
    private void checkLoginStatus() {

        // Swaps between the logged-in layout (bound phone, no code entry) and the phone-plus-code
        // layout a guest needs before paying.
        mHasLogin = CommonUtils.hasLogin(mSession);
        if (mHasLogin) {
            mPhoneLayout.setVisibility(View.VISIBLE);
            mPhoneCodeLayout.setVisibility(View.GONE);
            mOrderNext.setVisibility(View.GONE);
            // Ticks the balance box even when the balance row will be hidden; the amount
            // calculation ignores the box unless the row is visible.
            mBalanceChk.setChecked(true);

            String phone = mSession.getUser_contact();// 手机号码
            if (phone != null && !TextUtils.isEmpty(phone)) {
                mPhoneTv.setText(phone);
            } else {
                mPhoneTv.setText(getString(R.string.bind_phone_now));
            }
        } else {
            mPhoneLayout.setVisibility(View.GONE);
            mPhoneCodeLayout.setVisibility(View.VISIBLE);
            mOrderNext.setVisibility(View.VISIBLE);
            mBalanceChk.setChecked(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordUtils.onPageStartAndResume(this, this);
        // Changes the process-wide default locale, which also affects date formats built later
        // without an explicit locale, such as the parse format in handleBasicInfoDisplay.
        Locale.setDefault(Locale.CHINA);
        setPayBtnStatus(true);
        // Runs on every resume so a login or phone binding done in another screen is reflected
        // here.
        checkLoginStatus();
    }

    public void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
    }

    /**
     * Built in onError for code 542; the two listeners below dismiss it through this field.
     */
    private WelrolioMultiDialogRound payResultDialog = null;

    private View.OnClickListener cancelOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            payResultDialog.dismiss();
        }
    };
    /**
     * Confirming retries the payment with the card id stored on the current pay way; nothing
     * happens if no pay way is selected.
     */
    private View.OnClickListener sureOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            payResultDialog.dismiss();
            if (null != mThirdPayWay) {
                pay(mThirdPayWay.getCardId());
            }
        }
    };
    /**
     * Full ordered pay-way list; index 0 is the default choice and, in several cases, the only row
     * shown until "more pay ways" is tapped.
     */
    protected List<Payway> mWholeThirdPayWay = null;

    /**
     * 进行倒计时返回
     */
    private void countDownBack() {
        // Not cancelable by touch or back; the user must choose between cancelling the order and
        // continuing to pay.
        checkErroryDialog = new WelrolioMultiDialogRound(mContext,
                R.style.WelrolioDialog_null, "提示", "返回后，您当前的订单将会被取消", "取消订单",
                "继续支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordUtils.onEvent(mContext,
                        R.string.td_selectSeat_submit_order_cancelBox_cancel);
                if (checkErroryDialog != null
                        && checkErroryDialog.isShowing()) {
                    checkErroryDialog.dismiss();
                }

                // The cancel reply finishes the activity both on success and on error.
                cancel_order(mTradeNo);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordUtils
                        .onEvent(mContext,
                                R.string.td_selectSeat_submit_order_cancelBox_keeping);
                if (checkErroryDialog != null
                        && checkErroryDialog.isShowing()) {
                    checkErroryDialog.dismiss();
                }
            }
        });
        checkErroryDialog.setCancelable(false);
        checkErroryDialog.show();
    }

    /**
     * An empty trade number sends no request, so the screen then stays open.
     */
    protected void cancel_order(String trade_no) {
        if (!TextUtils.isEmpty(trade_no)) {
            ShowProgressDialog.ShowProgressOn(SubmitMovieOrderActivity.this, null, null, false);
            AppApi.cancelOrder(SubmitMovieOrderActivity.this, SubmitMovieOrderActivity.this, mSession.getUid(), trade_no);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mAliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();// 返回结果
                    String resultStatus = payResult.getResultStatus();

                    // "9000" is treated as success and any other status as not paid; all outcomes
                    // are logged with pay type 11.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(SubmitMovieOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        paySuccess();
                        sendPayLog(11, "success", "9000");
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        sendPayLog(11, "failed", resultStatus);
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(SubmitMovieOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            Toast.makeText(SubmitMovieOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs for every outcome, including success, and only starts the unpaid-order
                    // screen when mTradeNo is not empty.
                    launchUnpaidSubmitOrder();
                }
                break;
                default:
                    break;
            }
        }
    };
    /**
     * Shows the resend countdown on the get-code view. At zero or below it stops both timer and
     * task and re-enables the view; the mTimer check keeps this reset to a single run.
     */
    private Handler mCountTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int time = (Integer) msg.obj;
                    mGetCodeTv.setText(time + "秒");
                    if (time <= 0) {
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTask.cancel();
                            mTimer = null;
                            mTask = null;
                            mGetCodeTv.setText(getString(R.string.submit_order_get_again));
                            mGetCodeTv.setEnabled(true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Updates the order countdown text once per second; the value comes from movieMinute after the
     * Timer thread has decremented it.
     */
    private Handler movieTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    long time = (Long) msg.obj;
                    StringFormatUtil.formatCountdown(countTextView, DateUtil.secondsToTime(time));
                    // Once time runs out the screen toasts a timeout and finishes. The finish
                    // happens even when the timer was already cleared.
                    if (time <= 0) {
                        if (movieTimer != null) {
                            movieTimer.cancel();
                            movieTask.cancel();
                            movieTimer = null;
                            movieTask = null;
                            countTextView.setText("15分钟");
                            countTextView.setEnabled(true);
                        }
                        ShowMessage.ShowToast(getApplicationContext(), "订单超时取消");
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles taps for the whole screen after the base class has seen the same click.
     */
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_back: {
                RecordUtils.onEvent(this, R.string.td_selectSeat_submit_order_back);
                AppUtils.hideSoftKeybord(this);
                // While time remains, leaving needs confirmation because leaving cancels the
                // order; after expiry it simply finishes.
                if (movieMinute > 0) {
                    countDownBack();
                } else {
                    finish();
                }
            }
            break;
            case R.id.pay_btn:
                // Blocks payment until handleSpecialPayWays has set mPaywaysLoaded, so
                // mThirdPayWay and the amount due reflect the loaded ways.
                if (!mPaywaysLoaded) {
                    ShowMessage.showToast(this, getString(R.string.pay_ways_is_loading));
                    return;
                }
                handlePayBtnEvent(null);
                break;
            case R.id.coupon_layout:
                RecordUtils.onEvent(this, R.string.td_selectSeat_submit_order_coupon);
                launchChangeCouponActivity();
                break;
            case R.id.get_code_tv:
                // Starts the captcha flow: the reply saves ThinkID, downLoadPic fetches the image
                // and the handler then opens ImgCodeDialog.
                AppApi.getThankId(this, this, mPhoneEdit.getText().toString().trim());
                break;
            case R.id.check_picture_img: {
                loadCheckPicture();
                break;
            }
            case R.id.balance_layout: {
                // Only flips the box; onCheckedChanged recomputes the amount due from the new
                // state.
                if (mBalanceChk.isChecked()) {
                    mBalanceChk.setChecked(false);
                } else {
                    mBalanceChk.setChecked(true);
                }

                break;
            }
            case R.id.phone_layout: {
                RecordUtils.onEvent(this, R.string.td_selectSeat_submit_order_bind_phone);
                new SubmitOrderUtil(mContext).bindPhoneNumber();
                break;
            }
            case R.id.more_pay_ways_layout: {
                // Replaces the one-row list with every pay way and resets the choice to the first
                // entry.
                handleMorePayways();
                break;
            }
        }
    }

    /**
     * Back while time remains opens the cancel confirmation and consumes the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // When the countdown is over, the missing break lets this case fall into default,
                // so the base class handles back as usual.
                if (movieMinute > 0) {
                    countDownBack();
                    flag = true;
                    break;
                }
            }
            default: {
                flag = super.onKeyDown(keyCode, event);
            }
            break;
        }

        return flag;
    }

    /**
     * 处理基本信息显示
     */
    private void handleBasicInfoDisplay() {

        // Called again after the detail reply, so every field here is recomputed from
        // moiveOrderPay each time.
        mWholeScrollView.setVisibility(View.VISIBLE);
        if (moiveOrderPay != null && !TextUtils.isEmpty(moiveOrderPay.getTotal_fee()))
            mTotalShouldPay = Double.valueOf(moiveOrderPay.getTotal_fee());
        // Film, cinema, schedule, seats and the intent order's balance are only applied for a
        // logged-in user; a guest sees only the total.
        if (mHasLogin && moiveOrderPay != null) {
            if (!TextUtils.isEmpty(moiveOrderPay.getUserBalance())) {
                mBalance = Double.valueOf(moiveOrderPay.getUserBalance());
            }
            if (!TextUtils.isEmpty(moiveOrderPay.getFilmName()))
                filmNameTextView.setText(moiveOrderPay.getFilmName());

            if (!TextUtils.isEmpty(moiveOrderPay.getCinemaName()))
                cinemaNameTextView.setText(moiveOrderPay.getCinemaName());

            Schedule schedule = moiveOrderPay.getSchedule();
            if (null != schedule) {
                String dataStr = schedule.getStartDate() + " " + schedule.getStartTime();
                SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                SimpleDateFormat format;
                // A showing on today's date is labelled as today; any other date is shown as month
                // and day, both with weekday and time in Chinese format.
                if (DateUtil.compareDate(schedule.getStartDate(), DateUtil.getDate(new Date())) == 0) {
                    format = new SimpleDateFormat("今天   E   HH:mm", Locale.CHINA);
                } else {
                    format = new SimpleDateFormat("MM月dd日   E   HH:mm", Locale.CHINA);
                }
                // On a parse failure the raw "date time" text is shown unchanged.
                try {
                    dataStr = format.format(parseFormat.parse(dataStr));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                screeningsTextView.setText(dataStr);
            }

            // Builds the seat text from the section name followed by each seat as row and column,
            // separated by spaces. For example, section "A" with seats (3,5) and (3,6) gives "A
            // 3排5座 3排6座"; with no section name it starts at the first seat.
            List<Seat> list = moiveOrderPay.getSelectedSeats();
            String seatStr = moiveOrderPay.getSectionName();
            if(null != list){
               // An empty seat list sets the seat count to 0, and that count is sent as the
               // payment amount.
               mTotalNum = list.size();
                for (Seat seat : list) {
                    String s = seat.getRowId() + "排" + seat.getColumnId() + "座";
                    if(seatStr == null) seatStr =  s;
                    else seatStr = seatStr +" "+ s;
                }
            }

            if(!TextUtils.isEmpty(seatStr)){
                seatTextView.setText(seatStr);
            }
        }

        // 处理余额显示
        LogUtils.i("mBalance-->" + mBalance);
        // A positive balance shows the balance row already ticked; a zero or negative balance
        // hides it, so no balance is subtracted from the amount due.
        if(!mHasLogin) mMoneyAboutLayout.setVisibility(View.GONE);
        else{
            mMoneyAboutLayout.setVisibility(View.VISIBLE);
            if (mBalance > 0) {
                mBalanceTv.setText("￥" + CommonUtils.formatMoney(new DecimalFormat().format(mBalance)));
                mBalanceChk.setChecked(true);
                mBalanceLayout.setVisibility(View.VISIBLE);
            } else {
                mBalanceChk.setChecked(false);
                mBalanceLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Kept as the single entry point for recomputing the amount due after coupon or pay-way
     * changes.
     */
    private void calculatePayNums() {

        handlePayWayLayoutAndNeedPayDisplay();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code falls through to the UnionPay result check at the end unless a branch
        // returns early.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case RESULTCODE_FOR_CARD_ID: {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String cardId = data.getStringExtra("cardId");
                        String cardName = data.getStringExtra("cardName");
                        // A chosen card is stored on the current pay way and the pay flow runs
                        // again with that id. This returns early, so it does not go back to the
                        // bank chooser and skips the UnionPay check.
                        if (!TextUtils.isEmpty(cardId)) {
                            mThirdPayWay.setCardId(cardId);
                            selectedCardName = cardName;
                            handlePayBtnEvent(cardId);
                            return;
                        }
                    }
                }
            }
            break;
            case COUPON_REQUEST_CODE: {
                handleCouponResult(data, resultCode);
            }
            break;
            // After a successful login the layout is switched and a buy check is sent; a cancelled
            // login returns before the UnionPay check.
            case LOGIN_ACTIVITY_REQUEST_CODE: {
                if (resultCode == RESULT_OK) {
                    ShowProgressDialog.ShowProgressOn(this, null, getString(R.string.submit_order_paying));
                    checkLoginStatus();
                    checkBuy();
                } else {
                    return;
                }
            }
            break;
            case REQUESTCODE_U: {
                handleUMPResult(data, resultCode);
            }
            break;
            default:
                break;
        }

        // 处理银联支付的返回。
        handleUnitResult(data);
    }

    /**
     * Reads pay_result from the returned extras: "success" goes straight to paySuccess with no
     * dialog, "fail" and "cancel" show an alert, and any other value does nothing.
     */
    private void handleUnitResult(Intent data) {
        if (data != null) {
            String msg = "";
            String str = data.getExtras().getString("pay_result");
            if (!TextUtils.isEmpty(str)) {
                if (str.equalsIgnoreCase("success")) {
                    msg = "支付成功！";
                    paySuccess();
                } else if (str.equalsIgnoreCase("fail")) {
                    msg = "支付失败！";
                } else if (str.equalsIgnoreCase("cancel")) {
                    msg = "用户取消了支付";
                }

                if (!TextUtils.isEmpty(msg) && !msg.equals("支付成功！")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("支付结果通知");
                    builder.setMessage(msg);
                    builder.setInverseBackgroundForced(true);
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }
    }

    /**
     * A null coupon in an OK result clears the coupon; a cancelled result keeps the previous one.
     * Either way the amount due is recomputed.
     */
    private void handleCouponResult(Intent data, int resultCode) {
        if (resultCode == RESULT_OK && data != null) {
            mCouponItem = (CouponItem) data.getSerializableExtra("coupon");
            LogUtils.i(mCouponItem == null ? "coupon is null" : mCouponItem.toString());
            if (mCouponItem != null) {
                String couponP = CommonUtils.formatMoney(mCouponItem.getValue());
                mCouponTv.setText(StringFormatUtil.getPriceStr(couponP));
                mCouponTv.setTextColor(getResources().getColor(R.color.orange));
                // The coupon value must be a numeric string, or parseDouble throws.
                mCouponPay = Double.parseDouble(mCouponItem.getValue());
            } else {
                mCouponItem = null;
                mCouponTv.setText(getString(R.string.use_coupon));
                mCouponTv.setTextColor(getResources().getColor(R.color.pay_content_text_color));
                mCouponPay = 0;
            }
        }

        calculatePayNums();
    }

    /**
     * The dialog's get-code button checks the network again and then runs the same SMS request as
     * the inline flow.
     */
    private void showImgCodeDialog() {
        ImgCodeDialog imgCodeDialog = new ImgCodeDialog(this, R.style.Activity_MyDialog);
        imgCodeDialog.setMobile(mPhoneEdit.getText().toString().trim());
        imgCodeDialog.setGetCodeClick(new ImgCodeDialog.GetCodeClick() {
            @Override
            public void getCode() {
                RecordUtils.onEvent(SubmitMovieOrderActivity.this, R.string.td_login_get_code);
                if (!CommonUtils.isNetworkAvailable(SubmitMovieOrderActivity.this)) {
                    ShowMessage.showToast(SubmitMovieOrderActivity.this, getString(R.string.network_not_available));
                } else {
                    handleGetCodeEvent();
                }
            }
        });
        imgCodeDialog.show();
        // The bitmap is set after show, using the image that downLoadPic has just stored.
        imgCodeDialog.setImag(bitmap);
    }

    /**
     * Downloads on a plain thread and stores the image in the bitmap field. The type string
     * becomes the message's what ("0", "1" or "2"); any other type leaves what at 0.
     */
    public void downLoadPic(final String imageUrl, final String type) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 开启一个网络链接
                    URL url = new URL(imageUrl);
                    // 获得连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    try {
                        conn.setDoInput(true);
                        conn.connect();
                        // 获得输入流
                        InputStream inputStream = conn.getInputStream();
                        try {
                            // 使用工厂把网络流转换为Bitmap
                            bitmap = BitmapFactory.decodeStream(inputStream);
                        } finally {
                            inputStream.close();
                        }
                    } finally {
                        conn.disconnect();
                    }
                    // 执行消息传递
                    Message msg = new Message();
                    if (type.equals("0")) {
                        msg.what = 0;
                    } else if (type.equals("1")) {
                        msg.what = 1;
                    } else if (type.equals("2")) {
                        msg.what = 2;
                    }
                    // Only what=2 opens a dialog in handler, so downloads of type "0" or "1" only
                    // update the field.
                    handler.sendMessage(msg);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Hides any progress dialog first, then dispatches on which AppApi request succeeded.
     */
    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        if (ShowProgressDialog.isDialogShowing())
            ShowProgressDialog.ShowProgressOff();
        switch (method) {
            // The reply must be a JSONObject with a ThinkID string. The ID is saved to the session
            // and appended to CHECK_CODE_URL to fetch the captcha image as type "2".
            case GET_THANKID_JSON:
                if (obj instanceof JSONObject) {
                    JSONObject jsonOBJ = (JSONObject) obj;
                    try {
                        String mThinkId = jsonOBJ.getString("ThinkID");
                        mSession.saveThinkId(mThinkId);
                        final String imgUrl = AppApi.CHECK_CODE_URL + mThinkId;
                        downLoadPic(imgUrl, "2");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ShowMessage.showToast(this, "获取验证码失败，请稍后重试");
                    }
                } else {
                    ShowMessage.showToast(this, "获取验证码失败，请稍后再试");
                }
                break;
            // Any reply that is not a PayPayWays is passed as null, which falls back to the
            // default pay ways.
            case PAY_GET_PAY_WAYS_JSON: {
                if (obj instanceof PayPayWays) {
                    PayPayWays payWays = (PayPayWays) obj;
                    handleSpecialPayWays(payWays);
                } else {
                    handleSpecialPayWays(null);
                }
            }
            break;
            case USER_QUICK_LOGIN_GET_CHECKCODE_JSON: {
                if (obj instanceof QuickLoginCheckCode) {
                    checkCode = (QuickLoginCheckCode) obj;
                    final String ThinkId = checkCode.getThinkId();
                    if (!TextUtils.isEmpty(ThinkId)) {
                        mSession.saveThinkId(ThinkId);
                    }

                    final String captcha = checkCode.getCaptcha();
                    // A captcha value of "1" shows the picture code row and loads its image; any
                    // other value hides the row, and isDataLegal then skips the picture code.
                    if ("1".equals(captcha)) {
                        loadCheckPicture();
                    } else {
                        mCheckPictureLayout.setVisibility(View.GONE);
                    }

                    ShowMessage.ShowToast(mContext, "发送成功");

                } else {
                    ShowMessage.ShowToast(mContext, "发送失败");
                }
            }
            break;
            case USER_QUICK_LOGIN_JSON:
                if (obj instanceof QuickLoginUser) {
                    QuickLoginUser loginUser = (QuickLoginUser) obj;
                    handleQuickLogin(loginUser);

                    // Calls setPayBtnStatus(false) and queues a single message 0 on mBtnHandler
                    // after three seconds; removing pending ones first keeps only one queued.
                    setPayBtnStatus(false);
                    mBtnHandler.removeMessages(0);
                    mBtnHandler.sendEmptyMessageDelayed(0, 3000);
                }
                break;
            case GOODS_DETAIL_CHECK_BUY_JSON:
                ShowProgress.ShowProgressOff();
                // The CheckBuy content is not read; only the mBtnHandler message is rescheduled.
                if (obj instanceof CheckBuy) {
                    CheckBuy buy = (CheckBuy) obj;
                    mBtnHandler.removeMessages(0);
                    mBtnHandler.sendEmptyMessageDelayed(0, 2000);
                }
                break;
            // The reply's class decides the flow: balance, WAP page, Alipay SDK, UnionPay plugin,
            // Dallanex activity or WeChat request. Each branch hides the progress dialog, some
            // within the called method.
            case PAY_PAYMENT_PAY_JSON:
                if (obj instanceof BalancePayEntity) {
                    BalancePayEntity balancePayEntity = (BalancePayEntity) obj;
                    handleBalancePay(balancePayEntity);

                    setPayBtnStatus(false);
                    mBtnHandler.removeMessages(0);
                    mBtnHandler.sendEmptyMessageDelayed(0, 2000);
                    if (ShowProgressDialog.isDialogShowing())
                        ShowProgressDialog.ShowProgressOff();
                } else if (obj instanceof PayWap) {
                    PayWap payWap = (PayWap) obj;
                    launchPayWapActivity(payWap);

                    setPayBtnStatus(false);
                    mBtnHandler.removeMessages(0);
                    mBtnHandler.sendEmptyMessageDelayed(0, 2000);
                    if (ShowProgressDialog.isDialogShowing())
                        ShowProgressDialog.ShowProgressOff();
                } else if (obj instanceof AlipayMiniEntity) {
                    AlipayMiniEntity alipayMiniEntity = (AlipayMiniEntity) obj;
                    // alipayMini itself sets the button state, the delayed message and the dialog
                    // hiding.
                    alipayMini(alipayMiniEntity);

                } else if (obj instanceof UnionPayEntity) {
                    UnionPayEntity unionPayEntity = (UnionPayEntity) obj;
                    doUnionPay(unionPayEntity);

                    if (ShowProgressDialog.isDialogShowing())
                        ShowProgressDialog.ShowProgressOff();
                } else if (obj instanceof UMPPayEntity) {
                    UMPPayEntity umpPayEntity = (UMPPayEntity) obj;
                    launchUMPPay(umpPayEntity);
                    LogUtils.i("U付的处理逻辑... umpPayEntity-->" + umpPayEntity);

                    setPayBtnStatus(false);
                    mBtnHandler.removeMessages(0);
                    mBtnHandler.sendEmptyMessageDelayed(0, 3000);
                    if (ShowProgressDialog.isDialogShowing())
                        ShowProgressDialog.ShowProgressOff();
                } else if (obj instanceof WeiXinPayEntity) {
                    WeiXinPayEntity weiXinPayEntity = (WeiXinPayEntity) obj;
                    handleWeiXinPayResult(weiXinPayEntity);

                    setPayBtnStatus(false);
                    mBtnHandler.removeMessages(0);
                    mBtnHandler.sendEmptyMessageDelayed(0, 3000);
                    if (ShowProgressDialog.isDialogShowing())
                        ShowProgressDialog.ShowProgressOff();
                }
                break;
            case ORDER_CANCEL_ORDER_JSON:
                // A String reply is the server's message; it is toasted and the screen finishes
                // because the order no longer exists.
                if (obj != null) {
                    if (obj instanceof String) {
                        String cancelOrderResult = (String) obj;
                        ShowMessage.ShowToast(getApplicationContext(), cancelOrderResult);
                        finish();
                    }
                }
                break;
            case MOVIE_GET_FILM_ORDER_DETAIL_JSON:
                // Builds a fresh MoiveOrderPay from the detail, but only its trade number is used,
                // through initOriginalData. The balance and section name are written onto the
                // intent's moiveOrderPay, which is what initDisplay reads.
                if(obj instanceof OrderDetail){
                    orderDetail = (OrderDetail) obj;
                    if(null != orderDetail){
                        MoiveOrderPay moiveOrderPayDetail = new MoiveOrderPay(orderDetail.getTrade_no(),
                                orderDetail.getFilm().getFilmName(),
                                orderDetail.getCinema().getCinemaName(),
                                orderDetail.getSchedule(),
                                orderDetail.getSection().getSeats(),
                                orderDetail.getTotal_fee());
                        moiveOrderPayDetail.setExpire_time(orderDetail.getExpire_time());
                        moiveOrderPayDetail.setService_time(orderDetail.getService_time());
                        moiveOrderPay.setUserBalance(orderDetail.getUserYuE());
                        moiveOrderPay.setSectionName(orderDetail.getSection().getSectionName());
                        initOriginalData(moiveOrderPayDetail);
                        initDisplay();
                    }
                }
                break;
        }
    }

    /**
     * Hides any progress dialog first, then dispatches on which request failed.
     */
    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        if (ShowProgressDialog.isDialogShowing())
            ShowProgressDialog.ShowProgressOff();
        switch (method) {
            // Both branches fall back to default pay ways, so a failed pay-way request still marks
            // them loaded.
            case PAY_GET_PAY_WAYS_JSON:
                if (statusCode instanceof ResponseErrorMessage) {
                    handleSpecialPayWays(null);
                } else {
                    handleSpecialPayWays(null);
                }
                break;
            case USER_QUICK_LOGIN_GET_CHECKCODE_JSON:
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    if (errorMessage != null
                            && !TextUtils.isEmpty(errorMessage.getMessage())) {
                        ShowMessage.showToast(this, errorMessage.getMessage());
                    }
                }
                break;
            case USER_QUICK_LOGIN_JSON:
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    if (errorMessage != null
                            && !TextUtils.isEmpty(errorMessage.getMessage())) {
                        ShowMessage.showToast(this, errorMessage.getMessage());
                    }
                }
                break;
            case PAY_PAYMENT_PAY_JSON: {
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    int codeInt = errorMessage.getCode();
                    // Code 10001 shows a dialog about setting a payment password, and codes 10002
                    // and 10003 show the server message in the same dialog, both after resetPCode.
                    if(errorMessage != null && errorMessage.getCode() == 10001){
                        resetPCode();
                        showPcodeDialog("使用余额需要设置支付密码,是否去设置?", codeInt);
                        setPayBtnStatus(false);
                        mBtnHandler.removeMessages(0);
                        mBtnHandler.sendEmptyMessageDelayed(0, 2000);
                        if (ShowProgressDialog.isDialogShowing())
                            ShowProgressDialog.ShowProgressOff();
                    }else if (errorMessage != null && (codeInt == 10002 || codeInt == 10003)) {
                        resetPCode();
                        showPcodeDialog(errorMessage.getMessage(), codeInt);
                        setPayBtnStatus(false);
                        mBtnHandler.removeMessages(0);
                        mBtnHandler.sendEmptyMessageDelayed(0, 2000);
                        if (ShowProgressDialog.isDialogShowing())
                            ShowProgressDialog.ShowProgressOff();
                    } else if (codeInt == 542) {
                        payResultDialog = new WelrolioMultiDialogRound(
                                this, R.style.WelrolioDialog_null,
                                getString(R.string.warm_pormpt),
                                errorMessage.getMessage(),
                                getString(R.string.cancel),
                                getString(R.string.ok), cancelOnClickListener, sureOnClickListener);

                        payResultDialog.show();

                    } else if (codeInt == 543) {
                        Intent intent = new Intent(this,BuyResultActivity.class);
                        intent.putExtra("trade_no", mTradeNo);
                        intent.putExtra("fr", mFrom);
                        intent.putExtra("bid", mBid);
                        startActivity(intent);
                        ActivitiesManager.getInstance().popSpecialActivity(SubmitMovieOrderActivity.class);
                    }

                    // This chain runs separately from the one above, so a code from 0 to 999 is
                    // toasted here and again in the final else below unless it is 41; code 542,
                    // for example, shows its dialog and two toasts.
                    if (errorMessage != null && codeInt >= 0 && codeInt < 1000) {
                        ShowMessage.showToast(this, errorMessage.getMessage());
                        mBtnHandler.removeMessages(0);
                        mBtnHandler.sendEmptyMessageDelayed(0, 2000);
                    }

                    // Code 1006 clears the token, uid and safe code and opens login for a result;
                    // the LOGIN_ACTIVITY_REQUEST_CODE branch of onActivityResult then re-checks
                    // the state.
                    if (codeInt == 1006) {
                        try {
                            mSession.setToken("");
                            mSession.setUid("");
                            mSession.setSafe_code("0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        CommonUtils.launchActivityForResult(this, LoginActivity.class, LOGIN_ACTIVITY_REQUEST_CODE);

                        setPayBtnStatus(false);
                        mBtnHandler.removeMessages(0);
                        mBtnHandler.sendEmptyMessageDelayed(0, 2000);
                        if (ShowProgressDialog.isDialogShowing())
                            ShowProgressDialog.ShowProgressOff();
                    } else if (codeInt == 41) {// 该手机号不能登陆
                        // Code 41 opens a dialog whose OK leads to onOkBtnClick with
                        // PHONE_CANNOT_LOGIN_CASE, which opens the login screen.
                        mBtnHandler.removeMessages(0);
                        mBtnHandler.sendEmptyMessageDelayed(0, 2000);
                        if (ShowProgressDialog.isDialogShowing())
                            ShowProgressDialog.ShowProgressOff();
                        BaseHelper.showDialog(this,
                                getString(R.string.warm_pormpt),
                                getString(R.string.submit_order_phone_cannot_login),
                                R.drawable.quick_login_notice, this, PHONE_CANNOT_LOGIN_CASE);
                    }
                    else {
                        // Every other code, including 10001 to 10003, also toasts the server
                        // message if there is one.
                        if (errorMessage != null
                                && !TextUtils.isEmpty(errorMessage.getMessage())) {
                            ShowMessage.ShowToast(mContext,
                                    errorMessage.getMessage());
                        }
                    }
                }
            }
            break;
            case ORDER_CANCEL_ORDER_JSON:
                // A failed cancel still finishes the screen, after toasting the server message
                // when one is present.
                if (statusCode != null && statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    ShowMessage.ShowToast(getApplicationContext(), errorMessage.getMessage());

                }
                finish();
                break;
            case GET_MC_JSON:
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    int codeInt = errorMessage.getCode();
                    // Code 10004 opens BindNumNoMoneyActivity, code 10005 opens
                    // BindNumberHaveMoneyFirstActivity, and any other code is toasted.
                    if (codeInt == 10004) {
                        Intent intent = new Intent(this,
                                BindNumNoMoneyActivity.class);
                        startActivity(intent);
                    } else if (10005 == codeInt) {
                        Intent intent = new Intent(this,
                                BindNumberHaveMoneyFirstActivity.class);
                        startActivity(intent);
                    } else {
                        ShowMessage.showToast(this,
                                errorMessage.getMessage());
                    }
                }
                break;
        }
    }

    /**
     * 发送支付日志接口
     *
     * @param pay_type 支付方式类型
     * @param act_type 行为类型 ：start 启动支付 , success 支付成功 , failed 支付失败
     * @param pay_ret  支付返回码
     */
    private void sendPayLog(int pay_type, String act_type, String pay_ret) {
        // Uses mTradeNo at call time, so logs sent after a redirect carry the redirected trade
        // number; pay_type 11 is sent by the Alipay path and 4 by UnionPay.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pay_type", "" + pay_type);
        params.put("act_type", act_type);
        params.put("trade_no", mTradeNo);
        params.put("goods_id", mGoodsId);
        params.put("pay_ret", pay_ret);
        AppApi.getPaymentLog(mContext, this, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the trade number means a handler message that arrives after destruction cannot
        // open the unpaid-order screen.
        mTradeNo = "";
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }

        if (movieTimer != null) {
            movieTimer.cancel();
            movieTimer = null;
        }

        if (movieTask != null) {
            movieTask.cancel();
            movieTask = null;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


        // Only records the analytics event; the amount and pay-way row are then recomputed from
        // the new box state.
        if (isChecked) {
            RecordUtils.onEvent(mContext, R.string.td_selectSeat_submit_order_check_balance);
        } else {
            RecordUtils.onEvent(mContext, R.string.td_selectSeat_submit_order_uncheck_balance);
        }

        handlePayWayLayoutAndNeedPayDisplay();
    }

    /**
     * Shows the total, then computes the amount due. For example, total 70, balance 20.5 ticked
     * and coupon 10 give 39.5; with balance 100 the result is -40, which shows 0 and hides the
     * pay-way row.
     */
    private void handlePayWayLayoutAndNeedPayDisplay() {

        LogUtils.i("handlePayWayLayoutAndNeedPayDisplay() 111");

        String total = String.valueOf(mTotalShouldPay);
        StringFormatUtil.formatGoodsPrice(totalPricesTv, total);

        // 使用余额的情况
        if (mBalanceLayout.getVisibility() == View.VISIBLE && mBalanceChk.isChecked()) {
            mNeedToPay = mTotalShouldPay - mBalance - mCouponPay;
        } else {
            mNeedToPay = mTotalShouldPay - mCouponPay;
        }

        // Rounds half-up to two decimals via BigDecimal of the double, so small float errors such
        // as 39.499999 become 39.5.
        mNeedToPay = new BigDecimal(mNeedToPay).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (mNeedToPay <= 0) {
            mPayBtn.setText("确认支付 0元");
            mPayWayLayout.setVisibility(View.GONE);
        } else {
            mPayBtn.setText("确认支付 " + CommonUtils.formatMoney(String.valueOf(mNeedToPay)) + "元");
            // Even with a positive amount, the pay-way row stays hidden until a non-empty pay-way
            // list exists.
            if (mWholeThirdPayWay != null && mWholeThirdPayWay.size() > 0) {
                mPayWayLayout.setVisibility(View.VISIBLE);
            } else {
                mPayWayLayout.setVisibility(View.GONE);
            }

        }
        LogUtils.i("mNeedToPay,mTotalShouldPay,mBalance,mCouponPay-->" + mNeedToPay + "," + mTotalShouldPay + "," + mBalance + "," + mCouponPay);

    }

    protected void handleSpecialPayWays(PayPayWays payPayWays) {
        mPayWaysLoadingLayout.setVisibility(View.GONE);
        // Set before checking the data, so payment is allowed even when the fallback lists are
        // used.
        mPaywaysLoaded = true;
        if (payPayWays == null) {
            useDefaultPayWays();
        } else {
            String flag = payPayWays.getFlag();
            // Flag "0" and a missing payload use the cached or built-in lists, "1" uses the server
            // list, and any other flag leaves the list untouched.
            if ("0".equals(flag)) {
                useDefaultPayWays();
            } else if ("1".equals(flag)) {
                Payways payways = payPayWays.getData();
                useSpecialPayWays(payways);
            }
        }

    }

    /**
     * Builds mWholeThirdPayWay from the server list, moving the last successful pay way to the top
     * when the server still offers it; pay ids must be numeric strings because they go through
     * parseInt.
     */
    protected void useSpecialPayWays(Payways payways) {

        if (payways == null) {
            useDefaultPayWays();
        } else {
            LogUtils.i("useSpecialPayWays()");
            LogUtils.i("payways-->" + payways.toString());
            // Stored by paySuccess after a completed payment; it carries isRecently and possibly a
            // cached card id.
            Payway recentlyPayway = (Payway) mSession.getObj("recently_pay_way");

            List<Payway> thirdPayWays = payways.getPayways();
            if (thirdPayWays == null) {
                thirdPayWays = new ArrayList<Payway>();
            }

            // 判断返回的渠道集合中是否包含了最近一次支付
            boolean containRecently = false;
            mWholeThirdPayWay = new ArrayList<Payway>();
            // With a recent way, each entry with another id is kept, and id 8 is always kept. For
            // example, server ids [1, 8, 6] with recent 6 give [1, 8], then [recent 6, 1, 8] once
            // the recent way is inserted first.
            for(Payway payway : thirdPayWays){
                // 特殊处理最近一次支付(防止最近一次支付重复显示)
                if(recentlyPayway != null){
                    if(!payway.getPayId().equals(recentlyPayway.getPayId()) && Integer.parseInt(payway.getPayId())!= 8){
                        mWholeThirdPayWay.add(payway);
                    }

                    if(Integer.parseInt(payway.getPayId()) == 8){
                        mWholeThirdPayWay.add(payway);
                    }

                    if(payway.getPayId().equals(recentlyPayway.getPayId())){
                        containRecently = true;
                    }
                }else{
                    mWholeThirdPayWay.add(payway);
                }
            }
            // A recent way the server no longer offers is dropped, and every returned way is
            // listed in server order.
            if(recentlyPayway != null && containRecently){
                if(mWholeThirdPayWay.size() <= 0){
                    mWholeThirdPayWay.add(recentlyPayway);
                }else{
                    mWholeThirdPayWay.add(0, recentlyPayway);
                }
            }

            // When the recent way is still offered, only the first row is shown and the rest wait
            // behind "more pay ways".
            if (mWholeThirdPayWay != null && mWholeThirdPayWay.size() >= 1 && containRecently) {
                mPayWaysListAdapter = new PayWaysListAdapter(SubmitMovieOrderActivity.this, mWholeThirdPayWay.subList(0, 1));
                mPayWaysListView.setAdapter(mPayWaysListAdapter);

            }else{
                mPayWaysListAdapter = new PayWaysListAdapter(SubmitMovieOrderActivity.this, mWholeThirdPayWay);
                mPayWaysListView.setAdapter(mPayWaysListAdapter);
            }

            // 优惠券
            Payway coupon = payways.getCoupon();
            // The coupon row is shown in both branches; only the arrow, the placeholder pay way
            // and the reset of mCouponPay differ.
            if (coupon != null) {
                mCouponLayout.setVisibility(View.VISIBLE);
                mCouponArrowImg.setVisibility(View.VISIBLE);
                mThirdPayWay = new Payway();
                mThirdPayWay.setPayId(coupon.getPayId());
                mThirdPayWay.setPayName(coupon.getPayName());
            } else {
                mCouponLayout.setVisibility(View.VISIBLE);
                mCouponPay = 0;
            }

            // 选出第一个付款方式作为默认的付款方式
            if(mWholeThirdPayWay != null){
                // The first list entry replaces the coupon placeholder as the selected way
                // whenever the list is not empty.
                if(mWholeThirdPayWay.size() > 0){
                    mThirdPayWay = mWholeThirdPayWay.get(0);
                    mPayWayLayout.setVisibility(View.VISIBLE);
                }
            }

            // 实际支付金额
            mNeedToPay = mTotalShouldPay
                    - ((mBalanceLayout.getVisibility() == View.VISIBLE && mBalanceChk.isChecked()) ? mBalance : 0)
                    - mCouponPay;
            // The figure computed just above subtracts the balance only when the balance row is
            // shown and ticked, the same as handlePayWayLayoutAndNeedPayDisplay.
            mNeedToPay = new BigDecimal(mNeedToPay).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (mNeedToPay <= 0) {
                mPayBtn.setText("确认支付 0元");
                mPayWayLayout.setVisibility(View.GONE);
            } else {
                mPayBtn.setText("确认支付 " + CommonUtils.formatMoney(String.valueOf(mNeedToPay)) + "元");
            }


            if (mNeedToPay > 0) {
                // Visibility follows the server's own list size, and the more-pay-ways row appears
                // only when the recent way was found.
                if (thirdPayWays != null && thirdPayWays.size() > 0) {
                    mPayWayLayout.setVisibility(View.VISIBLE);
                    if (containRecently) {
                        mMorePayWaysLayout.setVisibility(View.VISIBLE);
                    } else {
                        LogUtils.i("recentlyPayway is null");
                        mMorePayWaysLayout.setVisibility(View.GONE);
                    }
                } else {
                    mPayWayLayout.setVisibility(View.GONE);
                }
            } else {
                mPayWayLayout.setVisibility(View.GONE);
            }

        }


    }


    /**
     * Uses pay ways cached in the session, or the built-in list when none are cached. Unlike the
     * server path, the recent way is inserted at the top whenever it exists, whether or not the
     * list offers it.
     */
    protected void useDefaultPayWays() {
        LogUtils.i("useDefaultPayWays()");
        Payway recentlyPayway = (Payway) mSession.getObj("recently_pay_way");
        Payways payways = (Payways) mSession.getObj("local_payways_name");
        if (payways != null) {// 本地存的可用付款方式
            List<Payway> thirdPayWays = payways.getPayways();
            // An empty cached list hides the pay-way row and returns before the more-pay-ways
            // check at the end.
            if (thirdPayWays != null && thirdPayWays.size() > 0) {
                // 优惠券
                Payway coupon = payways.getCoupon();
                if (coupon != null) {
                    mCouponLayout.setVisibility(View.VISIBLE);
                    mCouponArrowImg.setVisibility(View.VISIBLE);
                    mThirdPayWay = new Payway();
                    mThirdPayWay.setPayId(coupon.getPayId());
                    mThirdPayWay.setPayName(coupon.getPayName());
                } else {
                    // Without a coupon entry the coupon row is hidden here, whereas the server
                    // path keeps it visible.
                    mCouponLayout.setVisibility(View.GONE);
                    mCouponPay = 0;
                }

                mWholeThirdPayWay = new ArrayList<Payway>();
                for(Payway payway : thirdPayWays){
                    if(recentlyPayway != null){
                        if(!payway.getPayId().equals(recentlyPayway.getPayId()) && Integer.parseInt(payway.getPayId())!= 8){
                            mWholeThirdPayWay.add(payway);
                        }

                        if(Integer.parseInt(payway.getPayId()) == 8){
                            mWholeThirdPayWay.add(payway);
                        }
                    }else{
                        mWholeThirdPayWay.add(payway);
                    }
                }
                if(recentlyPayway != null){
                    if(thirdPayWays.size() <= 0){
                        mWholeThirdPayWay.add(recentlyPayway);
                    }else{
                        mWholeThirdPayWay.add(0, recentlyPayway);
                    }
                }

                mPayWayLayout.setVisibility(View.VISIBLE);
                mThirdPayWay = mWholeThirdPayWay.get(0);
                // Only more than two entries with a recent way collapse to one row; with exactly
                // two both stay visible. For example, cached [1, 6, 8] with recent 6 become [6, 1,
                // 8] and show only 6.
                if (mWholeThirdPayWay != null
                        && mWholeThirdPayWay.size() > 2 && recentlyPayway != null) {

                    mPayWaysListAdapter = new PayWaysListAdapter(SubmitMovieOrderActivity.this, mWholeThirdPayWay.subList(0, 1));
                    mPayWaysListView.setAdapter(mPayWaysListAdapter);

                } else {
                    mPayWaysListAdapter = new PayWaysListAdapter(SubmitMovieOrderActivity.this, mWholeThirdPayWay);
                    mPayWaysListView.setAdapter(mPayWaysListAdapter);
                }

                calculatePayNums();
            } else {
                mPayWayLayout.setVisibility(View.GONE);
                return;
            }
        } else {//没有缓存付款方式，使用写死的。
            LogUtils.i("useLocalPayWays()");
            // The built-in list is filtered the same way, and the recent way is inserted only if
            // something survives the filter.
            List<Payway> thirdPayWays = getLocalPayWays().getPayways();
            mWholeThirdPayWay = new ArrayList<Payway>();
            for(Payway payway : thirdPayWays){
                if(recentlyPayway != null){
                    if(!payway.getPayId().equals(recentlyPayway.getPayId()) && Integer.parseInt(payway.getPayId())!= 8){
                        mWholeThirdPayWay.add(payway);
                    }

                    if(Integer.parseInt(payway.getPayId()) == 8){
                        mWholeThirdPayWay.add(payway);
                    }
                }else{
                    mWholeThirdPayWay.add(payway);
                }
            }
            if (recentlyPayway != null && mWholeThirdPayWay.size() > 0) {
                mWholeThirdPayWay.add(0, recentlyPayway);
            }
            mPayWayLayout.setVisibility(View.VISIBLE);
            mThirdPayWay = mWholeThirdPayWay.get(0);
            // Here one row is shown as soon as there are two entries and a recent way, a lower
            // threshold than the cached branch above.
            if (mWholeThirdPayWay != null && mWholeThirdPayWay.size() > 1 && recentlyPayway != null) {
                mPayWaysListAdapter = new PayWaysListAdapter(SubmitMovieOrderActivity.this, mWholeThirdPayWay.subList(0, 1));
                mPayWaysListView.setAdapter(mPayWaysListAdapter);

            } else {
                mPayWaysListAdapter = new PayWaysListAdapter(SubmitMovieOrderActivity.this, mWholeThirdPayWay);
                mPayWaysListView.setAdapter(mPayWaysListAdapter);
            }

            calculatePayNums();
        }
        // The more row appears for a recent way with more than one entry; with one entry its
        // visibility is left as it was.
        if (recentlyPayway != null) {
            LogUtils.i("recentlyPayway-->" + recentlyPayway.toString());
            if (mWholeThirdPayWay != null && mWholeThirdPayWay.size() > 1) {
                mMorePayWaysLayout.setVisibility(View.VISIBLE);
            }
        } else {
            LogUtils.i("recentlyPayway is null");
            mMorePayWaysLayout.setVisibility(View.GONE);
        }
    }

    // 本地存的可用付款方式
    protected Payways getLocalPayWays() {
        return LocalPayWaysUtils.getLocalPayways(this);
    }


    /**
     * Compares the displayed coupon label to decide whether coupons are allowed; a matching label
     * shows a notice and clears any coupon instead of opening the picker.
     */
    private void launchChangeCouponActivity() {
        if (mCouponTv.getText().toString().trim().equals("不支持使用")) {
            dialog2 = new WelrolioDialog(mContext, R.style.WelrolioDialog_1, "提示",
                    "该活动类型不支持使用抵用券", "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                    mCouponItem = null;
                    mCouponTv.setText(getString(R.string.no_support_vouchers));
                    mCouponTv.setTextColor(getResources().getColor(
                            R.color.pay_label_text_color_light_gray));
                    mCouponPay = 0;
                }
            });
            dialog2.setCancelable(true);
            dialog2.show();
        } else {
            Intent intent = new Intent(this, ChangeCouponActivity.class);
            if(null != moiveOrderPay){
                // otype 3 and the trade number go to ChangeCouponActivity, along with the current
                // coupon id so the picker can show it; the choice returns through
                // COUPON_REQUEST_CODE.
                intent.putExtra("otype",3);
                if (mCouponItem != null) {
                    intent.putExtra("couponId", mCouponItem.getCoupon_id());
                }
                if(!TextUtils.isEmpty(mTradeNo))
                    intent.putExtra("trade_no_extra", mTradeNo);
            }
            startActivityForResult(intent, COUPON_REQUEST_CODE);
        }
    }

    /**
     * 处理支付事件
     *
     * @param cardId 银行卡id
     */
    private void handlePayBtnEvent(String cardId) {
        // 数据校验
        if (isDataLegal()) {
            // 是否登录
            if (!CommonUtils.hasLogin(mSession)) {
                // A guest is logged in first using the phone and code; the USER_QUICK_LOGIN_JSON
                // reply then stores the session and runs checkBuy.
                setPayBtnStatus(false);
                ShowProgressDialog.ShowProgressOn(this, null, getString(R.string.submit_order_paying));
                quickLogin();
            } else {
                // Only a first-time online-bank choice with no card goes to the bank list; its
                // result calls back here with the card id.
                if (TextUtils.isEmpty(cardId) && isPreBankSelected()) {
                    launchChooseBankActivity();
                } else {
                    // 支付
                    pay(cardId);
                }
            }
        }

    }

    /**
     * 支付
     *
     * @param cardId 银行卡号
     */
    private void pay(String cardId) {

        // Gathers the order, balance, coupon and pay-way choices into one request; the reply's
        // type picks the flow in onSuccess.
        setPayBtnStatus(false);
        ShowProgressDialog.ShowProgressOn(this, null, getString(R.string.submit_order_paying));

        GroupBuyApplication groupPurchaseApp = (GroupBuyApplication) getApplication();
        String source = groupPurchaseApp.getChannelCode();
        String paysource = "200";
        String uid = mSession.getUid();
        String coupon_id=null;
        if (mCouponItem != null) {
            coupon_id = mCouponItem.getCoupon_id();
        }

        // With no pay way selected, third-party type "0" is sent and the event is recorded as a
        // balance payment.
        String thirdPayType = String.valueOf(0);
        if (mThirdPayWay == null) {
            RecordUtils.onEvent(this,R.string.td_selectSeat_submit_order_confirm_pay, getString(R.string.submit_order_balance_pay));
        }else{
            thirdPayType = mThirdPayWay.getPayId();
            RecordUtils.onEvent(this,R.string.td_selectSeat_submit_order_confirm_pay,mThirdPayWay.getPayName());
        }

        // The balance is only requested when its row is visible and ticked, matching how the
        // amount due was computed.
        String is_balance = "0";
        if (mBalanceLayout.getVisibility() == View.VISIBLE && mBalanceChk.isChecked()) {
            is_balance = "1";
        }

        // 添加card_id
        String card_id = cardId;
        // With no card id passed in, a recent pay way reuses the card id it cached from an earlier
        // payment.
        if (TextUtils.isEmpty(card_id) && mThirdPayWay != null && mThirdPayWay.isRecently()) {// 从缓存拿
            String temp = mThirdPayWay.getCardId();
            if (!Tools.isNull(temp)) {
                card_id = temp;
            }
        }

        String pcode = mSession.getSafe_code();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("amount", mTotalNum);
        // The trade number comes from the intent's order, not from mTradeNo, so a redirected
        // number is not sent here.
        params.put("trade_no", moiveOrderPay.getTrade_no());
        params.put("is_balance", is_balance);
        params.put("source", source);
        params.put("thirdPayType", thirdPayType);
        params.put("goods_id", goods_id);
        params.put("paysource", paysource);
        params.put("pcode", pcode);
        if (!TextUtils.isEmpty(card_id)) {
            params.put("card_id", card_id);
        }
        params.put("coupon_id", coupon_id);
        params.put("from", mFrom);
        // The selected pay id must be numeric, since it is parsed to pick the request variant; "0"
        // is used when no way is selected.
        AppApi.payPayment(this, this, params, Integer.parseInt(mThirdPayWay == null ? String
                .valueOf(0) : mThirdPayWay.getPayId()));

    }

    /**
     * 效验数据
     *
     * @return true，数据合法，false，数据不合法
     */
    private boolean isDataLegal() {
        // Checks input only for a guest: an 11-character phone, a non-empty SMS code, and a
        // picture code when that row is visible. A 10-character phone, for example, shows the
        // format toast and stops here.
        if (!CommonUtils.hasLogin(mSession)) {
            // 未登录时判断
            String phone = mPhoneEdit.getText().toString();
            String code = mCodeEdit.getText().toString();
            String pictureCode = mCheckPictureEdit.getText().toString();
            if (Tools.isNull(phone)) {
                ShowMessage.showToast(this, getString(R.string.submit_order_input_phone_hint));
                CommonUtils.doShake(this, mPhoneEdit);
                return false;
            } else if (phone.length() != 11) {
                ShowMessage.showToast(this, getString(R.string.submit_order_input_phone_error));
                return false;
            } else if (Tools.isNull(code)) {
                ShowMessage.showToast(this, getString(R.string.submit_order_code_hint));
                CommonUtils.doShake(this, mCodeEdit);
                return false;
            } else if (mCheckPictureLayout.getVisibility() == View.VISIBLE && Tools.isNull(pictureCode)) {
                ShowMessage.showToast(this, getString(R.string.submit_order_input_picture_code));
                CommonUtils.doShake(this, mCheckPictureEdit);
                return false;
            }
        }
        return true;
    }

    private void handleBalancePay(BalancePayEntity payEntity) {
        if (payEntity != null) {
            // Any redirect trade number is applied before status handling, so later screens use
            // it.
            RedirectTradeInfo redirectTradeInfo = payEntity.getRedirectTradeInfo();
            handleRedirectTradeInfo(redirectTradeInfo);
            TradeMessage tradeMessage = payEntity.getTradeMessage();
            // 有[tradeMessage]时按交易状态处理，否则按未付款订单处理
            if (tradeMessage != null) {
                String tradeNo = tradeMessage.getTrade_no();
                String tradeStatus = tradeMessage.getTradeTuangouStatus();
                // Status "1" removes this screen and opens the result screen for the returned
                // trade number; other statuses do nothing.
                if ("1".equals(tradeStatus)) {
                    RecordUtils.onEvent(this, R.string.td_submit_movie_balance_pay_success);// 使用余额支付成功！
                    ActivitiesManager.getInstance().popSpecialActivity(SubmitMovieOrderActivity.class);
                    Intent intent = new Intent(this,BuyResultActivity.class);
                    intent.putExtra("trade_no", tradeNo);
                    intent.putExtra("fr", mFrom);
                    intent.putExtra("bid", mBid);
                    startActivity(intent);
                }
            } else {//使用余额支付失败
                // A reply without trade info sends the user to the unpaid-order screen for the
                // current mTradeNo.
                launchUnpaidSubmitOrder();
            }

        }
    }

    /**
     * 支付宝支付
     */
    private void alipayMini(AlipayMiniEntity alipayMiniEntity) {
        // Starts the SDK payment, then calls setPayBtnStatus(false), queues one delayed
        // mBtnHandler message and hides the progress dialog.
        payAlipayMini(alipayMiniEntity);

        setPayBtnStatus(false);
        mBtnHandler.removeMessages(0);
        mBtnHandler.sendEmptyMessageDelayed(0, 3000);
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();
        }
    }

    /**
     * 调用支付宝极简支持SDK 进行支付
     */
    private void payAlipayMini(AlipayMiniEntity alipayMiniEntity) {

        // A missing entity is only logged; missing pay info opens the unpaid-order screen.
        if (alipayMiniEntity == null) {
            LogUtils.d("支付宝极简支付出错");
        } else {
            RedirectTradeInfo redirectTradeInfo = alipayMiniEntity.getRedirectTradeInfo();
            handleRedirectTradeInfo(redirectTradeInfo);
            PayInfo payInfo = alipayMiniEntity.getPayInfo();
            if (payInfo == null) {
                LogUtils.d("支付宝极简支付出错");
                launchUnpaidSubmitOrder();
            } else {
                final String info = payInfo.getInfo();
                final Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {

                        // PayTask.pay blocks, so it runs on its own thread and hands the result
                        // string to mAliHandler as what=1.
                        PayTask alipay = new PayTask(SubmitMovieOrderActivity.this);
                        String result = alipay.pay(info, true);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        mAliHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                // The start log is sent from the main thread right after the thread starts, before
                // any result exists.
                sendPayLog(11, "start", "");

            }
        }

    }

    /**
     * A missing URL sends the user to the unpaid-order screen; otherwise PayWapActivity gets the
     * URL, trade number, the movie flag 1 and a title chosen by pay id.
     */
    private void launchPayWapActivity(PayWap payWap) {
        if (payWap == null) {
            LogUtils.i("wap支付出错");
        } else {
            RedirectTradeInfo redirectTradeInfo = payWap.getRedirectTradeInfo();
            handleRedirectTradeInfo(redirectTradeInfo);
            String url = payWap.getUrl();
            int payId = payWap.getPayId();
            if (Tools.isNull(url)) {
                launchUnpaidSubmitOrder();
            } else {
                Intent intent = new Intent(this, PayWapActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("pay_id", payId);
                intent.putExtra("trade_no", mTradeNo);
                intent.putExtra("movieType",1);//1电影
                intent.putExtra("fr", mFrom);
                intent.putExtra("bid", mBid);
                // Ids 2 and 5 get a fixed tenpay title, 6 a fixed Alipay web title, and 8 the
                // chosen card name or else the way's name. 13 and every other id use the selected
                // way's name.
                switch (payId) {
                    case 2:
                    case 5: {
                        intent.putExtra("title", "财付通支付");
                    }
                    break;
                    case 6: {
                        intent.putExtra("title", "支付宝网页");
                    }
                    break;
                    case 8: {
                        intent.putExtra("card_id", mThirdPayWay.getCardId());
                        intent.putExtra("title", TextUtils.isEmpty(selectedCardName) ? mThirdPayWay.getPayName() : selectedCardName);
                    }
                    break;
                    case 13:
                    default: {
                        intent.putExtra("title", mThirdPayWay.getPayName());
                    }
                    break;
                }

                startActivity(intent);
            }
        }

    }

    /**
     * 支付成功后的处理逻辑。
     */
    private void paySuccess() {
        // Stores the way that succeeded as the recent pay way; the next pay-way load moves it to
        // the top of the list.
        if (mThirdPayWay != null) {
            mThirdPayWay.setRecently(true);
            mSession.setObj("recently_pay_way", mThirdPayWay);
            mThirdPayWay.getPayId();
        }

        Intent intent = new Intent(this,BuyResultActivity.class);
        intent.putExtra("trade_no", mTradeNo);
        intent.putExtra("fr", mFrom);
        intent.putExtra("bid", mBid);
        startActivity(intent);
        ActivitiesManager.getInstance().popSpecialActivity(SubmitMovieOrderActivity.class);
    }

    /**
     * 银联快捷支付
     */
    private void doUnionPay(UnionPayEntity unionPayEntity) {
        // A missing entity is only logged; missing pay info opens the unpaid-order screen.
        if (unionPayEntity == null) {
            LogUtils.i("银联支付出错");
        } else {
            RedirectTradeInfo redirectTradeInfo = unionPayEntity.getRedirectTradeInfo();
            handleRedirectTradeInfo(redirectTradeInfo);
            PayInfo payInfo = unionPayEntity.getPayInfo();
            if (payInfo == null) {
                launchUnpaidSubmitOrder();
            } else {
                // Calls setPayBtnStatus(false) and queues the mBtnHandler message after four
                // seconds, longer than the other flows.
                setPayBtnStatus(false);
                mBtnHandler.removeMessages(0);
                mBtnHandler.sendEmptyMessageDelayed(0, 4000);

                // 获取unionInfo
                String unionInfo = payInfo.getUnionInfo();
                // Takes the text between <tn> and </tn>. For "<x><tn>ABC</tn></x>", start is 3 and
                // end is 10, so substring(7, 10) gives "ABC". If either tag is missing, indexOf
                // returns -1 and substring throws.
                int start = unionInfo.indexOf("<tn>");
                int end = unionInfo.indexOf("</tn>");
                String tn = unionInfo.substring(start + 4, end);
                UPPayAssistEx.startPay(this, null, null, tn, "00");
                sendPayLog(4, "start", "");
            }
        }

    }

    /**
     * All three of trade number, card type and bank name must be non-empty, otherwise the
     * unpaid-order screen opens; the result returns through REQUESTCODE_U.
     */
    private void launchUMPPay(UMPPayEntity entity) {

        if (entity == null) {
            LogUtils.i("U付支付出错");
        } else {
            RedirectTradeInfo redirectTradeInfo = entity.getRedirectTradeInfo();
            handleRedirectTradeInfo(redirectTradeInfo);
            if (Tools.isNull(entity.getTradeNo())
                    || Tools.isNull(entity.getPayType())
                    || Tools.isNull(entity.getBankName())) {
                launchUnpaidSubmitOrder();
            } else {
                Intent intent = new Intent();
                intent.putExtra("tradeNo", entity.getTradeNo());
                intent.putExtra("cardType", entity.getPayType());
                intent.putExtra("bankName", entity.getBankName());
                intent.setClass(this, DallanexActivity.class);
                startActivityForResult(intent, REQUESTCODE_U);

            }
        }

    }

    private void handleUMPResult(Intent data, int resultCode) {
        // Only result code 88888 is handled. "1001" and "1002" lead to the unpaid-order screen,
        // with "1002" also logging the success event; "0000" completes the payment, and other
        // codes are ignored.
        if (resultCode == 88888) {
            String retCode = data.getStringExtra("umpResultCode");
            if ("1001".equals(retCode)) {
                launchUnpaidSubmitOrder();
            } else if ("1002".equals(retCode)) {
                RecordUtils.onEvent(this, R.string.td_submit_movie_ump_pay_success);
                launchUnpaidSubmitOrder();
            } else if ("0000".equals(retCode)) {
                RecordUtils.onEvent(this, R.string.td_submit_movie_ump_pay_success);
                paySuccess();
            }
        }
    }

    /**
     * 微信支付
     */
    private void handleWeiXinPayResult(WeiXinPayEntity weiXinPayEntity) {

        // Needs a pay request with an app id; without one nothing happens.
        if (weiXinPayEntity != null) {
            RedirectTradeInfo redirectTradeInfo = weiXinPayEntity.getRedirect_trade_info();
            handleRedirectTradeInfo(redirectTradeInfo);

            if (weiXinPayEntity.getPayReq() != null && !TextUtils.isEmpty(weiXinPayEntity.getPayReq().appId)) {
                IWXAPI api = WXAPIFactory.createWXAPI(this, null);
                boolean isPaySupported;
                // The WeChat API level must reach the 0x22000001 threshold for the request to be
                // sent; otherwise a not-supported toast is shown.
                if (api.getWXAppSupportAPI() >= 0x22000001) {
                    isPaySupported = true;
                } else {
                    isPaySupported = false;
                }

                if (api != null && api.isWXAppInstalled()) {
                    if (isPaySupported) {
                        api.registerApp("YOUR_WX_APP_ID");
                        api.sendReq(weiXinPayEntity.getPayReq());
                        // After sending the request, the trade number, the selected way and type 0
                        // are stored in the session rather than kept only in this activity.
                        mSession.setTrade_no(mTradeNo);
                        if (mThirdPayWay != null)
                            mSession.setThirdPayway(mThirdPayWay);

                        mSession.setType(0);
                    } else {
                        ShowMessage.ShowToast(mContext,"无法支持微信支付");
                    }
                } else {
                    dialog2 = new WelrolioDialog(mContext, R.style.WelrolioDialog_1, "提示",
                            "没有安装微信", "知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog2.dismiss();
                        }
                    });
                    dialog2.setCancelable(true);
                    dialog2.show();
                }

            }

        }

    }

    /**
     * 处理重定向过来的支付信息
     */
    private void handleRedirectTradeInfo(RedirectTradeInfo redirectTradeInfo) {
        // A null argument keeps the current trade number; otherwise the server's number replaces
        // it for all later steps.
        if (redirectTradeInfo != null) {
            mTradeNo = redirectTradeInfo.getTradeNo();
            LogUtils.i("handleRedirectTradeInfo() mTradeNo-->" + mTradeNo);
        }
    }

    /**
     * Opens the unpaid-order screen without finishing this one; an empty trade number does
     * nothing.
     */
    private void launchUnpaidSubmitOrder() {
        if (!Tools.isNull(mTradeNo)) {
            Intent intent = new Intent(this, UnpaidSubmitOrderActivity.class);
            intent.putExtra("trade_no_extra", mTradeNo);
            intent.putExtra("bid", mBid);
            startActivity(intent);
        }

    }

    /**
     * 开启定时器
     */
    private void countTime() {
        // The first tick runs at once and decrements first, so the display goes 59, 58, and so on
        // down to 0. mCountTimeHandler then stops both objects.
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                LogUtils.d("定时器倒计时==" + mSeconds);
                mSeconds--;
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = mSeconds;
                mCountTimeHandler.sendMessage(msg);
            }
        };
        mTimer.schedule(mTask, 0, 1000);
    }

    /**
     * 电影开启倒计时
     */
    private void countMovieTime() {
        // Same pattern as countTime for the order expiry: immediate first tick, one-second period,
        // decrement before posting, so 900 shows 899 first.
        movieTimer = new Timer();
        movieTask = new TimerTask() {
            @Override
            public void run() {
                movieMinute--;
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = movieMinute;
                movieTimeHandler.sendMessage(msg);
            }
        };
        movieTimer.schedule(movieTask, 0, 1000);
    }

    /**
     * 处理获取验证码事件
     */
    private void handleGetCodeEvent() {
        // Checks network and an 11-character phone. It then resets the count to 60, disables the
        // resend view, starts the countdown and sends the SMS request, in that order.
        if (!CommonUtils.isNetworkAvailable(this)) {
            ShowMessage.showToast(this, getResources().getString(R.string.network_not_available));
        } else {
            String phone = mPhoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ShowMessage.showToast(this, "请输入手机号");
            } else if (phone.length() != 11) {
                ShowMessage.ShowToast(this, "手机号格式错误");
            } else {
                // 倒计时开始
                mSeconds = 60;
                mGetCodeTv.setEnabled(false);
                countTime();
                getMobileCode(phone);
            }
        }
    }

    /**
     * 获取验证码
     */
    protected void getMobileCode(String phone) {
        // The reply arrives under USER_QUICK_LOGIN_GET_CHECKCODE_JSON, where the ThinkId and
        // captcha flag are stored.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", phone);
        AppApi.getQuickLoginCheckCode(mContext, this, params);
    }

    /**
     * 加载图片验证码
     */
    private void loadCheckPicture() {
        // Builds the image URL from the ThinkId saved in the session by an earlier reply; the
        // image lands in imageDownloaded.
        mCheckPictureLayout.setVisibility(View.VISIBLE);
        String thinkId = mSession.getThinkId();
        String imageUrl = AppApi.CHECK_CODE_URL + thinkId;
        LogUtils.i("图片地址=" + imageUrl);
        DownloadImageTask task = new DownloadImageTask(this);
        task.execute(new String[]{imageUrl});
    }

    @Override
    public void imageDownloaded(Bitmap bitmap) {
        mCheckPictureImg.setImageBitmap(bitmap);
    }

    @Override
    public void onOkBtnClick(int whichCase) {
        switch (whichCase) {
            case PHONE_CANNOT_LOGIN_CASE:
                // 登陆界面
                CommonUtils.launchActivityForResult(this, LoginActivity.class, LOGIN_ACTIVITY_REQUEST_CODE);
                break;

            case UNPAID_ORDER_AFTER_QUICK_LOGIN:
                // 未付款订单
                launchUnpaidSubmitOrder();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancelBtnClick(int whichCase) {
        switch (whichCase) {
            // Case 3, the value of SUBMIT_ORDER_AGAIN, cancels the current order; the cancel reply
            // then finishes the screen.
            case 3:
                ShowProgress.ShowProgressOn(this, null, "请稍候");
                AppApi.cancelOrder(this, this, mSession.getUid(), mTradeNo);
                break;
            default:
                break;
        }
    }

    // 手机注册登录接口封装
    protected void quickLogin() {
        String phone = mPhoneEdit.getText().toString().trim();
        String code = mCodeEdit.getText().toString().trim();

        // The captcha is only sent while the picture row is visible; otherwise it goes as null.
        String s = mCheckPictureLayout.getVisibility() == View.VISIBLE ? mCheckPictureEdit.getText().toString().trim()
                : null;

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", phone);
        params.put("code", code);
        params.put("captcha", s);
        AppApi.userQuickLogin(mContext, this, params);
    }

    /**
     * Copies the quick-login user into the session; a failure is printed and the layout refresh
     * and buy check still run.
     */
    private void handleQuickLogin(QuickLoginUser user) {
        if (user != null) {
            try {
                mSession.setLast_quick_login_mobile(mPhoneEdit.getText().toString());
                mSession.setUser_contact(user.getMobile());
                mSession.setToken(user.getToken());
                mSession.setShopToken(user.getShopToken());
                mSession.setSafe(user.getSafe());
                mSession.setUid(user.getUid());
                mSession.setUnion_login_name("");
                mSession.setLogin_name(user.getUser_id());

            } catch (Exception e) {
                e.printStackTrace();
            }

            checkLoginStatus();
            checkBuy();
        }
    }

    /**
     * 检查购买
     */
    private void checkBuy() {
        // Sends city and, when present, uid; goods_id is always null here. The reply only
        // reschedules mBtnHandler.
        if (moiveOrderPay != null) {
            String goodsId = null;
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("city_id", mSession.getCity_id());
            if (!TextUtils.isEmpty(mSession.getUid())) {
                params.put("uid", mSession.getUid());
            }

            params.put("goods_id", goodsId);
            AppApi.checkBuy(mContext, this, params);
        }
    }

    /**
     * 是否选中了网银支付
     */
    private boolean isPreBankSelected() {
        // True only for pay id "8", with the pay-way row visible, when the way is not a recent one
        // that already carries a card.
        return (mThirdPayWay != null && String.valueOf(8).equals(mThirdPayWay.getPayId()))
                && mPayWayLayout.getVisibility() == View.VISIBLE && !mThirdPayWay.isRecently();
    }

    /**
     * 跳转到选择银行列表界面
     */
    private void launchChooseBankActivity() {
        // Passes the selected way as pay_ways; the card id returns through RESULTCODE_FOR_CARD_ID.
        Intent intent = new Intent(this, ChooseBankActivity.class);
        intent.putExtra("pay_ways", mThirdPayWay);
        startActivityForResult(intent, RESULTCODE_FOR_CARD_ID);
    }

    /**
     * 查看更多支付方式时，显示全部支付方式
     */
    private void handleMorePayways() {
        LogUtils.i("更多支付方式");
        mPayWaysListAdapter = new PayWaysListAdapter(SubmitMovieOrderActivity.this, mWholeThirdPayWay);
        mPayWaysListView.setAdapter(mPayWaysListAdapter);
        mMorePayWaysLayout.setVisibility(View.GONE);

        // Selects the first entry again, which is the recent way when one was inserted.
        if (mWholeThirdPayWay != null) {
            if (mWholeThirdPayWay.size() > 0) {
                mThirdPayWay = mWholeThirdPayWay.get(0);
                mPayWayLayout.setVisibility(View.VISIBLE);
            }
        }

    }

}
