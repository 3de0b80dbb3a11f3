/*
 * Runs the payment screen for an existing order. Each start loads the order by trade number and
 * shows its items, total, account balance and a countdown, then fetches the payment ways and
 * builds a short or full list of choices. The confirm button first asks the server to check the
 * order, then either opens bank selection or sends the pay request, and the type of the reply
 * picks the channel: balance, web page, Alipay SDK, UnionPay plugin, DallanexActivity or WeChat
 * SDK. Results come back through onActivityResult, through a handler fed by the Alipay thread, or
 * through the API callbacks onSuccess and onError, which route to the result page, the
 * unpaid-order page or a retry dialog. Fields such as mTradeNo, mThirdPayWay, mBalance and
 * mTotalPay carry state between these steps, and one handler drives the per-second countdown and
 * re-enables the pay button after each timed lock.
 */
package com.welrolio.groupurchasing.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.DateUtil;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.ScrollListView;
import com.welrolio.groupurchasing.GroupBuyApplication;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.OrderPayListAdapter;
import com.welrolio.groupurchasing.adapter.PayWaysListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.AlipayMiniEntity;
import com.welrolio.groupurchasing.entity.BalancePayEntity;
import com.welrolio.groupurchasing.entity.OrderPayNormalEntity;
import com.welrolio.groupurchasing.entity.PayInfo;
import com.welrolio.groupurchasing.entity.PayPayWays;
import com.welrolio.groupurchasing.entity.PayResult;
import com.welrolio.groupurchasing.entity.PayWap;
import com.welrolio.groupurchasing.entity.Payway;
import com.welrolio.groupurchasing.entity.Payways;
import com.welrolio.groupurchasing.entity.RedirectTradeInfo;
import com.welrolio.groupurchasing.entity.TradeMessage;
import com.welrolio.groupurchasing.entity.UMPPayEntity;
import com.welrolio.groupurchasing.entity.UnionPayEntity;
import com.welrolio.groupurchasing.entity.WeiXinPayEntity;
import com.welrolio.groupurchasing.utils.ActivitiesManager;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.LocalPayWaysUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.utils.Validator;
import com.welrolio.groupurchasing.views.WelrolioDialog;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogRound;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dallanex.creditcard.android.DallanexActivity;
import com.unionpay.UPPayAssistEx;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 订单支付页面
 */
public class OrderPayActivity extends BaseActivity implements OnClickListener, ApiRequestListener, OnItemClickListener, OnCheckedChangeListener {
    protected static final String TAG = "OrderPayActivity";
    /**
     * Request code used whenever a pay error sends the user to LoginActivity; onActivityResult has
     * no case for it, so its result only passes through handleUnitResult.
     */
    protected static final int LOGIN_ACTIVITY_REQUEST_CODE = 3000;
    /** U付支付请求码 */
    protected static final int REQUESTCODE_U = 10000;
    /** U付支付结果码 */
    protected static final int RESULTCODE_DALLANEX = 88888;
    /**
     * Values of the umpResultCode extra that handleUMPResult compares when DallanexActivity
     * returns RESULTCODE_DALLANEX; any other value leaves the screen as it is.
     */
    protected static final String RET_PAYPARAMSERROR = "1002";
    protected static final String RET_CANCEL = "1001";
    protected static final String RET_SUCCESS = "0000";
    /** 选择银行卡的请求码 */
    private static final int RESULTCODE_FOR_CARD_ID = 101;
    /** 支付宝支付结果消息 */
    private static final int SDK_PAY_FLAG = 1;

    private TextView countTextView;
    private TextView mCountDownDescTv;
    private ScrollListView mOrderLv;
    private OrderPayListAdapter mOrderPayListAdapter;
    protected ProgressDialog mProgress = null;
    private String goodsName;
    private TextView mTotlePriceTv;
    private CheckBox mBalanceChk;
    private View mBalanceLayout;
    private TextView mBalanceTv;
    protected Button mPayBtn;
    private View mDuobaoLayout;
    private CheckBox mDuobaoCb;
    private TextView mDuobaoService;

    private boolean mHasLogin = false;
    /**
     * Set by handleSpecialPayWays once a pay-ways request has finished, whether it succeeded or
     * failed; until then the confirm button only shows a loading toast.
     */
    private boolean mPaywaysLoaded = false;

    protected ScrollListView mPayWaysListView;

    /**
     * Trade number of the order being paid. It starts from the launching intent and is overwritten
     * by handleRedirectTradeInfo whenever a pay reply carries redirect trade info, so later logs,
     * result pages and the unpaid page use the server's number.
     */
    private String mTradeNo = "";
    /**
     * A comma in it marks consolidated orders: "12,34" makes initDisplay, pay and orderPayCheck
     * send isConsolidatedOrders as true, while "12" sends false.
     */
    protected String mGoodsId;
    /**
     * Chooses the result screen in startToPayResultActivity: an empty value means
     * PayResultActivity, anything else a JsBridgeActivity page.
     */
    private String mGoodsType;
    private String mFrom;
    private String mBid;
    /**
     * Holds the remaining seconds before the order lapses, whatever the name says. The handler
     * subtracts one per tick, and back navigation asks for confirmation only while the value is
     * above zero.
     */
    private long movieMinute = 0;
    private View mCountDownLayout;
    /**
     * Both values are parsed from the order info. refreshConfirmBtn and useSpecialPayWays subtract
     * mBalance from mTotalPay when the balance box is checked.
     */
    private double mBalance = 0;
    private double mTotalPay = 0;

    protected LinearLayout mPayWayLayout;
    /**
     * Set once a bank card comes back from ChooseBankActivity, so onStart skips initDisplay from
     * then on for this activity instance.
     */
    private boolean isOnSelectVisa = false;
    /**
     * True until the first order info arrives. The first response builds the whole screen; later
     * ones, from reloads on each onStart, only refresh the countdown.
     */
    private boolean isFirst = true;
    /**
     * Both flags are set from the first order entry and change the back-confirmation dialog and
     * the countdown description.
     */
    private boolean isTuJiaOrder = false;
    private boolean isElongOrder = false;

    /**
     * Message codes for countDownHandler. Each is posted through sendEmptyMessageDelayed, which
     * keeps at most one pending message per code.
     */
    private static final int MSG_WHAT_PAY_BTN_STATUS = 0;
    private static final int MSG_WHAT_COUNTDOWN = 1;
    private static final int MSG_WHAT_HIDE_SOFT_KEYBORD = 2;

