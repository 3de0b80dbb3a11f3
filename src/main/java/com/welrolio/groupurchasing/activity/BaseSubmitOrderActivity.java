/*
 * Base screen for submitting an order. onCreate sets pan mode for the soft keyboard and inflates
 * the shared submit-order layout, then runs init (binds views and registers the address receiver),
 * initEvents (wires clicks) and the subclass's initData, in that order, so initData can use every
 * bound view field. Subclasses share the protected views and order state: address, coupon, pay
 * way, count and send-time index. The pay button is throttled through mDelayHandler, which
 * re-enables it after a delay. An address broadcast refreshes the delivery block, and onDestroy
 * unregisters the receiver and drops any pending re-enable message.
 */
package com.welrolio.groupurchasing.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.melnodex.widget.CustomEditText;
import com.melnodex.widget.CustomScrollView;
import com.melnodex.widget.ScrollListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.GoodsTypeGridAdapter;
import com.welrolio.groupurchasing.adapter.PayWaysListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.entity.BranchInfo;
import com.welrolio.groupurchasing.entity.CouponItem;
import com.welrolio.groupurchasing.entity.Payway;
import com.welrolio.groupurchasing.entity.ShoppingAddress;
import com.welrolio.groupurchasing.entity.SubGood;
import com.welrolio.groupurchasing.listener.DialogDismissListener;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.MyGridView;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract, so subclasses must supply initData. One instance serves as the click, item-click and
 * check-change listener for every view this class wires to it, and onItemClick serves the pay-way
 * list.
 */
