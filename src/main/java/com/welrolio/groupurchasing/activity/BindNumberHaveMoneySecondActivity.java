/*
 * Runs the second step of changing a user's bound phone number when the account holds a balance.
 * It reads the old number, a code2 value and a step code from the launching Intent, then collects
 * a new 11-character number and a verification code. Text watchers turn the get-code and submit
 * buttons on only while the inputs pass length checks. Clicks send AppApi requests, whose results
 * come back through onSuccess and onError on this activity. A sent code starts a 60-second
 * countdown on the get-code button, driven by a Timer posting to a Handler. A successful bind
 * stores the new number in the session, sets result 3 and finishes.
 */
package com.welrolio.groupurchasing.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.BindNumberRequest;
import com.welrolio.groupurchasing.entity.Response;
import com.welrolio.groupurchasing.utils.ActivitiesManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 带有余额的绑定手机号,验证码映射的第二层activity
 */

public class BindNumberHaveMoneySecondActivity extends BaseActivity implements InitViews, ApiRequestListener,
        View.OnClickListener {

    private static final String TAG = "BindNumberHaveMoneySecondActivity";
    private ImageView mBackImg;
    private TextView mTitleTv;
    /**
     * The get-code button. Its label also holds the countdown state as "N秒", which the timer task
     * parses on each tick.
     */
    private Button clearButton;
    private Button mBindSubmitButton;
    private EditText contactEt;
    private EditText mEtPhoneCode;
    private ProgressDialog mProgressDialog;
    /**
     * Together with clickTask, re-enables the submit button 5 seconds after it is tapped.
     * onDestroy cancels both.
     */
    private Timer clickTimer;
    private TimerTask clickTask;
    public String phone_munber;
    /**
     * Filled from the "phone_number" extra and sent with every request as the old number. It stays
     * null when the Intent has no extras.
     */
    private String old_mobile;
    /**
     * Read from the "stepcode" extra, but each request method overwrites it with "3" before
     * sending.
     */
    private String stepcode;
    private String mUid;
    /**
     * Filled from the "code2" extra and passed only to the bind request.
     */
    private String mCode2;
    /**
     * True from startTimer until stopTimer. ETPhonCodeWatcher reads it so that typing the code
     * does not re-enable the get-code button during a countdown.
     */
    public boolean mTimerRunning;
    /**
     * Together with task, runs the one-second countdown ticks. It is nulled on stop so that
     * startTimer builds a fresh Timer, because a cancelled Timer cannot schedule again.
     */
    private Timer timer;
    private TimerTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.act_send_contact_haveticket02);
        // Extras are read before the views are set up. Any missing value stays null and is passed
        // on to AppApi as is.
        if (getIntent().getExtras() != null) {
            old_mobile = getIntent().getExtras().getString("phone_number");
            mCode2 = getIntent().getExtras().getString("code2");
            stepcode = getIntent().getExtras().getString("stepcode");
        }
        // The views must be looked up first, because setViews and setListeners dereference them.
        getViews();
        setViews();
        setListeners();
    }

    @Override
    public void getViews() {

        mTitleTv = (TextView) findViewById(R.id.title_tv);// 标题
        mBackImg = (ImageView) findViewById(R.id.back_img);// 返回
        mBackImg.setImageResource(R.drawable.icon_back);
        clearButton = (Button) findViewById(R.id.get_security_code_btn);
        mBindSubmitButton = (Button) findViewById(R.id.code_submit); // 确认绑定
        contactEt = (EditText) findViewById(R.id.contact);
        mEtPhoneCode = (EditText) findViewById(R.id.phone_code);
        // Both buttons start disabled until a watcher sees valid input.
        clearButton.setEnabled(false);
        mBindSubmitButton.setEnabled(false);

    }
    @Override
    public void setViews() {
        mUid = mSession.getUid();
        mTitleTv.setText("变更手机号");
        mTitleTv.setTextColor(getResources().getColor( R.color.title_text_color));
        mBackImg.setVisibility(View.VISIBLE);
        clearButton.setEnabled(false);
        mBindSubmitButton.setEnabled(false);
        mUid = mSession.getUid();
    }
    @Override
    public void setListeners() {
        // The focus listeners only show hint toasts when a field loses focus. The text watchers
        // recompute the button states on every keystroke.
        mEtPhoneCode.setOnFocusChangeListener(new ETPhoneCodeChangeListener());
        contactEt.setOnFocusChangeListener(new ETPhoneNumberChangeListener());
        contactEt.addTextChangedListener(new ETContactWatcher());
        mEtPhoneCode.addTextChangedListener(new ETPhonCodeWatcher());
        clearButton.setOnClickListener(this);
        mBindSubmitButton.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_security_code_btn://获取验证码

                // Without a network, only a toast is shown and no request is sent.
                if (!AppUtils.isNetworkAvailable(this)) {
                    ShowMessage.ShowToast(this,getResources().getString(R.string.network_not_available));
                }else {
                    sendNewVerCode();

                }
                break;
            case R.id.code_submit: //提交手机号

                // Blocks further taps for 5 seconds before validating, even if validation then
                // stops the bind.
                pauseClick(mBindSubmitButton);
                bindPhoneNumber();

                break;
            case R.id.back_img:
                AppUtils.hideSoftKeybord(this);
                finish();
                break;
        }
    }
    /**
     * 防止重复点击
     */
    private void pauseClick(final Button button) {
        // Uses setClickable rather than setEnabled, so the button keeps its enabled look while
        // taps are ignored.
        button.setClickable(false);
        // One Timer is reused. Each call schedules a new task and replaces the clickTask
        // reference.
        if (clickTimer == null) {
            clickTimer = new Timer();
        }

        clickTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread after 5000 ms.
                button.setClickable(true);
            }
        };
        clickTimer.schedule(clickTask, 5 * 1000);
    }
    /**
     * 停止计时器
     */
    private void stopClickTimer() {
        // Cancelling the Timer drops every task scheduled on it. Nulling the field lets pauseClick
        // create a new Timer later.
        if (clickTimer != null) {
            clickTimer.cancel();
            clickTimer = null;
        }
        if (clickTask != null) {
            clickTask.cancel();
            clickTask = null;
        }
    }


    /**
     * Created on the main thread during construction, so handleMessage updates the button there.
     * msg.obj must be an Integer holding the seconds left.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int flag = (Integer) msg.obj;
            // Zero still displays, as "0秒". For example, "1秒" ticks to 0 and shows "0秒", and the
            // next tick sends -1, which resets the button. So the reset arrives about 61 seconds
            // after "60秒" was set.
            if (flag >= 0) {
                clearButton.setEnabled(false);
                clearButton.setText(flag + "秒");
            } else {
                // Restores the normal background and label, clears mTimerRunning through
                // stopTimer, then lets the user request again.
                clearButton.setBackgroundResource(R.drawable.selector_setpwd_sefecode);
                clearButton.setText("获取验证码");
                stopTimer();
                clearButton.setEnabled(true);
            }
        }
    };


    /**
     * 被要绑定的手机号码已被解绑，是否确认解绑
     */
    private void showUnbindMobileDialog() {
        // Shown by onError when the code request fails with code 10502. Only the positive button
        // sends a follow-up request.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogTitleView = View.inflate(this, R.layout.dialog_title_unbind_num, null);
        builder.setCustomTitle(dialogTitleView);
        String message = getResources().getString(R.string.unbind_mobile);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                unbindMobile();

            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Sends the same request as startSendCodeTask, except that confirm is "1". The reply comes
     * back as SEND_NEW_VER_CODE_JSON, so on success the countdown starts as usual.
     */
    private void unbindMobile() {

        showProgressDialog();
        stepcode = "3";

        // Logs the session token and the new number.
        LogUtils.i("BindNumberHaveMoneySecondActivity" + "发送验证码：token=" + mSession.getToken()+ ", phone=" + contactEt.getText().toString().trim());

        final String old_num = old_mobile;
        final String is_unbind = "1";
        final String confirm = "1";

        AppApi.sendNewVerCode(this, this, mUid, old_num, contactEt.getText().toString().trim(), stepcode,is_unbind, confirm);
    }


    /**
     * 绑定手机号
     */
    private void bindPhoneNumber() {
        // The number is checked first. An empty number gives the "input phone number" toast. A
        // valid number with an empty code gives the "input code" toast. The bind request goes out
        // only when both pass.
        AppUtils.hideSoftKeybord(this);
        if (contactEt.getText().toString() == null || "".equals(contactEt.getText().toString())
                || contactEt.getText().toString().length() != 11) {
            if (TextUtils.isEmpty(contactEt.getText().toString())) {
                Toast.makeText(this, getResources().getString(R.string.input_phone_number), Toast.LENGTH_SHORT).show();// 请输入手机号码
            } else if (TextUtils.isEmpty(mEtPhoneCode.getText().toString())) {
                Toast.makeText(this, getResources().getString(R.string.input_new_vercode), Toast.LENGTH_SHORT).show();// 请输入验证码
            }

        } else if (mEtPhoneCode.getText().toString() == null || "".equals(mEtPhoneCode.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.input_new_vercode), Toast.LENGTH_SHORT).show();// 请输入验证码

        } else {
            startBindNumTask();
        }
    }


    /**
     * 获取验证码
     */
    private void sendNewVerCode() {
        // The trimmed number must be non-empty and exactly 11 characters long. An empty number and
        // a wrong length get different toasts.
        if (contactEt.getText().toString() == null || "".equals(contactEt.getText().toString().trim())
                || contactEt.getText().toString().trim().length() != 11) {
            final String num = contactEt.getText().toString().trim();
            if (TextUtils.isEmpty(num)) {
                ShowMessage.ShowToast(mContext, getResources().getString(R.string.input_phone_number));// 请输入手机号
            } else if (num.length() != 11) {
                ShowMessage.ShowToast(mContext, getResources().getString(R.string.input_number_erro));// 手机号码格式错误
            }

        } else {
            startSendCodeTask();// 获取验证码
        }
        // This check runs after the request attempt. The onClick path has already checked the
        // network before calling here.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 每秒把按钮上的倒计时减一
     */
    private void startTimer() {
        // Cancelling any earlier task first keeps two tick tasks from decrementing the label at
        // once.
        mTimerRunning = true;
        if (timer == null) {
            timer = new Timer();
        }

        if (task != null) {
            task.cancel();
        }

        task = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                // The label is the only countdown state. The digits before "秒" are read, reduced
                // by one and posted, so onSuccess must set "60秒" before calling this. When the
                // text is not all digits, nothing is posted for that tick.
                String str = clearButton.getText().toString().trim();
                String num = str.substring(0, str.indexOf("秒"));
                if (TextUtils.isDigitsOnly(num)) {
                    int number = Integer.parseInt(num);
                    msg.obj = number - 1;
                    handler.sendMessage(msg);
                }
            }
        };

        // The first tick comes after 1000 ms, then one follows every 1000 ms.
        timer.schedule(task, 1000, 1000);
    }

    private void stopTimer() {
        mTimerRunning = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Builds the dialog once and reuses it on every request. Each AppApi request in this class is
     * preceded by a call here, so the dialog exists when the callbacks dismiss it.
     */
    private ProgressDialog showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在发送数据...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
        return mProgressDialog;
    }

    private void dismissProgressDialog() {
        // An IllegalArgumentException from dismiss is swallowed, so a dialog whose window is
        // already gone does not crash the callback.
        try {
            mProgressDialog.dismiss();
        } catch (final IllegalArgumentException e) {
            // Do nothing.
        }
    }

    /**
     * 获取验证码请求
     */
    private void startSendCodeTask() {

        showProgressDialog();

        // is_unbind is always "1". confirm "0" makes the first attempt. If the server answers
        // 10502, the dialog repeats the request with confirm "1".
        stepcode = "3";
        final String phone_number = contactEt.getText().toString().trim();
        final String old_num = old_mobile;
        final String is_unbind = "1";
        final String confirm = "0";
        AppApi.sendNewVerCode(this, this, mUid, old_num, phone_number, stepcode, is_unbind, confirm);
    }

    /**
     * 提交绑定随时退手机号
     */
    private void startBindNumTask() {

        showProgressDialog();

        // Sends the old number from the Intent, the typed new number and code, and the code2 value
        // received from the launching Intent.
        final String phone_number = contactEt.getText().toString().trim();
        final String old_num = old_mobile;
        stepcode = "3";
        final String code = mEtPhoneCode.getText().toString().trim();
        final String is_unbind = "1";
        final String code2 = mCode2;

        AppApi.bindPhoneNumber(this, this, mUid, old_num, phone_number, stepcode, code, is_unbind, code2);


    }


    @Override
    protected void onDestroy() {
        // Stops both the countdown timer and the click timer, so no task touches the views after
        // the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }
        stopClickTimer();
        super.onDestroy();
    }

    /**
     * 手机号码监听
     */
    private class ETPhoneNumberChangeListener implements android.view.View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Reacts only when the number field loses focus. An empty field gets the hint_2 toast
            // and any length other than 11 gets the format toast.
            if (!hasFocus) {
                String contact = contactEt.getText().toString().trim();
                if (TextUtils.isEmpty(contact)) {
                    ShowMessage.ShowToast(BindNumberHaveMoneySecondActivity.this, getResources().getString(R.string.hint_2));

                } else if (contact.length() != 11) {
                    ShowMessage.ShowToast(BindNumberHaveMoneySecondActivity.this, getResources().getString(R.string.phone_number_erro));
                }
            }
        }

    }

    /**
     * 验证码监听
     */
    private class ETPhoneCodeChangeListener implements android.view.View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Leaving the code field re-checks the number first. The code itself is reported as
            // empty only when the number is already 11 characters.
            if (!hasFocus) {
                String contact = contactEt.getText().toString().trim();
                if (TextUtils.isEmpty(contact)) {
                    ShowMessage.ShowToast(BindNumberHaveMoneySecondActivity.this, getResources().getString(R.string.hint_2));
                } else if (contact.length() != 11) {
                    ShowMessage.ShowToast(BindNumberHaveMoneySecondActivity.this, getResources().getString(R.string.phone_number_erro));
                } else {
                    String phonecode = mEtPhoneCode.getText().toString().trim();
                    if (TextUtils.isEmpty(phonecode)) {
                        ShowMessage.ShowToast(BindNumberHaveMoneySecondActivity.this, getResources().getString(R.string.input_new_vercode));
                    }

                }
            }
        }

    }

    /**
     * 验证手机号码输入
     *
     * @return
     */
    private boolean validateNumberForNewVerCode() {
        // Checks only the length of the trimmed text. For example, 11 digits with spaces around
        // them pass, while 10 characters fail.
        String phonenumber = contactEt.getText().toString().trim();
        if (TextUtils.isEmpty(phonenumber) || phonenumber.length() != 11) {
            return false;
        }
        return true;
    }

    /**
     * 随时退手机号码验证码输入
     *
     * @return
     */
    private boolean validateNumberForCommit() {
        // Submission needs a valid number and a non-empty trimmed code.
        String phoneCode = mEtPhoneCode.getText().toString().trim();
        return validateNumberForNewVerCode() && !TextUtils.isEmpty(phoneCode);
    }

    private class ETContactWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Ignores mTimerRunning, so editing the number can enable the get-code button during a
            // countdown. The next tick of the Handler disables it again.
            if (validateNumberForNewVerCode()) {
                clearButton.setEnabled(true);
            } else {
                clearButton.setEnabled(false);
            }
            if (validateNumberForCommit()) {
                mBindSubmitButton.setEnabled(true);
            } else {
                mBindSubmitButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * 填写验证码监听
     */
    private class ETPhonCodeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (validateNumberForNewVerCode()) {
                // During a countdown the get-code button is left as the Handler set it. Only the
                // submit button follows the input.
                if (!mTimerRunning) {
                    clearButton.setEnabled(true);

                }
            } else {
                if (!mTimerRunning) {
                    clearButton.setEnabled(false);

                }
            }
            if (validateNumberForCommit()) {
                mBindSubmitButton.setEnabled(true);
            } else {
                mBindSubmitButton.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        // The progress dialog is closed before the result is handled, for success of either
        // request.
        dismissProgressDialog();
        switch (method) {
            case SEND_NEW_VER_CODE_JSON:
                Response response = (Response) obj;
                Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();// 发送验证码成功

                // Seeds the label that startTimer parses, so the first tick shows "59秒".
                clearButton.setText("60秒");
                startTimer();

                break;
            case BIND_PHONE_NUMBER_JSON:
                // Any other result type for a bind is ignored, with no toast and without closing
                // the screen.
                if (obj instanceof BindNumberRequest) {
                    Toast.makeText(this, getResources().getString(R.string.bind_success), Toast.LENGTH_SHORT).show();// 手机号绑定成功
                    BindNumberRequest bindNumberRequest = (BindNumberRequest) obj;
                    String phoneNumber = bindNumberRequest.getMobile();
                    Intent intent = new Intent();

                    LogUtils.i("BindNumbind_num=" + phoneNumber);
                    // Saves the returned mobile number in the session before the screen closes.
                    mSession.setUser_contact(phoneNumber);
                    // Result code 3 goes back with an empty Intent. ActivitiesManager is then
                    // asked to pop the first-step activity.
                    setResult(3, intent);
                    ActivitiesManager.getInstance().popSpecialActivity(BindNumberHaveMoneyFirstActivity.class);
                    finish();

                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        dismissProgressDialog();
        switch (method) {
            case SEND_NEW_VER_CODE_JSON:
                /**
                 * 错误码 错误信息 10502 被要绑定的手机号码已被解绑
                 */
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    int ret = errorMessage.getCode();
                    // Code 10502 opens the confirm dialog. Codes 0 to 999 are toasted with Toast,
                    // and all other codes with ShowMessage.
                    if ( 10502==ret) {
                        showUnbindMobileDialog();
                    } else if (0 <= ret && ret < 1000) {
                        Toast.makeText(this, errorMessage.getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (errorMessage != null) {
                        ShowMessage.ShowToast(mContext, errorMessage.getMessage());
                    }
                } else {
                    ShowMessage.ShowToast(mContext, getResources().getString(R.string.network_not_available));
                }

                break;
            case BIND_PHONE_NUMBER_JSON:
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    int ret = errorMessage.getCode();

                    // For code 10500, a new instance of this activity is started. The typed number
                    // goes as "phone_number", which becomes old_mobile there, and the typed code
                    // goes as "code2". No stepcode extra is set, and this instance stays open.
                    if (ret == 10500) {
                        Intent intent = new Intent(this,BindNumberHaveMoneySecondActivity.class);
                        intent.putExtra("phone_number", contactEt.getText().toString().trim());
                        intent.putExtra("code2", mEtPhoneCode.getText().toString().trim());
                        setResult(3, intent);
                        startActivity(intent);
                    } else if (0 <= ret && ret < 1000) {
                        Toast.makeText(this, errorMessage.getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (errorMessage != null) {
                        ShowMessage.ShowToast(mContext, errorMessage.getMessage());
                    }
                } else {
                    ShowMessage.ShowToast(mContext, getResources().getString(R.string.network_not_available));
                }

                break;
            default:
                break;
        }
    }



}