    /**
     * Runs on the main thread and serves three jobs: it re-enables the pay button after a timed
     * lock, advances the countdown one second per tick and closes the screen at zero, and hides
     * the keyboard after the password dialog is cancelled.
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_PAY_BTN_STATUS:
                    setPayBtnStatus(true);
                    break;
                case MSG_WHAT_COUNTDOWN:
                    // Example: with 3 seconds left, the ticks show 2, 1 and 0, and the tick that
                    // reaches 0 finishes the activity instead of posting another tick.
                    movieMinute--;
                    StringFormatUtil.formatCountdown(countTextView, DateUtil.secondsToTime(movieMinute));
                    if (movieMinute <= 0) {
                        finish();
                    } else {
                        runCountDown();
                    }
                    break;
                case MSG_WHAT_HIDE_SOFT_KEYBORD:
                    AppUtils.hideSoftKeybord(OrderPayActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Views must be bound before setListener attaches handlers to them. initData then reads
        // the intent, while the order itself is requested later from onStart.
        init();
        setListener();
        initData();
    }

    public void init() {
        mOrderLv = (ScrollListView) findViewById(R.id.lv_order_list);
        mTotlePriceTv = (TextView) findViews(R.id.tv_totle_price);
        mBalanceLayout = findViewById(R.id.rl_balance);
        mBalanceChk = (CheckBox) findViewById(R.id.balance_check);
        mBalanceTv = (TextView) findViewById(R.id.balance_tv);
        mPayBtn = (Button) findViewById(R.id.bt_confirm);
        mPayWaysLoadingLayout = (RelativeLayout) findViewById(R.id.pay_ways_loading_layout);
        mPayWayLayout = (LinearLayout) findViewById(R.id.pay_ways_layout);
        mPayWaysListView = (ScrollListView) findViewById(R.id.payways_listview);
        mMorePayWaysLayout = (RelativeLayout) findViewById(R.id.more_pay_ways_layout);
        countTextView = (TextView) findViewById(R.id.tv_countdown);
        mCountDownDescTv = (TextView) findViewById(R.id.tv_countdown_desc);
        mCountDownLayout = findViewById(R.id.rl_countdown);
        mDuobaoLayout = findViewById(R.id.ll_duobao_service);
        mDuobaoCb = (CheckBox) findViewById(R.id.cb_duobao_service);
        mDuobaoService = (TextView) findViewById(R.id.tv_duobao_service);
    }

    public void setListener() {
        findViewById(R.id.tv_back).setOnClickListener(this);
        mPayWaysListView.setOnItemClickListener(this);
        mMorePayWaysLayout.setOnClickListener(this);
        mPayBtn.setOnClickListener(this);
        mBalanceLayout.setOnClickListener(this);
        mBalanceChk.setOnCheckedChangeListener(this);
        mDuobaoLayout.setOnClickListener(this);
    }

    public void initData() {
        pictureUtils = PictureUtils.getInstance(mContext);
        config = new BitmapDisplayConfig();
        config.setLoadFailedDrawable(getResources().getDrawable(R.drawable.default_pic_220));
        config.setLoadingDrawable(getResources().getDrawable(R.drawable.default_pic_220));
        // The span starts at index 4. Of the 12-character agreement text, the first four
        // characters keep the default color and the remaining eight are drawn in app_orange.
        String text = "我已同意优品夺宝服务协议";
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.app_orange));
        style.setSpan(span, 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mDuobaoService.setText(style);
        // Counts as logged in only when the token is non-empty and not the string "0".
        mHasLogin = TextUtils.isEmpty(mSession.getToken()) || mSession.getToken().equals("0") ? false : true;
        Intent intent = getIntent();
        if (intent != null) {
            mFrom = intent.getStringExtra("fr");
            mBid = intent.getStringExtra("bid");
            // fr and bid fall back to empty strings, so they are forwarded to the result, web-pay
            // and unpaid-order screens as "" rather than null when the intent lacks them.
            mFrom = mFrom == null ? "" : mFrom;
            mBid = mBid == null ? "" : mBid;
            LogUtils.i("mFrom,mBid-->" + mFrom + "," + mBid);
            mGoodsId = intent.getStringExtra("goodsId");
            // The order info request in initDisplay depends on trade_no_extra; without it no
            // request is sent.
            mTradeNo = intent.getStringExtra("trade_no_extra");
            mGoodsType = intent.getStringExtra("goodsType");
        }

    }

    private void initDisplay() {
        // Runs on every onStart until a card has been picked. Each call refetches the order info,
        // and onSuccess uses isFirst to choose between building the full UI and only refreshing
        // the countdown.
        if (!TextUtils.isEmpty(mTradeNo)) {
            boolean isConsolidatedOrders = false;
            if (mGoodsId != null && mGoodsId.contains(",")) {
                isConsolidatedOrders = true;
            }
            ShowProgressDialog.ShowProgressOn(this, null, "加载中......");
            AppApi.getOrderInfoForPay(this, this, mSession.getUid(), mTradeNo, isConsolidatedOrders, mGoodsType);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces the default locale to China on every resume. This affects locale-dependent
        // formatting such as the no-argument DecimalFormat used for prices.
        Locale.setDefault(Locale.CHINA);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isOnSelectVisa) {
            initDisplay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Locks the pay button for 2 s whenever the screen leaves view, so a tap right after
        // coming back from a payment app or page is ignored until the handler re-enables it.
        setPayBtnFalse();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the countdown and button messages and then nulling the handler turns later
        // sendEmptyMessageDelayed calls into no-ops, so no queued tick can call finish or touch
        // views after destruction.
        if (countDownHandler != null) {
            countDownHandler.removeMessages(MSG_WHAT_COUNTDOWN);
            countDownHandler.removeMessages(MSG_WHAT_PAY_BTN_STATUS);
            countDownHandler = null;
        }
    }

    /**
     * Disables the button now and schedules MSG_WHAT_PAY_BTN_STATUS to enable it after
     * delayMillis. A new call replaces the pending re-enable, so the latest delay wins.
     */
    private void setPayBtnFalse(long delayMillis) {
        setPayBtnStatus(false);
        sendEmptyMessageDelayed(MSG_WHAT_PAY_BTN_STATUS, delayMillis);
    }

    private void setPayBtnFalse() {
        // Default 2000 ms lock, used after most pay steps; channel launches use 3000 or 4000 ms
        // instead.
        setPayBtnFalse(2000);
    }

    /**
     * Sets both enabled and clickable. refreshConfirmBtn enables the button directly without going
     * through this method.
     */
    protected void setPayBtnStatus(boolean click) {
        if (mPayBtn != null) {
            mPayBtn.setEnabled(click);
            mPayBtn.setClickable(click);
        }
    }

    private void runCountDown() {
        // Posts one tick a second ahead; the handler calls this again after each tick, which forms
        // the loop.
        sendEmptyMessageDelayed(MSG_WHAT_COUNTDOWN, 1000);
    }