public abstract class BaseSubmitOrderActivity extends BaseActivity implements View.OnClickListener,
        ApiRequestListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    protected static final String TAG = "BaseSubmitOrderActivity";

    //团购信息
    protected RelativeLayout mConsumeDate;// 消费时间的点击布局
    protected CustomEditText mSingleChoiceNumEdit;
    protected LinearLayout mConsumeInfo;// 消费者信息的布局
    protected LinearLayout mConsumeInfos;// 外面的布局
    protected EditText mConsumeName;
    protected EditText mConsumeTif;
    protected EditText mConsumePhone;
    protected LinearLayout mPhoneLayout;
    protected CustomScrollView mWholeScrollView;
    protected LinearLayout mWholeLayout;
    protected View countDownLayout;
    protected TextView seckillCountdownTv;// 限时秒杀商品活动倒计时
    protected TextView seckillCountdownDescTv;// 限时秒杀商品活动倒计时开头文字描述
    public LinearLayout mActivityInfoLayout;
    protected ScrollListView mActivityListView;
    public LinearLayout mMoneyAboutLayout;
    protected View selectShopDividerLayout;
    protected TextView mPhoneTv;
    public TextView warmPrompt;
    protected LinearLayout togetherLayout;
    protected TextView totalPricesTv;
    // delivery about
    protected LinearLayout mDeliveryAboutLayout;

    protected RelativeLayout mDeliveryInfoLayout;
    protected View mDeliveryInfoEmptyLl;
    protected View mDeliveryInfoNotEmptyLayout;
    protected TextView mDeliveryNameTv;
    protected TextView mDeliveryPhoneTv;
    protected TextView mDeliveryAddressTv;

    protected View mSendTimeLayout;
    protected TextView mSendTimeTv;

    protected RelativeLayout mSendFeeLayout;
    protected TextView mSendFeeTv;
    protected TextView mSendFeeNoticeTv;

    //serviceTypeLayout
    protected LinearLayout mServiceTypeLayout;
    protected TextView m7daysRefundTv;
    protected TextView mAnyTimeRefundTv;
    protected TextView mOverdueTv;
    protected TextView mIsAppointmentTv;
    protected TextView mPackageMailTv;
    protected LinearLayout mPhoneCodeLayout;
    protected EditText mPhoneEdit;
    protected TextView mGetCodeTv;
    protected EditText mCodeEdit;
    protected LinearLayout mCheckPictureLayout;
    protected EditText mCheckPictureEdit;
    protected ImageView mCheckPictureImg;
    protected TextView mLoginNowTv;
    private View mloginedLayout;
    protected TextView mCouponTv;
    protected RelativeLayout mCouponLayout;
    protected ImageView mCouponArrowImg;
    //bottom layout
    public View mFloatPayLayout;
    protected TextView mPayTotalPricesTv; //total prices
    protected TextView payButtomWelrolioPricesTv;//拉手价钱
    protected Button mFloatPayBtn;
    public Button mOrderNext;

    protected LinearLayout mSingleChoiceNumsLayout;
    protected CustomEditText mNoChoiceNumEdit;
    protected ImageView mSelectShopArrowImg;
    protected RelativeLayout mSelectShopLayout;
    protected MyGridView mGoodsTypeGridView;
    protected TextView mShopTv;
    protected GoodsTypeGridAdapter mTypeGridAdapter;
    
    protected TextView mTvConsumeDate;//消费时间
    /**
     * Starts as the default text of mTvConsumeDate, read in init.
     */
    protected String date;//保存用户当前选择的消费时间

    /**
     * The three request codes are distinct (1000, 2000, 3000), so a result handler can tell the
     * shop, coupon and login results apart.
     */
    public final int SELECT_SHOP_REQUEST_CODE = 1000;
    protected static final int COUPON_REQUEST_CODE = 2000;
    protected static final int LOGIN_ACTIVITY_REQUEST_CODE = 3000;

    protected TextView mBackTv;
    protected TextView mDeleteBtn;
    protected TextView title_tv;
    protected String mGoodsId;
    protected ShoppingAddress mShoppingAddress;

    protected CouponItem mCouponItem = null;

    protected int mFlag;
    protected Map<String, BranchInfo> mBranchInfoMap = new HashMap<String, BranchInfo>();
    protected SubGood mSelectedSubGood;
    protected int mMinValue;
    
    /**
     * Dialog id passed to the managed-dialog API. onCreateDialog builds the send-time chooser only
     * for this id.
     */
    protected int CHOOSE_SEND_TIME_DIALOG = 1;
    protected String mSelectedTime;
    /**
     * One-based position in send_time_array, kept as a string. The default "3" preselects the
     * third entry, and onCreateDialog subtracts one to get the checked item.
     */
    protected String mSendTimeIndex = "3";

    /*处理选择收货日期和时间start*/

    protected String nameOne;
    protected String nameTwo;
    protected String nameThree;
    protected String nameFour;
    protected String nameFive;
    protected String arriavlTime;// 预计到达时间
    protected static final int switchDateCode = 33333;//选择日期
    /*处理选择收货日期和时间end*/

    protected int mCount = 1;// 数量

    protected Map<String, Object> mCustomEditTextMap = new HashMap();

    // 支付方式、钱包余额与支付密码（待付款订单的支付页）
    protected Payway mSelectedPayway;
    protected PayWaysListAdapter mPayWaysAdapter;
    protected CheckBox mInvoiceCheckBox;
    EditText payPasswordEdit;
    /**
     * Built with this activity as its argument, so the handler class can reach the screen it
     * serves.
     */
    Handler errorHandler = new BaseSubmitOrderHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView, so the window already has pan mode when
        // the layout is attached.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        // The order matters: initEvents needs the views bound by init, and initData, defined by
        // the subclass, runs last.
        init();
        initEvents();
        initData();

    }

    public void init() {
        mBackTv = (TextView) findViewById(R.id.tv_back);
        title_tv = (TextView) findViewById(R.id.title_tv);
        mDeleteBtn = (TextView) findViewById(R.id.delete_btn);
        // 消费者信息的布局和时间
        mConsumeDate = (RelativeLayout) findViewById(R.id.rl_consume_date);
        mConsumeInfo = (LinearLayout) findViewById(R.id.ll_consume_info);
        mConsumeInfos = (LinearLayout) findViewById(R.id.consume_infos);
        mTvConsumeDate = (TextView) findViewById(R.id.tv_consume_date);
        // 获取默认的消费日期
        date = mTvConsumeDate.getText().toString().trim();
        mConsumeName = (EditText) findViewById(R.id.et_consume_name);
        mConsumeTif = (EditText) findViewById(R.id.et_consume_tif);
        mConsumePhone = (EditText) findViewById(R.id.et_consume_phone);
        // Instances
        mWholeScrollView = (CustomScrollView) findViewById(R.id.scroll_view);
        mWholeLayout = (LinearLayout) findViewById(R.id.whole_layout);
        countDownLayout = findViewById(R.id.rl_countdown);
        seckillCountdownTv = (TextView) findViewById(R.id.tv_countdown);
        seckillCountdownDescTv = (TextView) findViewById(R.id.tv_countdown_desc);
        //同行
        togetherLayout = (LinearLayout) findViewById(R.id.together_layout);
        totalPricesTv = (TextView) findViewById(R.id.total_prices);

        mDeliveryAboutLayout = (LinearLayout) findViewById(R.id.delivery_about_layout);

        // delivery info
        mDeliveryInfoLayout = (RelativeLayout) findViewById(R.id.delivery_info_layout);
        mDeliveryInfoEmptyLl = findViewById(R.id.ll_delivery_empty);
        mDeliveryInfoNotEmptyLayout = findViewById(R.id.ll_delivery_not_empty_layout);
        mDeliveryNameTv = (TextView) findViewById(R.id.tv_delivery_name);
        mDeliveryPhoneTv = (TextView) findViewById(R.id.tv_delivery_tel);
        mDeliveryAddressTv = (TextView) findViewById(R.id.delivery_address_tv);

        mSendTimeLayout = findViewById(R.id.send_time_layout);
        mSendTimeTv = (TextView) findViewById(R.id.send_time_tv);

        mSendFeeLayout = (RelativeLayout) findViewById(R.id.send_fee_layout);
        mSendFeeTv = (TextView) findViewById(R.id.send_fee_tv);
        mSendFeeNoticeTv = (TextView) findViewById(R.id.send_fee_notice_tv);

        mActivityInfoLayout = (LinearLayout) findViewById(R.id.activity_info_layout);
        mActivityListView = (ScrollListView) findViewById(R.id.activity_listview);
        mPhoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
        mPhoneTv = (TextView) findViewById(R.id.phone_tv);
        warmPrompt = (TextView) findViewById(R.id.tv_tujia_warm_prompt);

        mMoneyAboutLayout = (LinearLayout) findViewById(R.id.money_about_layout);
        mCouponLayout = (RelativeLayout) findViewById(R.id.coupon_layout);
        mCouponArrowImg = (ImageView) findViewById(R.id.coupon_arrow_img);
        mCouponTv = (TextView) findViewById(R.id.coupon_tv);
        // The balance row is always hidden on this base screen.
        findViewById(R.id.balance_layout).setVisibility(View.GONE);

        // unlogined layout
        mPhoneCodeLayout = (LinearLayout) findViewById(R.id.ll_unlogined);
        mPhoneEdit = (EditText) findViewById(R.id.phone_edit);
        mGetCodeTv = (TextView) findViewById(R.id.get_code_tv);
        mCodeEdit = (EditText) findViewById(R.id.code_edit);
        mCheckPictureLayout = (LinearLayout) findViewById(R.id.check_picture_layout);
        mCheckPictureEdit = (EditText) findViewById(R.id.check_picture_edit);
        mCheckPictureImg = (ImageView) findViewById(R.id.check_picture_img);
        mLoginNowTv = (TextView) findViewById(R.id.login_tv);

        mOrderNext = (Button) findViewById(R.id.tv_order_next);

        mServiceTypeLayout = (LinearLayout) findViewById(R.id.ll_service_type);
        m7daysRefundTv = (TextView) findViewById(R.id.tv_7days_refund);
        mAnyTimeRefundTv = (TextView) findViewById(R.id.tv_anytime_refund);
        mOverdueTv = (TextView) findViewById(R.id.tv_overdue_refund);
        mIsAppointmentTv = (TextView) findViewById(R.id.tv_is_appointment);
        mPackageMailTv = (TextView) findViewById(R.id.tv_package_mail);
        /***
         * Bottom pay layout
         */
        mFloatPayLayout = findViewById(R.id.float_pay_layout);
        mPayTotalPricesTv = (TextView) findViewById(R.id.total_prices_tv);
        payButtomWelrolioPricesTv = (TextView) findViewById(R.id.preferential_price_tv);
        mFloatPayBtn = (Button) findViewById(R.id.float_pay_btn);
        // 加入收货地址改变的广播监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welrolio.groupurchasing.ORDERDELIVERY");
        // Registered on every init call and unregistered only in onDestroy, so the receiver lives
        // for the whole lifetime of the screen.
        registerReceiver(mAddressReceiver, intentFilter);
    }

    /**
     * Called last in onCreate, after every view is bound and wired.
     */
    public abstract void initData();

    /**
     * Only these views route clicks to onClick. The base onClick handles back, the whole layout
     * and login, and every other id falls through to default, so a subclass must override onClick
     * to act on the rest.
     */
    public void initEvents() {
        mWholeLayout.setOnClickListener(this);
        mBackTv.setOnClickListener(this);
        mFloatPayBtn.setOnClickListener(this);
        mGetCodeTv.setOnClickListener(this);
        mLoginNowTv.setOnClickListener(this);
        mDeliveryInfoLayout.setOnClickListener(this);
        mSendTimeLayout.setOnClickListener(this);
        mPhoneLayout.setOnClickListener(this);
        mCouponLayout.setOnClickListener(this);
        mCheckPictureImg.setOnClickListener(this);
        mOrderNext.setOnClickListener(this);
        mConsumeDate.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * If any of the three values is empty, the method returns and leaves the views untouched, so
     * the empty placeholder stays visible.
     */
    protected void refreshDeliveryInfoView(String userName, String mobile, String shippingAddress) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(mobile)
                || TextUtils.isEmpty(shippingAddress))
            return;
        mDeliveryInfoEmptyLl.setVisibility(View.GONE);
        mDeliveryInfoNotEmptyLayout.setVisibility(View.VISIBLE);

        mDeliveryNameTv.setText("收件人：" + userName);
        mDeliveryPhoneTv.setText(mobile);
        mDeliveryAddressTv.setText("收货地址：" + shippingAddress);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tv_back:
                RecordUtils.onEvent(this, R.string.td_submit_order_back);
                AppUtils.hideSoftKeybord(this);
                // The keyboard is hidden before finish, so it does not linger over the screen
                // shown next.
                finish();
                break;
            case R.id.whole_layout:
                // Tapping the background only dismisses the soft keyboard.
                AppUtils.hideSoftKeybord(this);
                break;
            case R.id.login_tv://点击立即登录按钮时，直接进入登录界面
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Puts the concrete subclass name, not this base class, under extra_from. The
                // result returns with LOGIN_ACTIVITY_REQUEST_CODE.
                intent.putExtra("extra_from", getClass().getName());
                startActivityForResult(intent, LOGIN_ACTIVITY_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * The what value for the single delayed message that re-enables the pay button.
     */
    private static final int MSG_WHAT_PAY_BTN_STATUS = 0;
    /**
     * 设置支付按钮失效的延迟时间
     */
    protected void setPayBtnFalse(long delayMills) {
        // For example, setPayBtnFalse(2000) disables the button now and re-enables it about two
        // seconds later.
        setSubmitEnabled(false);
        // Goes through the helper, which removes any queued message first, so repeated taps
        // restart the delay instead of queuing several re-enables.
        sendEmptyMessageDelayed(MSG_WHAT_PAY_BTN_STATUS, delayMills);
    }

    /**
     * Created with the no-argument constructor when the activity is built, so it uses that
     * thread's looper. It re-enables the button for any message, whatever its what value.
     */
    protected Handler mDelayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setSubmitEnabled(true);
        }
    };

    private void sendEmptyMessageDelayed(int msgWhat, long delayMills) {
        // The handler is nulled in onDestroy, so calls made after destruction are ignored.
        if (mDelayHandler != null) {
            mDelayHandler.removeMessages(msgWhat);
            mDelayHandler.sendEmptyMessageDelayed(msgWhat, delayMills);
        }
    }

    /**
     * 设置支付按钮是否可用
     */
    protected void setSubmitEnabled(boolean isEnable) {
        // Guards calls made before init has bound the button.
        if (mFloatPayBtn != null) {
            mFloatPayBtn.setEnabled(isEnable);
            // Both the enabled and the clickable flag are switched together, so a disabled button
            // takes no taps.
            mFloatPayBtn.setClickable(isEnable);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter highlights the row first, and then the item is read back from the list's own
        // adapter.
        if (mPayWaysAdapter != null) {
            mPayWaysAdapter.setSelectedPos(position);
        }
        Payway payway = (Payway) parent.getAdapter().getItem(position);
        // A null item keeps the previous selection.
        if (payway != null) {
            mSelectedPayway = payway;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * 重置支付密码
     */
    protected void resetPayBalance() {
        // Clears the pay sign kept in the session by setting it to an empty string.
        mSession.setPaySign("");
    }

    /**
     * 支付密码对话框：10002、10003 输入密码，10001 去设置
     */
    protected void showMessageDialog(String message, int code) {
        // An empty message shows no dialog at all. Codes 10002 and 10003 show password entry with
        // OK and cancel, 10003 also shows the message as a reminder, and 10001 shows only the
        // settings row. Any other code is handled like 10002.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.pay_pwd_dialog, null);
        Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(view);
        // The field is replaced on each call, so it always points at the input of the newest
        // dialog.
        payPasswordEdit = (EditText) view.findViewById(R.id.editText1);
        if (code == 10003) {
            TextView remind = (TextView) view.findViewById(R.id.remindTv);
            remind.setVisibility(View.VISIBLE);
            remind.setText(message);
        }
        // For example, code 10001 gives GONE for entry and buttons and VISIBLE for the settings
        // row, and 10003 gives the reverse.
        int edit = code == 10001 ? View.GONE : View.VISIBLE;
        view.findViewById(R.id.editPwdLayout).setVisibility(edit);
        view.findViewById(R.id.sureAndCancelLayout).setVisibility(edit);
        view.findViewById(R.id.settingLayout).setVisibility(code == 10001 ? View.VISIBLE : View.GONE);
        // All five buttons get listeners whatever the code, and each listener gets this activity
        // and the dialog so it can act on both.
        view.findViewById(R.id.frogetPwdTv).setOnClickListener(new SetSafeCodeClickListener(this, dialog));
        view.findViewById(R.id.sureBtn).setOnClickListener(new PayPasswordConfirmListener(this, dialog));
        view.findViewById(R.id.cancelBtn).setOnClickListener(new DelayedSubmitClickListener(this, dialog));
        view.findViewById(R.id.setBtn).setOnClickListener(new SafeCodeSetDialogListener(this, dialog));
        view.findViewById(R.id.notUseRemainderBtn).setOnClickListener(new UncheckClickListener(this, dialog));
        dialog.show();
    }

    /***
     * 显示跳转Dialog
     */
    protected void showJumpDialog (String message, final int code, final DialogDismissListener listener,final int whichcase) {

        // Inflates the layout and hands it to initJumpDialog, which can be overridden, before
        // showing.
        View layout = LayoutInflater.from(this).inflate(R.layout.pay_login_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(layout);
        initJumpDialog (layout, dialog, code, message, listener, whichcase);
        dialog.show();

    }

    protected void initJumpDialog(View layout, final Dialog dialog, final int code, String message, final DialogDismissListener listener, final int whichcase) {
        TextView textView = (TextView) layout.findViewById(R.id.contentTv);
        Button jumpBtn = (Button) layout.findViewById(R.id.jumpBtn);
        LinearLayout confirmLayout = (LinearLayout) layout.findViewById(R.id.confirmLayout);
        Button toPayBtn = (Button) layout.findViewById(R.id.to_pay);
        Button toAgainBtn = (Button) layout.findViewById(R.id.to_again);
        textView.setText(message);

        // Code 41 shows a single jump button, and the dialog stays cancelable. Any other code
        // shows the two confirm buttons and sets the dialog non-cancelable, so the user must pick
        // one.
        if (code == 41) {
            jumpBtn.setVisibility(View.VISIBLE);
            confirmLayout.setVisibility(View.GONE);
        } else {
            dialog.setCancelable(false);
            jumpBtn.setVisibility(View.GONE);
            confirmLayout.setVisibility(View.VISIBLE);
        }
        jumpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed only inside this check, so with a null listener the jump
                // button leaves the dialog open.
                if (listener != null) {
                    listener.onOkBtnClick(whichcase);
                    dialog.dismiss();
                }
            }
        });

        toAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "again" button maps to onCancelBtnClick and the pay button to onOkBtnClick.
                // Both pass whichcase back, so one listener can serve several dialogs.
                listener.onCancelBtnClick(whichcase);
                dialog.dismiss();
            }
        });
        toPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onOkBtnClick(whichcase);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registerReceiver in init. Removing the message stops a
        // delayed re-enable from touching a destroyed screen.
        super.onDestroy();
        unregisterAddressReceiver();
        if (mDelayHandler != null) {
            mDelayHandler.removeMessages(MSG_WHAT_PAY_BTN_STATUS);
            // Nulling the handler makes later calls to sendEmptyMessageDelayed do nothing.
            mDelayHandler = null;
        }
    }

    private void unregisterAddressReceiver() {
        if (mAddressReceiver != null)
            unregisterReceiver(mAddressReceiver);
    }

    // 开启收货地址切换界面
    protected void launchDeliveryListActivity() {
        // Started without a request code, so no result comes back through onActivityResult for it.
        Intent intent = new Intent(this, DeliveryAddressSwitchActivity.class);
        startActivity(intent);
    }

    // listen for address changed
    private BroadcastReceiver mAddressReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                // Reads the ShoppingAddress stored under the "address" extra.
                ShoppingAddress shippingAddress = (ShoppingAddress) bundle.get("address");
                if (shippingAddress != null) {
                    // The province, area and street parts are joined with no separator.
                    String address = shippingAddress.getProvice_name()
                            + shippingAddress.getArea_name() + shippingAddress.getAddress();
                    // The view refreshes only when name, phone and address are all non-empty, but
                    // mShoppingAddress below is updated either way.
                    refreshDeliveryInfoView(shippingAddress.getUsername(),
                            shippingAddress.getMobilephone(), address);
                    mShoppingAddress = shippingAddress;
                    // Overwrites the address field of the received object with the joined string,
                    // so later reads of getAddress return the full address.
                    mShoppingAddress.setAddress(address);
                }

            }
        }
    };

    /**
     * Managed dialog. The framework calls this the first time showDialog is called with an id and
     * reuses the result afterwards.
     */
    @Deprecated
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        if (id == CHOOSE_SEND_TIME_DIALOG) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.choose_send_time_title)
                    .setSingleChoiceItems(R.array.send_time_array,
                            Integer.parseInt(mSendTimeIndex) - 1,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    String[] st = getResources().getStringArray(R.array.send_time_array);
                                    // Tapping a row only records its text, and the change takes
                                    // effect only on OK.
                                    mSelectedTime = st[whichButton];
                                }
                            })
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    mSendTimeTv.setText(mSelectedTime);
                                    // The chosen text is mapped back to its index by comparing it
                                    // with send_time_1 to send_time_4. Text that matches none
                                    // keeps the previous index.
                                    if (mSelectedTime.equals(getString(R.string.send_time_1))) {
                                        mSendTimeIndex = "1";
                                    } else if (mSelectedTime.equals(getString(R.string.send_time_2))) {
                                        mSendTimeIndex = "2";
                                    } else if (mSelectedTime.equals(getString(R.string.send_time_3))) {
                                        mSendTimeIndex = "3";
                                    } else if (mSelectedTime.equals(getString(R.string.send_time_4))) {
                                        mSendTimeIndex = "4";
                                    }
                                }
                            })
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                // Cancel leaves the shown label and mSendTimeIndex unchanged.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked Cancel */
                                }
                            }).create();
        }
        // Null for any id other than CHOOSE_SEND_TIME_DIALOG.
        return dialog;
    }

}
