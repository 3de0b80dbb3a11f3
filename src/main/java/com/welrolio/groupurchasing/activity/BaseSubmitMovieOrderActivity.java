/*
 * Base screen for submitting a movie ticket order. It inflates the order layout, binds the film,
 * cinema, price, phone, coupon, balance and payment-way views, registers itself as their listener,
 * and leaves loading data to the subclass's initData. It fetches payment ways for mGoodsId,
 * records the chosen way on item clicks and calls the countAllPrices hook to recompute totals. It
 * also builds the payment-password dialog and the jump dialog, stores a hashed password in the
 * session, and disables the pay button for two seconds after each onStop through mBtnHandler.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.CustomScrollView;
import com.melnodex.widget.ScrollListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.PayWaysListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.CouponItem;
import com.welrolio.groupurchasing.entity.Payway;
import com.welrolio.groupurchasing.listener.DialogDismissListener;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.Validator;

public abstract class BaseSubmitMovieOrderActivity extends BaseActivity implements
        View.OnClickListener, ApiRequestListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener {

    protected static final int COUPON_REQUEST_CODE = 2000;
    /**
     * Request code used when onClick starts the login screen for a result.
     */
    protected static final int LOGIN_ACTIVITY_REQUEST_CODE = 3000;
    protected static final int REQUESTCODE_U = 10000;
    protected static final int RESULTCODE_DALLANEX = 88888;
    protected static final String TAG = "BaseSubmitMovieOrderActivity";
    protected static final String RET_CANCEL = "1001";// 取消
    protected static final String RET_PAYPARAMSERROR = "1002";// 支付参数错误
    protected static final String RET_SUCCESS = "0000";// 支付成功
    protected TextView title_tv;
    protected TextView mBackTv;
    protected TextView mDeleteBtn;
    protected LinearLayout mWholeLayout;
    protected CustomScrollView mWholeScrollView;
    protected Button mPayBtn;
    protected TextView totalPricesTv, welrolioPricesTv;
    protected LinearLayout mPhoneCodeLayout;
    protected LinearLayout mPhoneLayout;
    protected TextView mPhoneTv;
    protected EditText mPhoneEdit;
    protected TextView mGetCodeTv;
    protected EditText mCodeEdit;
    protected LinearLayout mCheckPictureLayout;
    protected EditText mCheckPictureEdit;
    protected ImageView mCheckPictureImg;
    protected LinearLayout mPayWayLayout;
    protected ScrollListView mPayWaysListView;
    protected PayWaysListAdapter mPayWaysListAdapter;
    protected Payway mThirdPayWay;// 选择的第三方支付方式
    protected CouponItem mCouponItem = null;// 选择的优惠券
    protected RelativeLayout mPayWaysLoadingLayout;
    protected RelativeLayout mMorePayWaysLayout;

    protected LinearLayout mEditPswLayout;
    protected LinearLayout mSureAndCancelLayout;
    protected LinearLayout mSettingLayout;

    protected Button mCancelBtn;
    protected Button mSetBtn;
    protected Button mSureBtn;
    protected Button mNotUseBalanceBtn;
    protected EditText mCheckCodeEdit;
    protected TextView mRemindTv;
    protected TextView mFrogetPwdTv;
    protected TextView mLoginNowTv;
    protected int mFlag;

    public Button mOrderNext;

    protected TextView filmNameTextView;//电影名称
    protected TextView cinemaNameTextView;//影院名称
    protected TextView screeningsTextView;//所选场次
    protected TextView seatTextView;//影院座位
    protected TextView countTextView;//显示倒计时
    protected LinearLayout movie_layout;
    protected SharedPreferences mPreferences;
    /**
     * Not assigned in this class; qureyPayWays sends whatever value it holds when called.
     */
    protected String mGoodsId;
    private View mCountDownLayout;
    private TextView mCountDownDescTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, whose findViewById calls would otherwise find
        // nothing; init must also precede initEvents, which attaches listeners to the fields init
        // fills.
        setContentView(R.layout.activity_submit_order_backup);
        init();
        initEvents();
        // initData runs last, so subclasses can use every bound view and listener.
        initData();
    }

    public void init() {
        mBackTv = (TextView) findViewById(R.id.tv_back);
        title_tv = (TextView) findViewById(R.id.title_tv);
        mDeleteBtn = (TextView) findViewById(R.id.delete_btn);
        mWholeScrollView = (CustomScrollView) findViewById(R.id.scroll_view);
        mWholeLayout = (LinearLayout) findViewById(R.id.whole_layout);
        movie_layout = (LinearLayout) findViewById(R.id.movie_layout);

        countTextView = (TextView) findViewById(R.id.tv_countdown);
        mCountDownDescTv= (TextView) findViewById(R.id.tv_countdown_desc);
        // The countdown row and its description are forced visible whatever the layout declares.
        mCountDownDescTv.setVisibility(View.VISIBLE);
        mCountDownLayout = findViewById(R.id.rl_countdown);
        mCountDownLayout.setVisibility(View.VISIBLE);
        filmNameTextView = (TextView) findViewById(R.id.filmNameTextView);
        cinemaNameTextView= (TextView) findViewById(R.id.cinemaNameTextView);
        screeningsTextView= (TextView) findViewById(R.id.screeningsTextView);
        seatTextView= (TextView) findViewById(R.id.seatTextView);

        totalPricesTv = (TextView) findViewById(R.id.total_prices);
        ((TextView)findViewById(R.id.tv_total_price_label)).setText("票价总计");
        mPhoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
        mPhoneTv = (TextView) findViewById(R.id.phone_tv);

        // The money, coupon and balance fields assigned here are declared at the end of the class.
        mMoneyAboutLayout = (LinearLayout) findViewById(R.id.money_about_layout);
        mCouponLayout = (RelativeLayout) findViewById(R.id.coupon_layout);
        mCouponArrowImg = (ImageView) findViewById(R.id.coupon_arrow_img);
        mCouponTv = (TextView) findViewById(R.id.coupon_tv);
        mBalanceLayout = (RelativeLayout) findViewById(R.id.balance_layout);
        mBalanceChk = (CheckBox) findViewById(R.id.balance_check);
        mBalanceTv = (TextView) findViewById(R.id.balance_tv);
        mPhoneCodeLayout = (LinearLayout) findViewById(R.id.ll_unlogined);
        mPhoneEdit = (EditText) findViewById(R.id.phone_edit);
        mGetCodeTv = (TextView) findViewById(R.id.get_code_tv);
        mCodeEdit = (EditText) findViewById(R.id.code_edit);
        mCheckPictureLayout = (LinearLayout) findViewById(R.id.check_picture_layout);
        mCheckPictureEdit = (EditText) findViewById(R.id.check_picture_edit);
        mCheckPictureImg = (ImageView) findViewById(R.id.check_picture_img);
        mLoginNowTv = (TextView) findViewById(R.id.login_tv);

        mOrderNext = (Button) findViewById(R.id.tv_order_next);
        // 隐藏掉电话条
        findViewById(R.id.ll_service_type).setVisibility(View.GONE);

        mPayWaysLoadingLayout = (RelativeLayout) findViewById(R.id.pay_ways_loading_layout);
        mPayWayLayout = (LinearLayout) findViewById(R.id.pay_ways_layout);
        mPayWaysListView = (ScrollListView) findViewById(R.id.payways_listview);
        mMorePayWaysLayout = (RelativeLayout) findViewById(R.id.more_pay_ways_layout);
        mPayBtn = (Button) findViewById(R.id.pay_btn);

        welrolioPricesTv = (TextView) findViewById(R.id.pref_price_tv);
    }

    public void initEvents() {
        // Every view below reports to this activity, but this class's onClick acts only on
        // whole_layout and login_tv; the rest do nothing unless a subclass overrides onClick.
        mWholeLayout.setOnClickListener(this);
        mBackTv.setOnClickListener(this);
        mPayWaysListView.setOnItemClickListener(this);
        mMorePayWaysLayout.setOnClickListener(this);
        mGetCodeTv.setOnClickListener(this);
        mLoginNowTv.setOnClickListener(this);
        mPhoneLayout.setOnClickListener(this);
        mBalanceLayout.setOnClickListener(this);
        mBalanceChk.setOnCheckedChangeListener(this);
        mCouponLayout.setOnClickListener(this);
        mPayBtn.setOnClickListener(this);
        mCheckPictureImg.setOnClickListener(this);
        mOrderNext.setOnClickListener(this);
    }

    /**
     * Subclasses load their order data here; it runs after all views are bound and all listeners
     * attached.
     */
    public abstract void initData();

    /**
     * 获取支付方式
     */
    public void qureyPayWays() {
        // The response comes back through this activity's ApiRequestListener callbacks, which this
        // class does not define.
        AppApi.getPayWays(this, this, mGoodsId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The pay button is locked whenever the screen stops, and removing any pending message
        // first restarts the timer: with stops at 0 s and 1.5 s, the button re-enables at 3.5 s,
        // two seconds after the later stop.
        setPayBtnStatus(false);// 先不让点
        mBtnHandler.removeMessages(0);
        mBtnHandler.sendEmptyMessageDelayed(0, 2000L);
    }

    /**
     * Re-enables the pay button on any message; in this class only onStop posts to it.
     */
    protected Handler mBtnHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setPayBtnStatus(true);// 可以让点
        };
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.whole_layout:
                AppUtils.hideSoftKeybord(this);
                break;
            case R.id.login_tv:
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // getClass() gives the concrete subclass, so the extra carries the subclass name,
                // not this base class.
                intent.putExtra("extra_from", getClass().getName());
                startActivityForResult(intent, LOGIN_ACTIVITY_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    protected void setPayBtnStatus(boolean click) {
        // Guards against calls made before init has bound the button.
        if (mPayBtn != null) {
            mPayBtn.setEnabled(click);
            mPayBtn.setClickable(click);
        }
    }

    /**
     * 重置 支付验证密码
     */
    protected void resetPCode() {
        mSession.setSafe_code("0");// 置为 0、重新获取
    }

    /**
     * 支付验证密码处理
     */
    protected void showPcodeDialog(String retMsg, int retCode) {
        // An empty message shows no dialog, and any exception while inflating or showing it is
        // swallowed, so a failure is silent.
        if (!TextUtils.isEmpty(retMsg)) {
            try {
                View textEntryView = LayoutInflater.from(this).inflate(
                        R.layout.pay_pwd_dialog, null);
                Dialog dialog = new Dialog(this, R.style.dialog);
                dialog.setContentView(textEntryView);
                initCodeDialog(textEntryView, dialog, retCode, retMsg);
                dialog.show();
            } catch (Exception e) {
            }
        }
    }

    // 初始化确认对话框
    public void initCodeDialog(View view, final Dialog dialog, int retCode, String message) {
        // Each call rebinds these fields to the newest dialog's views, so the listeners below act
        // on that dialog.
        mCheckCodeEdit = (EditText) view.findViewById(R.id.editText1);// 验证码输入框
        mRemindTv = (TextView) view.findViewById(R.id.remindTv);
        mEditPswLayout = (LinearLayout) view.findViewById(R.id.editPwdLayout);
        mFrogetPwdTv = (TextView) view.findViewById(R.id.frogetPwdTv);
        mSureAndCancelLayout = (LinearLayout) view.findViewById(R.id.sureAndCancelLayout);
        mSureBtn = (Button) view.findViewById(R.id.sureBtn);
        mCancelBtn = (Button) view.findViewById(R.id.cancelBtn);
        mSettingLayout = (LinearLayout) view.findViewById(R.id.settingLayout);
        mSetBtn = (Button) view.findViewById(R.id.setBtn);
        mNotUseBalanceBtn = (Button) view.findViewById(R.id.notUseRemainderBtn);

        if (!TextUtils.isEmpty(message) && retCode == 10003) {//验证码错误 红字提示
            mRemindTv.setVisibility(View.VISIBLE);
            mRemindTv.setText("" + message);
        }
        // Codes other than 10001, 10002 and 10003 leave all three sections at the layout's default
        // visibility.
        if (retCode == 10002 || retCode == 10003) {//验证码不匹配 验证码错误
            mEditPswLayout.setVisibility(View.VISIBLE);
            mSureAndCancelLayout.setVisibility(View.VISIBLE);
            mSettingLayout.setVisibility(View.GONE);
        } else if (retCode == 10001) {//未设置验证密码
            mEditPswLayout.setVisibility(View.GONE);
            mSureAndCancelLayout.setVisibility(View.GONE);
            mSettingLayout.setVisibility(View.VISIBLE);
        }

        mFrogetPwdTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(BaseSubmitMovieOrderActivity.this,
                        SafeCodeSetActivity.class));
                dialog.dismiss();
                AppUtils.hideSoftKeybord(BaseSubmitMovieOrderActivity.this);
            }
        });
        mSureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mCheckCodeEdit.getWindowToken(), 0);
                String pcode = mCheckCodeEdit.getText().toString();
                try {
                    // The entered text is hashed with Validator.getSafeSign before it is stored;
                    // if that throws, the session keeps its earlier code and the check below tests
                    // that one.
                    mSession.setSafe_code(Validator.getSafeSign(pcode));
                } catch (Exception e) {
                }

                String code = mSession.getSafe_code();
                if (TextUtils.isEmpty(code)) {
                    ShowMessage.showToast(BaseSubmitMovieOrderActivity.this, "支付密码输入为空");
                } else {
                    dialog.dismiss();
                    // Clicking the pay button again resubmits the payment, now with the stored
                    // code.
                    mPayBtn.performClick();
                }
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The keyboard is hidden 100 ms after dismissal through handler, not inside this
                // click.
                handler.sendEmptyMessageDelayed(0, 100L);
            }
        });
        mSetBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(BaseSubmitMovieOrderActivity.this, SafeCodeSetActivity.class);
                startActivity(intent);
            }
        });
        mNotUseBalanceBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Unchecking the balance box also fires onCheckedChanged, since this activity is
                // registered as its listener.
                mBalanceChk.setChecked(false);
            }
        });
    }

    /**
     * Hides the soft keyboard on any message; only the cancel button posts to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AppUtils.hideSoftKeybord(BaseSubmitMovieOrderActivity.this);
        }
    };

    /**
     * whichCase is passed back unchanged to the listener, so the caller can tell which case the
     * dialog was opened for.
     */
    protected void initJumpDialog(View view, final Dialog dialog, int code, String message,
                                  final DialogDismissListener listener, final int whichCase) {

        TextView textView = (TextView) view.findViewById(R.id.contentTv);
        Button jump = (Button) view.findViewById(R.id.jumpBtn);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.confirmLayout);
        Button toPayBtn = (Button) view.findViewById(R.id.to_pay);
        Button toAgainBtn = (Button) view.findViewById(R.id.to_again);
        textView.setText(message);
        // Code 41 shows only the jump button; every other code shows the pay and reselect pair and
        // makes the dialog non-cancelable, so the user must pick one of them.
        if (code == 41) {
            jump.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        } else {
            dialog.setCancelable(false);
            jump.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        }
        jump.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a null listener this button neither reports nor dismisses the dialog.
                if (listener != null) {
                    listener.onOkBtnClick(whichCase);
                    dialog.dismiss();
                }
            }
        });

        toAgainBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {// 重选
                listener.onCancelBtnClick(whichCase);
                dialog.dismiss();
            }
        });

        toPayBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {// 支付
                listener.onOkBtnClick(whichCase);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (mPayWaysListAdapter != null) {
            // Updates the adapter's selected position before the clicked item is read.
            mPayWaysListAdapter.setSelectedPos(position);
        }
        Payway payway = (Payway) parent.getAdapter().getItem(position);
        // A null item keeps the previous mThirdPayWay, but prices are still recomputed below.
        if (payway != null) {
            mThirdPayWay = payway;
            RecordUtils.onEvent(BaseSubmitMovieOrderActivity.this, R.string.td_selectSeat_submit_order_choose_payway,
                    mThirdPayWay.getPayName());
        }

        // countAllPrices is empty in this class, so the recomputation happens only in subclasses
        // that override it.
        countAllPrices();
    }

    /**
     * 实时计算价格
     */
    protected void countAllPrices() {
    }

    // ------------------------------------------
    // UI
    // ------------------------------------------
    public LinearLayout mMoneyAboutLayout;

    protected RelativeLayout mCouponLayout;// 优惠券
    protected ImageView mCouponArrowImg;
    protected TextView mCouponTv;
    protected RelativeLayout mBalanceLayout; // 余额
    protected CheckBox mBalanceChk;
    protected TextView mBalanceTv;// 余额
}