    private void sendEmptyMessageDelayed(int what, long delayMillis) {
        if (countDownHandler != null) {
            // Removing pending messages with the same code first means repeated countdown
            // refreshes or button locks never stack up into extra ticks or early re-enables.
            countDownHandler.removeMessages(what);
            countDownHandler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    protected RelativeLayout mPayWaysLoadingLayout;
    protected PayWaysListAdapter mPayWaysListAdapter;
    protected RelativeLayout mMorePayWaysLayout;

    /** 获取支付列表 */
    public void qureyPayWays(String goodsId) {
        // The loading row stays visible until handleSpecialPayWays hides it. An empty goods id is
        // sent as "0".
        mPayWaysLoadingLayout.setVisibility(View.VISIBLE);
        AppApi.getPayWays(this, this, TextUtils.isEmpty(goodsId) ? "0" : goodsId);
    }

    /**
     * Dialog built for pay error 542. Its confirm button runs pay again with the card id stored on
     * the current pay way.
     */
    private WelrolioMultiDialogRound payResultDialog = null;

    private View.OnClickListener cancelOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            payResultDialog.dismiss();
        }
    };
    private View.OnClickListener sureOnClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            payResultDialog.dismiss();
            if (null != mThirdPayWay) {
                pay(mThirdPayWay.getCardId());
            }
        }
    };
    /**
     * Full ordered list of pay ways, with the recent way first when that applies. It is null until
     * the first list is built, and onClick and handleOrderUI check for null to decide whether to
     * request the ways.
     */
    protected List<Payway> mWholeThirdPayWay = null;

    private void countDownBack() {
        // Orders with either flag get a leave dialog that returns RESULT_OK without cancelling
        // anything. Other orders are warned that leaving cancels them.
        if (isTuJiaOrder || isElongOrder) {
            checkErroryDialog = new WelrolioMultiDialogRound(mContext, R.style.WelrolioDialog_null,
                    "提示", "当前订单没有完成，确定离开吗？", "离开", "暂不", new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (checkErroryDialog != null && checkErroryDialog.isShowing()) {
                        checkErroryDialog.dismiss();
                    }
                    setResult(RESULT_OK);
                    finish();

                }
            }, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (checkErroryDialog != null && checkErroryDialog.isShowing()) {
                        checkErroryDialog.dismiss();
                    }
                }
            });
        } else {
            checkErroryDialog = new WelrolioMultiDialogRound(mContext, R.style.WelrolioDialog_null,
                    "提示", "返回后，您当前的订单将会被取消", "取消订单", "继续支付", new OnClickListener() {

                @Override
                public void onClick(View v) {
                    RecordUtils.onEvent(mContext, R.string.td_pay_order_cancelBox_cancel);

                    if (checkErroryDialog != null && checkErroryDialog.isShowing()) {
                        checkErroryDialog.dismiss();
                    }

                    // The cancel request runs after the dialog closes. Its onSuccess or onError
                    // reply shows the server message and finishes the screen.
                    cancel_order(mTradeNo);
                }
            }, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    RecordUtils.onEvent(mContext, R.string.td_pay_order_cancelBox_keeping);
                    if (checkErroryDialog != null && checkErroryDialog.isShowing()) {
                        checkErroryDialog.dismiss();
                    }

                }

            });
        }

        // The dialog cannot be cancelled, so the user must pick one of the two buttons.
        checkErroryDialog.setCancelable(false);
        checkErroryDialog.show();
    }

    /**
     * Shared by the pay-check error dialogs and the missing-WeChat dialog; each listener dismisses
     * whichever instance is current.
     */
    private WelrolioDialog dialog2 = null;
    private Dialog checkErroryDialog;

    protected void cancel_order(String trade_no) {
        // An empty trade number sends nothing, so choosing to cancel then just closes the dialog
        // and the screen stays open.
        if (!TextUtils.isEmpty(trade_no)) {
            ShowProgressDialog.ShowProgressOn(this, null, null, false);
            AppApi.cancelOrder(this, this, mSession.getUid(), trade_no);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                RecordUtils.onEvent(this, R.string.td_pay_order_back);
                AppUtils.hideSoftKeybord(this);
                // The countdown decides whether leaving needs confirmation. Once it reaches zero,
                // or if it was never started, back simply finishes.
                if (movieMinute > 0) {
                    countDownBack();
                } else {
                    finish();
                }
                break;
            case R.id.rl_balance:
                // Tapping the row toggles the checkbox, which fires onCheckedChanged and
                // recomputes the amount due.
                mBalanceChk.setChecked(!mBalanceChk.isChecked());
                break;
            case R.id.ll_duobao_service:
                mDuobaoCb.setChecked(!mDuobaoCb.isChecked());
                break;
            case R.id.bt_confirm:
                // Paying is refused until the pay ways have loaded. While the list is still null,
                // another request is started behind a progress dialog.
                if (mPaywaysLoaded) {
                    orderPayCheck(mTradeNo, mGoodsId);
                } else {
                    ShowMessage.showToast(this, getString(R.string.pay_ways_is_loading));
                    if (null == mWholeThirdPayWay) {
                        ShowProgressDialog.ShowProgressOn(this, null, "");
                        qureyPayWays(mGoodsId);
                    }
                }
                break;
            case R.id.more_pay_ways_layout:
                handleMorePayways();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key mirrors the back button: it is consumed while the countdown runs,
                // so countDownBack can ask first.
                if (movieMinute > 0) {
                    countDownBack();
                    result = true;
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
                break;

            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /** 重置安全码 */
    protected void resetPCode() {
        // Reset to "0" before any password dialog, so a rejected code is not sent again with the
        // next pay request.
        mSession.setSafe_code("0");
    }

    /** 显示支付密码弹出层(密码输入弹出层) */
    protected void showPcodeDialog(final String msg, final int code) {
        // An empty message skips the dialog entirely. Failures while inflating or showing it are
        // swallowed, leaving only the button lock set by the caller.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        try {
            View textEntryView = LayoutInflater.from(this).inflate(R.layout.pay_pwd_dialog, null);
            final Dialog dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(textEntryView);
            initCodeDialog(textEntryView, dialog, code, msg);
            dialog.show();
        } catch (Exception e) {
        }

    }

    protected EditText mCheckCodeEdit;
    protected TextView mRemindTv;
    protected LinearLayout mEditPswLayout;
    protected TextView mFrogetPwdTv;
    protected LinearLayout mSureAndCancelLayout;
    protected Button mSureBtn;
    protected Button mCancelBtn;
    protected LinearLayout mSettingLayout;
    protected Button mSetBtn;
    protected Button mNotUseBalanceBtn;

    /**
     * Fills the shared fields from the freshly inflated layout and picks a mode by code: 10003
     * also shows the server message, 10002 and 10003 show the password entry with confirm and
     * cancel, and 10001 shows only the settings prompt. Any other code keeps the layout's default
     * visibility.
     */
    public void initCodeDialog(View view, final Dialog dialog, int code, String errorMsg) {
        mCheckCodeEdit = (EditText) view.findViewById(R.id.editText1);
        mRemindTv = (TextView) view.findViewById(R.id.remindTv);// 提示语
        mEditPswLayout = (LinearLayout) view.findViewById(R.id.editPwdLayout);// 编辑页面
        mFrogetPwdTv = (TextView) view.findViewById(R.id.frogetPwdTv);
        mSureAndCancelLayout = (LinearLayout) view.findViewById(R.id.sureAndCancelLayout);
        mSureBtn = (Button) view.findViewById(R.id.sureBtn);
        mCancelBtn = (Button) view.findViewById(R.id.cancelBtn);
        mSettingLayout = (LinearLayout) view.findViewById(R.id.settingLayout);// 跳转设置页面
        mSetBtn = (Button) view.findViewById(R.id.setBtn);
        mNotUseBalanceBtn = (Button) view.findViewById(R.id.notUseRemainderBtn);

        if (!TextUtils.isEmpty(errorMsg) && code == 10003) {
            // 提示提示语
            mRemindTv.setVisibility(View.VISIBLE);
            mRemindTv.setText("" + errorMsg);
        }
        if (code == 10002 || code == 10003) {
            // 显示编辑页面
            mEditPswLayout.setVisibility(View.VISIBLE);
            mSureAndCancelLayout.setVisibility(View.VISIBLE);
            mSettingLayout.setVisibility(View.GONE);
        } else if (code == 10001) {
            mEditPswLayout.setVisibility(View.GONE);
            mSureAndCancelLayout.setVisibility(View.GONE);
            mSettingLayout.setVisibility(View.VISIBLE);
        }

        mFrogetPwdTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OrderPayActivity.this, SafeCodeSetActivity.class));
                dialog.dismiss();
                AppUtils.hideSoftKeybord(OrderPayActivity.this);
            }
        });

        mSureBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mCheckCodeEdit.getWindowToken(), 0);
                // Stores the signed form of the typed code in the session, where pay later reads
                // it as pcode. If signing throws, the session keeps what it held before, such as
                // the "0" set by resetPCode.
                String pcode = mCheckCodeEdit.getText().toString();
                try {
                    mSession.setSafe_code(Validator.getSafeSign(pcode));
                } catch (Exception e) {
                }

                String code = mSession.getSafe_code();
                if (TextUtils.isEmpty(code)) {
                    ShowMessage.showToast(OrderPayActivity.this, "支付密码输入为空");
                } else {
                    dialog.dismiss();
                    // Confirming restarts the full flow with the server check rather than paying
                    // directly.
                    orderPayCheck(mTradeNo, mGoodsId);
                }
            }
        });

        mCancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Keyboard hiding is posted 100 ms later through countDownHandler instead of being
                // done right away.
                sendEmptyMessageDelayed(MSG_WHAT_HIDE_SOFT_KEYBORD, 100);
            }
        });

        mSetBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(OrderPayActivity.this, SafeCodeSetActivity.class);
                startActivity(intent);
            }
        });

        mNotUseBalanceBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不使用余额进行付款
                dialog.dismiss();
                // Unchecking balance fires onCheckedChanged, which recomputes the amount and may
                // show the pay-way section again.
                mBalanceChk.setChecked(false);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the row in the adapter and makes the tapped way the one pay will send. Rows come
        // from whichever list the adapter currently shows, short or full.
        if(mPayWaysListAdapter != null) {
            mPayWaysListAdapter.setSelectedPos(position);
        }
        Payway payway = (Payway) parent.getAdapter().getItem(position);
        if (payway != null) {
            mThirdPayWay = payway;
            RecordUtils.onEvent(this, R.string.td_pay_order_choose_payway, mThirdPayWay.getPayName());
        }
    }

    /**
     * The currently selected pay way. It is set by list building, row taps, coupons and the "more"
     * row, and after a successful payment it is marked recent and saved to the session.
     */
    protected Payway mThirdPayWay;
    /**
     * Name of the card returned by ChooseBankActivity, used as the web-pay title for pay id 8.
     */
    private String selectedCardName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chosen card goes straight to handlePayBtnEvent with its id, which pays because a
        // non-empty id skips bank selection. This branch returns before handleUnitResult.
        switch (requestCode) {
            case RESULTCODE_FOR_CARD_ID: {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String cardId = data.getStringExtra("cardId");
                        String cardName = data.getStringExtra("cardName");
                        if (!TextUtils.isEmpty(cardId)) {
                            isOnSelectVisa = true;
                            mThirdPayWay.setCardId(cardId);
                            selectedCardName = cardName;
                            handlePayBtnEvent(cardId);
                            return;
                        }
                    }
                }
                break;
            }
            case REQUESTCODE_U:
                // DallanexActivity results are read here and then also pass through
                // handleUnitResult below.
                handleUMPResult(data, resultCode);
                break;
            default:
                break;
        }

        // Every result not consumed above, including the UnionPay plugin result, is checked for a
        // pay_result extra.
        handleUnitResult(data);
    }

    private void handleUnitResult(Intent data) {
        if (data != null) {
            String payResult = "";
            String msg = "";

            // pay_result is compared ignoring case: success leads to paySuccess, while fail and
            // cancel show an alert. An unknown value shows nothing.
            payResult = data.getExtras().getString("pay_result");

            if (!TextUtils.isEmpty(payResult)) {
                if (payResult.equalsIgnoreCase("success")) {
                    msg = "支付成功！";
                    paySuccess();
                } else if (payResult.equalsIgnoreCase("fail")) {
                    msg = "支付失败！";
                } else if (payResult.equalsIgnoreCase("cancel")) {
                    msg = "用户取消了支付";
                }
                if (!TextUtils.isEmpty(msg) && !msg.equals("支付成功！")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("支付结果通知");
                    builder.setMessage(msg);
                    builder.setInverseBackgroundForced(true);
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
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
     * Receives the Alipay SDK result posted from the pay thread, so the toast, the payment log and
     * the navigation all run on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OrderPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        paySuccess();
                        sendPayLog(11, "success", "9000");
                    } else {
                        sendPayLog(11, "failed", resultStatus);
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OrderPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(OrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                        // Both pending and failed results open the unpaid order page for the
                        // current trade number.
                        launchUnpaidSubmitOrder();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        // Any open progress dialog is closed before the reply is handled.
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();
        }
        switch (method) {
            case ORDER_CANCEL_ORDER_JSON:
                if (obj != null && obj instanceof String) {
                    String cancelOrderResult = (String) obj;

                    ShowMessage.ShowToast(getApplicationContext(), cancelOrderResult);
                    finish();
                }
                break;
            case PAY_CHECK_JSON:
                // A passed check continues to bank selection or payment with no card id, which
                // lets a recent way's stored card be used.
                handlePayBtnEvent(null);
                break;
            case GET_ORDERINFO_FOR_PAY_JSON:
                if (obj != null && obj instanceof OrderPayNormalEntity) {
                    OrderPayNormalEntity mOrderPayEntity = (OrderPayNormalEntity) obj;
                    if (isFirst) {
                        handleOrderUI(mOrderPayEntity);
                        isFirst = false;
                    } else {
                        refreshCountdown(mOrderPayEntity);
                    }
                }
                break;
            case PAY_GET_PAY_WAYS_JSON:
                if (obj != null && obj instanceof PayPayWays) {
                    PayPayWays payWays = (PayPayWays) obj;
                    this.handleSpecialPayWays(payWays);
                } else {
                    this.handleSpecialPayWays(null);
                }
                break;
            case PAY_NEW_JSON:
                // The concrete type of the pay reply picks the channel. The Alipay branch closes
                // the progress dialog itself, and the UnionPay branch locks the button inside
                // doUnionPay.
                if (obj instanceof BalancePayEntity) {
                    BalancePayEntity balancePayEntity = (BalancePayEntity) obj;
                    handleBalancePay(balancePayEntity);
                    setPayBtnFalse();
                } else if (obj instanceof PayWap) {
                    PayWap payWap = (PayWap) obj;
                    launchPayWapActivity(payWap);
                    setPayBtnFalse();
                } else if (obj instanceof AlipayMiniEntity) {
                    AlipayMiniEntity alipayMiniEntity = (AlipayMiniEntity) obj;
                    alipayMini(alipayMiniEntity);
                } else if (obj instanceof UnionPayEntity) {
                    UnionPayEntity unionPayEntity = (UnionPayEntity) obj;
                    doUnionPay(unionPayEntity);
                } else if (obj instanceof UMPPayEntity) {
                    UMPPayEntity umpPayEntity = (UMPPayEntity) obj;
                    launchUMPPay(umpPayEntity);
                    LogUtils.i("U付的处理逻辑... umpPayEntity-->" + umpPayEntity);
                    setPayBtnFalse(3000);
                } else if (obj instanceof WeiXinPayEntity) {
                    WeiXinPayEntity weiXinPayEntity = (WeiXinPayEntity) obj;
                    handleWeiXinPayResult(weiXinPayEntity);
                    setPayBtnFalse(3000);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();
        }

        switch (method) {
            case ORDER_CANCEL_ORDER_JSON:
                if (statusCode != null && statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    ShowMessage.ShowToast(getApplicationContext(), errorMessage.getMessage());
                }
                // The screen closes whether or not the cancel succeeded.
                finish();
                break;
            case PAY_CHECK_JSON:
                if (statusCode != null && statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    // Check code 0 only shows a toast. Code 4 shows a dialog whose button reloads
                    // the order, and any other code shows a dialog whose button closes the screen.
                    if (errorMessage.getCode() == 0) {
                        ShowMessage.ShowToast(mContext, errorMessage.getMessage());
                    } else if(errorMessage.getCode() == 4){
                        dialog2 = new WelrolioDialog(mContext, R.style.WelrolioDialog_1, "提示", errorMessage.getMessage(), "确定",
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog2.dismiss();
                                        initDisplay();
                                    }
                                });
                        dialog2.setCancelable(false);
                        dialog2.show();
                    } else {
                        dialog2 = new WelrolioDialog(mContext, R.style.WelrolioDialog_1, "提示", errorMessage.getMessage(), "确定",
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog2.dismiss();
                                        finish();
                                    }
                                });
                        dialog2.setCancelable(false);
                        dialog2.show();
                    }
                }
                break;
            case GET_ORDERINFO_FOR_PAY_JSON:
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    ShowMessage.ShowToast(mContext, errorMessage.getMessage());
                }
                break;
            case PAY_GET_PAY_WAYS_JSON:
                if (statusCode instanceof ResponseErrorMessage) {
                    // Any pay-ways failure falls back to the default list.
                    handleSpecialPayWays(null);
                } else {
                    handleSpecialPayWays(null);
                }
                break;
            case PAY_NEW_JSON:
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    int errorCode = errorMessage.getCode();
                    // 10001 asks the user to set a password, using a fixed message; 10002 and
                    // 10003 reuse the server message. All three reset the stored code and lock the
                    // button for 2 s.
                    if (errorMessage != null && errorMessage.getCode() == 10001) {
                        resetPCode();
                        showPcodeDialog("使用余额需要设置支付密码,是否去设置?", errorCode);
                        setPayBtnFalse();
                    } else if (errorMessage != null && (errorCode == 10002 || errorCode == 10003)) {
                        resetPCode();
                        showPcodeDialog(errorMessage.getMessage(), errorCode);
                        setPayBtnFalse();
                    } else if (errorCode == 542) {
                        payResultDialog = new WelrolioMultiDialogRound(this, R.style.WelrolioDialog_null,
                                getString(R.string.warm_pormpt), errorMessage.getMessage(),
                                getString(R.string.cancel), getString(R.string.ok), cancelOnClickListener, sureOnClickListener);
                        payResultDialog.show();
                    } else if (errorCode == 543) {
                        startToPayResultActivity();
                    }

                    // Codes from 0 to 999 also toast the message and lock the button; this range
                    // includes 542, 543 and 41.
                    if (errorMessage != null && errorCode >= 0 && errorCode < 1000) {
                        ShowMessage.showToast(this, errorMessage.getMessage());
                        setPayBtnFalse();
                    }
                    // 1006 clears the token, uid, shop token and stored code before opening login.
                    // 41 opens login after a fixed toast, and any other code with a non-empty
                    // message toasts it.
                    if(errorCode == 1006) {
                        try {
                            mSession.setToken("");
                            mSession.setUid("");
                            mSession.setShopToken("");
                            mSession.setSafe_code("0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        CommonUtils.launchActivityForResult(this, LoginActivity.class, LOGIN_ACTIVITY_REQUEST_CODE);
                        setPayBtnFalse();
                    } else if (errorCode == 41) {
                        setPayBtnFalse();
                        ShowMessage.ShowToast(mContext, getString(R.string.submit_order_phone_cannot_login));
                        CommonUtils.launchActivityForResult(this, LoginActivity.class, LOGIN_ACTIVITY_REQUEST_CODE);
                    } else if (errorMessage != null && !TextUtils.isEmpty(errorMessage.getMessage())) {
                        ShowMessage.ShowToast(mContext, errorMessage.getMessage());
                    }
                }
                break;
            case NETWORK_FAILED:
                // A network failure shows a toast only when the status string is "3003".
                if (statusCode instanceof String) {
                    String status = (String) statusCode;
                    if ("3003".equals(status)) {
                        ShowMessage.showToast(mContext, R.string.network_error_please_check);
                    }
                }
                break;
        }
    }

    private void startToPayResultActivity() {
        // With no goods type, any SubmitOrderActivity is removed from the stack before the result
        // page opens with trade number, fr and bid. Otherwise any JsBridgeActivity is replaced by
        // a new one loading a success page whose host depends on whether BASIC_URL contains
        // "api772". In both cases this screen then finishes.
        if(TextUtils.isEmpty(mGoodsType)) {
            ActivitiesManager.getInstance().popSpecialActivity(SubmitOrderActivity.class);
            Intent intent = new Intent(this, PayResultActivity.class);
            intent.putExtra("trade_no", mTradeNo);
            intent.putExtra("fr", mFrom);
            intent.putExtra("bid", mBid);
            startActivity(intent);
        } else {
            ActivitiesManager.getInstance().popSpecialActivity(JsBridgeActivity.class);
            Intent intent = new Intent(this, JsBridgeActivity.class);
            String url;
            if(AppApi.BASIC_URL.contains("api772")) {
                url = "http://wap72.shop.example/paySuccess.php";
            } else {
                url = "https://m.shop.example/paySuccess.php";
            }
            intent.putExtra("h5_url", url);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 支付日志接口
     *
     * @param pay_type 支付类型，4为银联支付，11为支付宝APP支付
     * @param act_type 支付动作
     * @param pay_ret  移动端返回的支付结果
     */
    private void sendPayLog(int pay_type, String act_type, String pay_ret) {
        // Values are read at call time, so a trade number replaced by redirect info is the one
        // logged.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pay_type", pay_type + "");
        params.put("act_type", act_type);
        params.put("trade_no", mTradeNo);
        params.put("goods_id", mGoodsId);
        params.put("pay_ret", pay_ret);
        AppApi.getPaymentLog(mContext, this, params);
    }

    protected void handleSpecialPayWays(PayPayWays payPayWays) {
        // Pay ways count as loaded even on failure, so the confirm button can proceed. A flag of
        // "0" or a null reply uses the default ways, "1" uses the server list, and any other flag
        // leaves the list as it was.
        mPayWaysLoadingLayout.setVisibility(View.GONE);
        mPaywaysLoaded = true;
        // 特殊的支付方式
        if (payPayWays == null) {
            this.useDefaultPayWays();
        } else {
            String flag = payPayWays.getFlag();
            if ("0".equals(flag)) {
                this.useDefaultPayWays();
            } else if ("1".equals(flag)) {
                Payways payways = payPayWays.getData();
                this.useSpecialPayWays(payways);
            }
        }
    }

    /**
     * Builds the pay-way list from server data. The recently used way, which paySuccess saves in
     * the session, is pulled to the front only if the server list still offers its pay id; the
     * adapter then shows just that first row, and the "more" row reveals the rest.
     */
    protected void useSpecialPayWays(Payways payways) {
        if (null == payways) {
            this.useDefaultPayWays();
        } else {
            LogUtils.i("useSpecialPayWays()");
            LogUtils.i("payways-->" + payways.toString());
            Payway recentlyPayway = (Payway) mSession.getObj("recently_pay_way");

            List<Payway> thirdPayWays = payways.getPayways();
            if (thirdPayWays == null) {
                thirdPayWays = new ArrayList<Payway>();
            }
            boolean containRecently = false;
            mWholeThirdPayWay = new ArrayList<Payway>();
            if (recentlyPayway != null) {
                // Example with server ids 1, 8 and 6 and recent id 6: 1 is added, 8 is added by
                // the second check, and 6 is skipped and sets containRecently. The stored recent
                // way is then inserted at index 0, giving recent 6, 1, 8. An entry with pay id 8
                // is kept whether or not it matches.
                for (Payway payway : thirdPayWays) {
                    if (!payway.getPayId().equals(recentlyPayway.getPayId())) {
                        if (!(Integer.parseInt(payway.getPayId()) == 8)) {
                            mWholeThirdPayWay.add(payway);
                        }
                    }
                    if (Integer.parseInt(payway.getPayId()) == 8) {
                        mWholeThirdPayWay.add(payway);
                    }
                    if (payway.getPayId().equals(recentlyPayway.getPayId())) {
                        containRecently = true;
                    }
                }
            } else {
                for (Payway payway : thirdPayWays) {
                    mWholeThirdPayWay.add(payway);
                }
            }
            if (recentlyPayway != null && containRecently) {
                if (mWholeThirdPayWay.size() <= 0) {
                    mWholeThirdPayWay.add(recentlyPayway);
                } else {
                    mWholeThirdPayWay.add(0, recentlyPayway);
                }
            }

            if (mWholeThirdPayWay != null && mWholeThirdPayWay.size() >= 1 && containRecently) {
                mPayWaysListAdapter = new PayWaysListAdapter(this, mWholeThirdPayWay.subList(0, 1));
            } else {
                mPayWaysListAdapter = new PayWaysListAdapter(this, mWholeThirdPayWay);
            }
            mPayWaysListView.setAdapter(mPayWaysListAdapter);
            // 判断是否使用优惠券
            Payway coupon = payways.getCoupon();
            if (coupon != null) {
                mThirdPayWay = new Payway();
                mThirdPayWay.setPayId(coupon.getPayId());
                mThirdPayWay.setPayName(coupon.getPayName());
            }
            if (mWholeThirdPayWay != null && mWholeThirdPayWay.size() > 0) {
                mThirdPayWay = mWholeThirdPayWay.get(0);
            }

            // Example: a total of 25.00 with a checked balance of 7.30 gives 17.70 after HALF_UP
            // rounding to two places; a balance above the total clamps to 0.
            double mNeedToPay = mTotalPay;
            if (mBalanceLayout.getVisibility() == View.VISIBLE && mBalanceChk.isChecked()) {
                mNeedToPay -= mBalance;
            }
            mNeedToPay = new BigDecimal(mNeedToPay).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (mNeedToPay < 0) {
                mNeedToPay = 0;
            }
            mPayBtn.setText("确认支付 " + CommonUtils.formatMoney(String.valueOf(mNeedToPay)) + "元");
            // The "more" row appears only when the recent way was found. With an empty server list
            // its visibility is left unchanged.
            if (thirdPayWays != null && thirdPayWays.size() > 0) {
                if (containRecently) {
                    // 展开其他支付
                    mMorePayWaysLayout.setVisibility(View.VISIBLE);
                } else {
                    LogUtils.i("recentlyPayway is null");
                    mMorePayWaysLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Uses the list cached in the session under "local_payways_name", or LocalPayWaysUtils when
     * nothing is cached, and applies the same recent-first ordering as useSpecialPayWays. Here the
     * recent way is inserted without checking that its pay id is offered.
     */
    protected void useDefaultPayWays() {
        LogUtils.i("useDefaultPayWays()");
        Payway recentlyPayway = (Payway) mSession.getObj("recently_pay_way");

        Payways payways = (Payways) mSession.getObj("local_payways_name");
        if (payways != null) {
            List<Payway> thirdPayWays = payways.getPayways();
            // An empty cached list hides the whole pay-way section and keeps the current
            // selection.
            if(thirdPayWays == null || thirdPayWays.size() <= 0) {
                mPayWayLayout.setVisibility(View.GONE);
                return;
            }
            // 判断是否使用优惠券
            Payway coupon = payways.getCoupon();
            if (coupon != null) {
                mThirdPayWay = new Payway();
                mThirdPayWay.setPayId(coupon.getPayId());
                mThirdPayWay.setPayName(coupon.getPayName());
            }

            mWholeThirdPayWay = new ArrayList<Payway>();
            if (recentlyPayway != null) {
                for (Payway payway : thirdPayWays) {
                    if (!payway.getPayId().equals(recentlyPayway.getPayId())) {
                        if (!(Integer.parseInt(payway.getPayId()) == 8)) {
                            mWholeThirdPayWay.add(payway);
                        }
                    }
                    if (Integer.parseInt(payway.getPayId()) == 8) {
                        mWholeThirdPayWay.add(payway);
                    }
                }
            } else {
                for (Payway payway : thirdPayWays) {
                    mWholeThirdPayWay.add(payway);
                }
            }
            // 最近支付方式的添加
            if (recentlyPayway != null) {
                if (thirdPayWays.size() <= 0) {
                    mWholeThirdPayWay.add(recentlyPayway);
                } else {
                    mWholeThirdPayWay.add(0, recentlyPayway); // 默认放在index = 0位置
                }
            }

        } else {
            LogUtils.i("useLocalPayWays()");
            List<Payway> thirdPayWays = getLocalPayWays().getPayways();
            mWholeThirdPayWay = new ArrayList<Payway>();
            if (recentlyPayway != null) {
                for (Payway payway : thirdPayWays) {
                    if (!payway.getPayId().equals(recentlyPayway.getPayId())) {
                        if (!(Integer.parseInt(payway.getPayId()) == 8)) {
                            mWholeThirdPayWay.add(payway);
                        }
                    }
                    if (Integer.parseInt(payway.getPayId()) == 8) {
                        mWholeThirdPayWay.add(payway);
                    }
                }
            } else {
                for (Payway payway : thirdPayWays) {
                    mWholeThirdPayWay.add(payway);
                }
            }
            // 最近支付方式的添加
            if (recentlyPayway != null && mWholeThirdPayWay.size() > 0) {
                mWholeThirdPayWay.add(0, recentlyPayway); // 默认放在index = 0位置
            }
        }
        // The first entry becomes the default selection, which is the recent way whenever one was
        // inserted.
        mThirdPayWay = mWholeThirdPayWay.get(0);
        // With a recent way and more than one entry, only the first row shows and the "more" row
        // is offered. With no recent way, the full list shows and the "more" row is hidden.
        if (mWholeThirdPayWay != null && mWholeThirdPayWay.size() > 1 && recentlyPayway != null) {
            mPayWaysListAdapter = new PayWaysListAdapter(this, mWholeThirdPayWay.subList(0, 1));
        } else {
            mPayWaysListAdapter = new PayWaysListAdapter(this, mWholeThirdPayWay);
        }
        mPayWaysListView.setAdapter(mPayWaysListAdapter);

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

    protected Payways getLocalPayWays() {
        return LocalPayWaysUtils.getLocalPayways(this);
    }

    /**
     * With no card id and a non-recent way with pay id 8 selected, the user must first choose a
     * card. ChooseBankActivity's reply then calls back here with the id, which goes to pay.
     */
    private void handlePayBtnEvent(String cardId) {
        if (TextUtils.isEmpty(cardId) && isPreBankSelected()) {
            launchChooseBankActivity();
        } else {
            pay(cardId);
        }
    }

    /** 支付 */
    private void pay(String cardId) {
        //支付按钮禁用
        setPayBtnFalse();
        // The 2 s button lock and the paying dialog come first; whichever onSuccess or onError
        // reply arrives closes the dialog.
        ShowProgressDialog.ShowProgressOn(this, null, getString(R.string.submit_order_paying));

        GroupBuyApplication groupPurchaseApp = (GroupBuyApplication) getApplication();
        String source = groupPurchaseApp.getChannelCode();
        String paysource = "200";
        String uid = mSession.getUid();
        String thirdPayType = String.valueOf(0);
        // The selected way is sent only while the pay-way section is shown; for example it is
        // hidden when refreshConfirmBtn finds nothing left to pay. Otherwise thirdPayType stays
        // "0" and payId stays 0.
        if (mThirdPayWay != null && mPayWayLayout.isShown()) {
            thirdPayType = mThirdPayWay.getPayId();
            RecordUtils.onEvent(this, R.string.td_pay_order_confirm_pay, mThirdPayWay.getPayName());
        } else {
            RecordUtils.onEvent(this, R.string.td_pay_order_confirm_pay, getString(R.string.submit_order_balance_pay));
        }
        int is_balance = 0;
        // Balance is requested only when its row is visible and checked; handleOrderUI hides the
        // row when the balance is 0 or less.
        if (mBalanceLayout.getVisibility() == View.VISIBLE && mBalanceChk.isChecked()) {
            is_balance = 1;
        }
        String card_id = cardId;
        // Without an explicit card id, a recent way's stored card id is reused. This is how a way
        // marked recent by paySuccess skips bank selection.
        if (TextUtils.isEmpty(card_id) && mThirdPayWay != null && mPayWayLayout.isShown() && mThirdPayWay.isRecently()) {
            String temp = mThirdPayWay.getCardId();
            if (!Tools.isNull(temp))
                card_id = temp;
        }

        // Either the signed code from the password dialog or the value left by resetPCode.
        String pcode = mSession.getSafe_code();
        boolean isConsolidatedOrders = false;
        if (mGoodsId != null && mGoodsId.contains(",")) {
            isConsolidatedOrders = true;
        }
        int payId = 0;

        if (mThirdPayWay != null && mPayWayLayout.isShown()) {
            payId = Integer.parseInt(mThirdPayWay.getPayId());
        }
        AppApi.payNew(this, this, uid, thirdPayType, source, paysource, isConsolidatedOrders, mTradeNo, pcode, is_balance, card_id,
                payId);
    }

    /**
     * 如果余额支付的金额大于或等于付款金额的话，进去支付结果
     *
     * @param payEntity
     */
    private void handleBalancePay(BalancePayEntity payEntity) {
        // The redirect trade number is applied before the status check, so the result page gets
        // the updated number. Status "1" opens the result page, a missing trade message opens the
        // unpaid page, and any other status leaves the screen unchanged.
        if (payEntity != null) {
            RedirectTradeInfo redirectTradeInfo = payEntity.getRedirectTradeInfo();
            handleRedirectTradeInfo(redirectTradeInfo);

            TradeMessage tradeMessage = payEntity.getTradeMessage();
            if (tradeMessage != null) {
                tradeMessage.getTrade_no();
                String tradeStatus = tradeMessage.getTradeTuangouStatus();

                if ("1".equals(tradeStatus)) {
                    // 跳转结果页面
                    RecordUtils.onEvent(this, R.string.td_submit_order_pay_success);
                    startToPayResultActivity();
                }
            } else {
                launchUnpaidSubmitOrder();
            }
        }
    }

    /**
     * 极简支付
     *
     * @param alipayMiniEntity
     */
    private void alipayMini(AlipayMiniEntity alipayMiniEntity) {
        // The progress dialog is closed here because the Alipay result arrives later through
        // mHandler, not through the API callbacks.
        payAlipayMini(alipayMiniEntity);
        setPayBtnFalse(3000);
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();
        }
    }

    private void payAlipayMini(AlipayMiniEntity alipayMiniEntity) {
        if (alipayMiniEntity == null) {
            LogUtils.d("支付宝极简支付出错");
            return;
        }
        RedirectTradeInfo redirectTradeInfo = alipayMiniEntity.getRedirectTradeInfo();
        handleRedirectTradeInfo(redirectTradeInfo);

        PayInfo payInfo = alipayMiniEntity.getPayInfo();
        if (payInfo == null) {
            LogUtils.d("支付宝极简支付出错");
            launchUnpaidSubmitOrder();
        } else {
            final String info = payInfo.getInfo();
            // PayTask.pay blocks until the user leaves the Alipay flow, so it runs on a new thread
            // and hands its result string to mHandler under SDK_PAY_FLAG.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(OrderPayActivity.this);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(info, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();

            // Logged with pay type 11 right after the thread starts, before any result exists.
            sendPayLog(11, "start", "");
        }
    }

    /**
     * Opens PayWapActivity with the pay URL and the order context. An empty URL opens the unpaid
     * order page instead.
     */
    private void launchPayWapActivity(PayWap payWap) {
        if (payWap == null) {
            LogUtils.i("wap支付出错");
        } else {
            RedirectTradeInfo redirectTradeInfo = payWap.getRedirectTradeInfo();
            handleRedirectTradeInfo(redirectTradeInfo);

            // 支付链接 需要WebView来进行解析
            String url = payWap.getUrl();
            int payId = payWap.getPayId();
            if (Tools.isNull(url)) {
                launchUnpaidSubmitOrder();
            } else {
                Intent intent = new Intent(this, PayWapActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("pay_id", payId);
                intent.putExtra("trade_no", mTradeNo);
                intent.putExtra("movieType", 0);
                intent.putExtra("fr", mFrom);
                intent.putExtra("bid", mBid);

                // The title depends on the pay id: 2 and 5 share one fixed title and 6 has
                // another. Id 8 adds the card id and prefers the chosen card's name, and every
                // other id uses the selected way's name.
                switch (payId) {
                    case 2:
                    case 5:
                        intent.putExtra("title", "财付通支付");
                        break;
                    case 6:
                        intent.putExtra("title", "支付宝网页");
                        break;
                    case 8:
                        intent.putExtra("card_id", mThirdPayWay.getCardId());
                        intent.putExtra("title", TextUtils.isEmpty(selectedCardName) ? mThirdPayWay.getPayName() : selectedCardName);
                        break;
                    case 13:
                    default:
                        intent.putExtra("title", mThirdPayWay.getPayName());
                        break;
                }
                startActivity(intent);
            }
        }
    }

    /** 支付成功后处理逻辑 **/
    private void paySuccess() {
        // Marks the way as recent and stores it in the session. The next pay-way build then lists
        // it first, and pay can reuse its card id.
        if (mThirdPayWay != null) {
            this.mThirdPayWay.setRecently(true);
            mSession.setObj("recently_pay_way", mThirdPayWay);
            mThirdPayWay.getPayId();
        }
        startToPayResultActivity();
    }

    /**
     * 处理银联支付的逻辑
     *
     * @param unionPayEntity
     */
    private void doUnionPay(UnionPayEntity unionPayEntity) {
        if (unionPayEntity == null) {
            LogUtils.i("银联支付出错");
        } else {
            RedirectTradeInfo redirectTradeInfo = unionPayEntity.getRedirectTradeInfo();
            handleRedirectTradeInfo(redirectTradeInfo);

            PayInfo payInfo = unionPayEntity.getPayInfo();
            if (payInfo == null) {
                launchUnpaidSubmitOrder();
            } else {
                setPayBtnFalse(4000);
                String unionInfo = payInfo.getUnionInfo();
                // The trade token is the text between <tn> and </tn>. For "<tn>ABC</tn>", indexOf
                // gives 0 and 7, so substring(4, 7) returns "ABC".
                int start = unionInfo.indexOf("<tn>");
                int end = unionInfo.indexOf("</tn>");
                String tn = unionInfo.substring(start + 4, end);
                // Starts the UnionPay plugin with mode "00"; its result comes back through
                // onActivityResult and handleUnitResult.
                UPPayAssistEx.startPay(this, null, null, tn, "00");

                sendPayLog(4, "start", "");
            }
        }

    }

    private void launchUMPPay(UMPPayEntity entity) {
        if (entity == null) {
            LogUtils.i("U付支付出错");
        } else {
            RedirectTradeInfo redirectTradeInfo = entity.getRedirectTradeInfo();
            handleRedirectTradeInfo(redirectTradeInfo);

            Intent intent;
            // Trade number, card type and bank name are all required. If any is missing, the
            // unpaid order page opens instead of DallanexActivity.
            if (Tools.isNull(entity.getTradeNo()) || Tools.isNull(entity.getPayType()) || Tools.isNull(entity.getBankName())) {
                launchUnpaidSubmitOrder();
            } else {
                intent = new Intent();
                intent.putExtra("tradeNo", entity.getTradeNo());
                intent.putExtra("cardType", entity.getPayType());
                intent.putExtra("bankName", entity.getBankName());
                intent.setClass(this, DallanexActivity.class);
                startActivityForResult(intent, REQUESTCODE_U);
            }
        }
    }

    private void handleUMPResult(Intent data, int resultCode) {
        String retCode;
        // Only RESULTCODE_DALLANEX replies are read. Cancel and the parameter error open the
        // unpaid page, success runs paySuccess, and other codes do nothing.
        if (resultCode == RESULTCODE_DALLANEX) {
            retCode = data.getStringExtra("umpResultCode");
            if (RET_CANCEL.equals(retCode)) { // 取消充值
                launchUnpaidSubmitOrder();
            } else if (RET_PAYPARAMSERROR.equals((retCode))) { // 前置订单查询失败
                RecordUtils.onEvent(this, R.string.td_submit_movie_ump_pay_success);
                launchUnpaidSubmitOrder();
            } else if (RET_SUCCESS.equals(retCode)) { // 充值成功
                RecordUtils.onEvent(this, R.string.td_submit_movie_ump_pay_success);
                paySuccess();
            }
        }
    }

    private void handleWeiXinPayResult(WeiXinPayEntity weiXinPayEntity) {
        if (weiXinPayEntity != null) {
            RedirectTradeInfo redirectTradeInfo = weiXinPayEntity.getRedirect_trade_info();
            handleRedirectTradeInfo(redirectTradeInfo);
            // Nothing happens unless the pay request carries an app id. WeChat must then be
            // installed and report an API level of at least 0x22000001 before the app is
            // registered and the request is sent.
            if (weiXinPayEntity.getPayReq() != null && !TextUtils.isEmpty(weiXinPayEntity.getPayReq().appId)) {
                IWXAPI api = WXAPIFactory.createWXAPI(this, null);
                boolean isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
                if (api != null && api.isWXAppInstalled()) {
                    if (isPaySupported) {
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        api.sendReq(weiXinPayEntity.getPayReq());
                        // Trade number, current pay way and type 1 are saved to the session after
                        // sending; this class does not read them back.
                        mSession.setTrade_no(mTradeNo);
                        if (mThirdPayWay != null)
                            mSession.setThirdPayway(mThirdPayWay);
                        mSession.setType(1);
                    } else {
                        ShowMessage.ShowToast(mContext, "无法支持微信支付");
                    }
                } else {
                    dialog2 = new WelrolioDialog(mContext, R.style.WelrolioDialog_1, "提示", "没有安装微信", "知道了",
                            new OnClickListener() {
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

    private void handleRedirectTradeInfo(RedirectTradeInfo redirectTradeInfo) {
        if (redirectTradeInfo != null) {
            // Later logs, result pages and retries use the replaced number.
            mTradeNo = redirectTradeInfo.getTradeNo();
        }
    }

    private void launchUnpaidSubmitOrder() {
        // Does nothing when no trade number is known.
        if (!Tools.isNull(mTradeNo)) {
            Intent intent = new Intent(this, UnpaidSubmitOrderActivity.class);
            intent.putExtra("trade_no_extra", mTradeNo);
            intent.putExtra("bid", mBid);
            startActivity(intent);
        }
    }

    private boolean isPreBankSelected() {
        // True for pay id 8 when the section is visible and the way is not the recent one; a
        // recent way instead reuses its stored card id in pay.
        return mThirdPayWay != null && String.valueOf(8).equals(mThirdPayWay.getPayId())
                && mPayWayLayout.getVisibility() == View.VISIBLE && !mThirdPayWay.isRecently();
    }

    private void launchChooseBankActivity() {
        Intent intent = new Intent(this, ChooseBankActivity.class);
        // 支付
        intent.putExtra("pay_ways", mThirdPayWay);
        this.startActivityForResult(intent, RESULTCODE_FOR_CARD_ID);
    }

    private void handleMorePayways() {
        LogUtils.i("更多支付方式");
        // 调出 其他的支付方式
        mPayWaysListAdapter = new PayWaysListAdapter(this, mWholeThirdPayWay);
        mPayWaysListView.setAdapter(mPayWaysListAdapter);
        mMorePayWaysLayout.setVisibility(View.GONE);
        if (mWholeThirdPayWay != null && mWholeThirdPayWay.size() > 0) {
            // 将默认的支付方式改为第一个支付方式
            mThirdPayWay = mWholeThirdPayWay.get(0);
        }
    }

    private void handleOrderUI(OrderPayNormalEntity entity) {
        if (entity != null) {
            List<OrderPayNormalEntity.OrderPayInfo> list = entity.getOrder_info();
            if (list != null && list.size() > 0) {
                OrderPayNormalEntity.OrderPayInfo orderPayInfo = list.get(0);
                if (orderPayInfo != null) {
                    // Only the first entry gets the order-wide youhui value and sets goodsName and
                    // the two order-type flags; sp_type 2 sets isElongOrder.
                    orderPayInfo.setYouhui(entity.getYouhui());
                    goodsName = orderPayInfo.getTitle();
                    isTuJiaOrder = orderPayInfo.isTujia();
                    isElongOrder = orderPayInfo.getSp_type() == 2;
                }

                mOrderPayListAdapter = new OrderPayListAdapter(mContext, list);
                mOrderLv.setAdapter(mOrderPayListAdapter);

                float showTotalPrice = 0;
                float price = 0;
                // Entry prices are summed as floats, with unparseable ones counted as 0; for
                // example "12.5", "abc" and "7" give 19.5.
                for (OrderPayNormalEntity.OrderPayInfo info : list) {
                    price = 0;
                    try {
                        price = Float.parseFloat(info.getPrice());
                    } catch (Exception e) {
                    }
                    showTotalPrice += price;
                }

                mTotlePriceTv.setText(StringFormatUtil.tujiaPriceFromat(showTotalPrice));
            }

            try {
                // payed and balance default to 0 when they are missing or malformed, and a 0
                // balance hides the balance row.
                mTotalPay = Double.parseDouble(entity.getPayed());
            } catch (Exception e) {
                mTotalPay = 0;
            }

            try {
                mBalance = Double.parseDouble(entity.getBalance());
            } catch (Exception e) {
                mBalance = 0;
            }

            if (mBalance > 0) {
                mBalanceLayout.setVisibility(View.VISIBLE);
                // setChecked fires onCheckedChanged only when the state changes, so
                // refreshConfirmBtn is called again below to keep the amount right when it does
                // not.
                mBalanceChk.setChecked(true);
            } else {
                mBalanceLayout.setVisibility(View.GONE);
                mBalanceChk.setChecked(false);
            }

            mBalanceTv.setText(StringFormatUtil.getPriceStr(CommonUtils.formatMoney(new DecimalFormat().format(mBalance))));

            refreshConfirmBtn(mBalanceChk.isChecked());

            // Pay ways are requested only while mWholeThirdPayWay is still null.
            refreshCountdown(entity);

            if (null == mWholeThirdPayWay) {
                // 加载支付方式
                qureyPayWays(mGoodsId);
            }
        }
    }

    /**
     * Returns the amount left after the optional balance, clamped at 0; a zero remainder hides the
     * pay-way section, so pay then sends no pay way. Example: a total of 100 with a checked
     * balance of 30.5 gives 69.5, while a balance of 150 gives 0 and hides the section.
     */
    private double refreshConfirmBtn(boolean isBalanceSelected) {
        double price = mTotalPay;
        if (isBalanceSelected) {
            price = mTotalPay - mBalance;
        }

        if (price <= 0) {
            price = 0;
            mPayWayLayout.setVisibility(View.GONE);
        } else {
            mPayWayLayout.setVisibility(View.VISIBLE);
        }
        mPayBtn.setText(getString(R.string.confirm_payment, CommonUtils.formatMoney(new DecimalFormat().format(price))));
        mPayBtn.setEnabled(true);

        return price;
    }

    private void refreshCountdown(OrderPayNormalEntity entity) {
        if (entity != null) {
            // down_time is a count of seconds. Parsing it restarts the tick, and a non-numeric
            // value only prints the stack trace.
            String time = entity.getDown_time();
            if (!TextUtils.isEmpty(time)) {
                try {
                    movieMinute = Long.parseLong(time);
                    runCountDown();
                    // The description line appears only for the two special order types; other
                    // orders get just the timer.
                    if (isTuJiaOrder) {
                        mCountDownDescTv.setText("房屋为您保留45分钟，请及时完成支付");
                        mCountDownDescTv.setVisibility(View.VISIBLE);
                    } else if (isElongOrder) {
                        mCountDownDescTv.setText("房屋为您保留30分钟，请及时完成支付");
                        mCountDownDescTv.setVisibility(View.VISIBLE);
                    } else {
                        mCountDownDescTv.setVisibility(View.GONE);
                    }
                    mCountDownLayout.setVisibility(View.VISIBLE);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            RecordUtils.onEvent(mContext, R.string.td_pay_order_check_balance);
        } else {
            RecordUtils.onEvent(mContext, R.string.td_pay_order_uncheck_balance);
        }

        // Only the button text and the pay-way section change here; the pay-ways list keeps its
        // selection.
        refreshConfirmBtn(isChecked);
    }

    /** （用于检测验证密码）接入余额支付正确性增加检测订单接口 **/
    private void orderPayCheck(String tradeNo, String goodsId) {
        //支付按钮禁用
        setPayBtnFalse();
        // Locks the button for 2 s and shows a non-cancelable progress dialog while the server
        // checks the order.
        ShowProgressDialog.ShowProgressOn(this, null, null, false);
        boolean isConsolidatedOrders = false;
        if (goodsId != null && goodsId.contains(",")) {
            isConsolidatedOrders = true;
        }

        // The balance arguments, "1" and the balance amount, are sent only when the checkbox is on
        // screen and checked. onSuccess for PAY_CHECK_JSON then continues to handlePayBtnEvent.
        if (mBalanceChk != null && mBalanceChk.isShown() && mBalanceChk.isChecked()) {
            AppApi.orderPayCheck(this, this, mSession.getUid(), tradeNo, isConsolidatedOrders, goodsId, "1", String.valueOf(mBalance));
        } else {
            AppApi.orderPayCheck(this, this, mSession.getUid(), tradeNo, isConsolidatedOrders, goodsId);
        }
    }

}
