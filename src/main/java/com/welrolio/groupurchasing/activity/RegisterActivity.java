/*
 * Runs a phone-number registration screen in four network steps, each started from a callback of
 * the one before. Tapping the SMS button fetches an id, downloads a picture code for it on a
 * worker thread and shows it in a dialog. From the dialog, after network and permission checks,
 * the number is checked and an SMS code requested, which starts a 60-second countdown. Submitting
 * then verifies the code, checks the passwords locally and registers the account. All replies come
 * back through onSuccess and onError, switched on AppApi.Action. Text watchers and changeByState
 * keep the two buttons enabled only while the inputs pass their length rules.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.RegMobileUser;
import com.welrolio.groupurchasing.utils.CheckPermission;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.ImgCodeDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for its own buttons and as the request listener for every AppApi call
 * it makes, so each request's outcome is routed back into the same switch-based callbacks.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, ApiRequestListener, InitViews {

    private EditText et_phone;
    private Button bt_get_check_code, bt_get_sms_code;
    private EditText et_check_code;
    private EditText et_pwd;
    private EditText et_repwd;
    private ImageView iv_back;
    private CheckBox cb_show_pwd;
    private CheckPermission checkPermission;
    /**
     * Set only here and read only in the REGISTER_GET_CHECKCODE_JSON success branch, where it must
     * be true for the countdown to start.
     */
    private boolean isFirstCheckCodeFlag = true;// 获取验证码开启标记flag;
    /**
     * These four values are the only ones passed as the where argument of changeByState, one for
     * each input field.
     */
    private static final int STATE_PHONE = 0;
    private static final int STATE_CODE = 1;
    private static final int STATE_PWD = 2;
    private static final int STATE_REPWD = 3;
    private ImageView iv_delete_mobile, iv_delete_code, iv_delete_psw, iv_delete_repsw;
    /**
     * All four start true, so the submit button stays disabled until every field has been edited
     * into a valid state.
     */
    private boolean phoneNull = true, codeNull = true, pwdNull = true, repwdNull = true;


    /**
     * Builds the picture-code dialog for the trimmed phone number and handles its getCode
     * callback. With no network it only shows a toast. Otherwise, when permissionSet reports the
     * SMS permission is still needed, it opens the permission screen. If not, it goes straight on
     * to getMobileCode.
     */
    private void showImgCodeDialog() {
        ImgCodeDialog imgCodeDialog = new ImgCodeDialog(RegisterActivity.this, R.style.Activity_MyDialog);
        imgCodeDialog.setMobile(et_phone.getText().toString().trim());
        imgCodeDialog.setGetCodeClick(new ImgCodeDialog.GetCodeClick() {

            @Override
            public void getCode() {
                RecordUtils.onEvent(RegisterActivity.this, R.string.td_login_get_code);
                //手机没网
                if (!CommonUtils.isNetworkAvailable(RegisterActivity.this)) {
                    ShowMessage.showToast(RegisterActivity.this, getString(R.string.network_not_available));
                } else {
                    //跳到权限页面
                    if (checkPermission.permissionSet(ConstantValues.PERMISSION_SMS)) {
                        startPermissionActivity();
                    } else {
                        //重新获取验证码
                        getMobileCode();
                    }
                }
            }
        });
        imgCodeDialog.show();
        // Called after show() with the bitmap that downLoadPic stored just before it posted
        // message 2.
        imgCodeDialog.setImag(bitmap);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从权限界面返回，继续操作
        if (requestCode == 0 && resultCode == PermissionActivity.PERMISSIONS_GRANTED) {
            getMobileCode();
        }
    }

    private void startPermissionActivity() {
        PermissionActivity.startActivityForResult(RegisterActivity.this, 0, ConstantValues.PERMISSION_SMS);
    }

    /**
     * Logs the event and hides the keyboard before handing off to regMobileCheck, which does the
     * validation and the first request.
     */
    private void getMobileCode() {
        RecordUtils.onEvent(this, R.string.td_register_getcode);
        AppUtils.hideSoftKeybord(this);
        regMobileCheck();
    }

    /**
     * phone is overwritten by each request method from the phone field, and regMobile later sends
     * whatever value was stored last.
     */
    private String phone = null;
    private TimerTask task;
    private Timer timer;
    private String checkCode = null;
    /**
     * Countdown seconds. The timer thread decrements it and the handler shows it on the SMS
     * button.
     */
    private int miao = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_register_view);
        // The permission checker must exist before any dialog callback can reach
        // checkPermission.permissionSet.
        checkPermission = CheckPermission.getInstance(RegisterActivity.this);
        // Views are found first, then initial state is set, then listeners are attached. Because
        // of this order, the setChecked call in setViews fires no listener.
        getViews();
        setViews();
        setListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                RecordUtils.onEvent(this, R.string.td_register_back);
                AppUtils.hideSoftKeybord(this);
                finish();
                break;
            case R.id.iv_delete_mobile:
                et_phone.setText("");
                iv_delete_mobile.setVisibility(View.GONE);
                break;
            case R.id.bt_get_sms_code:
                // Starts the chain by requesting an id. The reply arrives in onSuccess as
                // GET_THANKID_JSON, which downloads the picture code.
                AppApi.getThankId(RegisterActivity.this, this, et_phone.getText().toString().trim());
                break;
            case R.id.iv_delete_code:
                et_check_code.setText("");
                iv_delete_code.setVisibility(View.GONE);
                break;
            case R.id.iv_delete_psw:
                et_pwd.setText("");
                iv_delete_psw.setVisibility(View.GONE);
                break;
            case R.id.iv_delete_repsw:
                et_repwd.setText("");
                iv_delete_repsw.setVisibility(View.GONE);
                break;
            case R.id.bt_get_check_code:
                //隐藏键盘
                AppUtils.hideSoftKeybord(this);
                RecordUtils.onEvent(this, R.string.td_register_setpwd);
                // This local phone hides the field of the same name. Only emptiness is checked
                // here, and regCodeCheck reads the raw field text again.
                String phone = et_phone.getText().toString().trim();
                String code = et_check_code.getText().toString().trim();
                String pwd = et_pwd.getText().toString().trim();
                String repwd = et_repwd.getText().toString().trim();

                // Each check returns on the first empty field, so only one toast appears. The
                // password length and match rules are applied later, once the server accepts the
                // code.
                if (TextUtils.isEmpty(phone)) {
                    ShowMessage.ShowToast(mContext, "手机号码格式错误");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ShowMessage.ShowToast(mContext, "验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ShowMessage.ShowToast(mContext, "密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(repwd)) {
                    ShowMessage.ShowToast(mContext, "确认密码不能为空");
                    return;
                }

                // 格式验证成功，调用校验验证码接口
                regCodeCheck();

                break;

            default:
                break;
        }
    }

    /**
     * 获取验证码倒计时
     */
    private void countTime() {
        // Cancelling any earlier timer and task first keeps a second request from running two
        // countdowns at once.
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
        timer = new Timer();
        // Runs on the Timer's background thread, so it only changes miao and posts the value. The
        // view is updated in the handler.
        task = new TimerTask() {

            @Override
            public void run() {
                LogUtils.d("定时器倒计时==" + miao);
                miao--;
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = miao;
                handler.sendMessage(msg);
            }
        };
        // Delay 0 with a 1000 ms period means the first tick runs at once. Starting from 60, the
        // button shows 59 straight away and reaches 0 after the sixtieth tick, about 59 seconds
        // later.
        timer.schedule(task, 0, 1000);

    }

    /**
     * Created as a field, so it is bound to the looper of the thread that builds the activity.
     * What 1 carries a countdown value from the timer, and what 2 signals that the picture-code
     * bitmap is ready.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj holds the boxed int that the timer task posted.
                    int time = (Integer) msg.obj;
                    bt_get_sms_code.setText(time + "秒");
                    // At 0 the timer and task are cancelled and cleared. The button gets its retry
                    // text and is enabled again, so the user can ask for a new code.
                    if (time <= 0) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        if (task != null) {
                            task.cancel();
                        }
                        timer = null;
                        task = null;
                        bt_get_sms_code.setText("重新获取");
                        bt_get_sms_code.setEnabled(true);
                    }
                    break;
                // Any message whose what is not 1 or 2, such as one posted by downLoadPic for
                // another type, is ignored.
                case 2:
                    showImgCodeDialog();
                    break;
            }
        }

    };

    /**
     * 验证手机号码是否被注册过
     */
    private void regMobileCheck() {
        // Reads the untrimmed text. Empty input, a length other than 11 and no network each show a
        // distinct toast, and the request is made only when all three checks pass.
        phone = et_phone.getEditableText().toString();
        // 手机号码未输入
        if (TextUtils.isEmpty(phone)) {
            ShowMessage.showToast(this, getString(R.string.submit_order_input_phone_hint));
            // 手机号码为未11位
        } else if (phone.length() != 11) {
            ShowMessage.showToast(this, getString(R.string.upomp_bypay_utils_inputtelfail));
            // 无网络连接
        } else if (!AppUtils.isNetworkAvailable(this)) {
            ShowMessage.showToast(this, getString(R.string.network_not_available));
            // 以上格式验证成功，调用验证手机号码接口
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("mobile", phone);
            AppApi.checkMobileRegister(mContext, this, params);
        }
    }

    /**
     * 注册获取短信验证码：检测验证手机号请求成功后，获取手机验证码
     */
    private void getRegisterPhoneCode() {
        // Makes no checks of its own. It runs only after REGISTER_MOBILE_CHECK_JSON succeeds with
        // the exact body "{}".
        phone = et_phone.getEditableText().toString();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", phone);
        AppApi.getRegisterCheckCode(mContext, this, params);
    }

    /**
     * 注册短信验证码校验：检验验证码是否正确
     */
    private void regCodeCheck() {
        // Stores the raw phone and code text in the fields and sends both for server verification.
        // The reply arrives as REGISTER_CHECKCODE_JSON.
        phone = et_phone.getEditableText().toString();
        checkCode = et_check_code.getEditableText().toString();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", phone);
        params.put("code", checkCode);
        AppApi.registerCheckCode(mContext, this, params);
    }

    /**
     * 手机号注册
     */
    private void regMobile() {
        // Sends the untrimmed password together with the phone field last stored by regCodeCheck.
        String password = et_pwd.getEditableText().toString();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", phone);
        params.put("password", password);
        AppApi.registerMobile(mContext, this, params);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtils.d("点击返回");
        switch (item.getItemId()) {
            // After finishing on the home item it still falls through to the superclass call.
            case android.R.id.home:
                AppUtils.hideSoftKeybord(this);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Cancels the countdown so the timer thread stops posting ticks once the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        super.onDestroy();
    }

    /**
     * Written by the download thread and read on the handler's thread in showImgCodeDialog, after
     * message 2 has arrived.
     */
    protected Bitmap bitmap;

    /**
     * Downloads and decodes the image on a new thread. A message with what 2 is posted only when
     * type is "2". Other types post a message with what 0, which the handler ignores. A malformed
     * URL or an I/O failure is only printed, so no dialog appears.
     */
    public void downLoadPic(final String imageUrl, final String type) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(imageUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream inputStream = conn.getInputStream();
                    // decodeStream may yield null for data it cannot decode. Whatever it returns
                    // is stored and still handed to the dialog.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    Message msg = new Message();

                    if (type.equals("2")) {
                        msg.what = 2;
                    }

                    // Posting through the handler moves the dialog work off the worker thread.
                    handler.sendMessage(msg);

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();

    }

    /**
     * Continues the chain for each action. The three check steps move on only when the reply is a
     * String equal to "{}". Any other body is dropped without a toast.
     */
    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case GET_THANKID_JSON:

                if (obj instanceof JSONObject) {
                    JSONObject object = (JSONObject) obj;
                    try {
                        // A missing ThinkID key throws JSONException and is reported with a retry
                        // toast.
                        String mThinkId = object.getString("ThinkID");
                        mSession.saveThinkId(mThinkId);
                        // The id is saved to the session and appended to CHECK_CODE_URL. The
                        // result is downloaded with type "2", so the dialog opens once the image
                        // arrives.
                        String imgUrl = AppApi.CHECK_CODE_URL + mThinkId;
                        downLoadPic(imgUrl, "2");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ShowMessage.showToast(this, "获取验证码失败，请稍后重试");
                    }
                } else {
                    ShowMessage.showToast(this, "获取验证码失败，请稍后再试");
                }

                break;

            case REGISTER_MOBILE_CHECK_JSON:
                if (obj instanceof String) {
                    String str = (String) obj;
                    if ("{}".equals(str)) {
                        getRegisterPhoneCode();
                    }
                }
                break;

            case REGISTER_GET_CHECKCODE_JSON:

                if (obj instanceof String) {
                    String str = (String) obj;
                    // Disables the SMS button and resets miao to 60 before countTime, so each new
                    // code starts a full countdown.
                    if ("{}".equals(str) && isFirstCheckCodeFlag == true) {
                        bt_get_sms_code.setEnabled(false);
                        miao = 60;
                        // 开启验证码60秒倒计时
                        countTime();
                        ShowMessage.ShowToast(mContext, getString(R.string.send_sucess));
                    }
                }
                break;

            // 校验验证码OK
            case REGISTER_CHECKCODE_JSON:

                if (obj instanceof String) {
                    String str = (String) obj;
                    if ("{}".equals(str)) {
                        AppUtils.hideSoftKeybord(this);
                        // The trimmed passwords are checked here, only after the server accepts
                        // the code. A password shorter than 6 characters returns at once, and a
                        // mismatch shows a toast without registering.
                        String pwd = et_pwd.getText().toString().trim();
                        String repwd = et_repwd.getText().toString().trim();
                        // 密码长度小于6
                        if (pwd.length() < 6) {
                            ShowMessage.ShowToast(mContext, "密码必须由6位以上字母和数字组成");
                            return;
                        }
                        // 两次密码一致才注册
                        if (pwd.equals(repwd)) {
                            // For example, "abc123" in both fields has length 6 and matches, so
                            // registration is sent. "abc12" would stop at the length check.
                            regMobile();
                        } else {
                            ShowMessage.ShowToast(mContext, "两次密码输入不一致");
                        }
                    }
                }
                break;

            case REGISTER_MOBILE_JSON:// 手机号方式注册成功-自动登录
                // On success the returned ids, tokens and mobile are copied into the session,
                // which logs the user in at once.
                if (obj instanceof RegMobileUser) {
                    RegMobileUser regMobileUser = (RegMobileUser) obj;
                    if (regMobileUser != null) {
                        mSession.setUser_id(regMobileUser.getUser_id());
                        mSession.setUid(regMobileUser.getUid());
                        mSession.setToken(regMobileUser.getToken());
                        mSession.setShopToken(regMobileUser.getShopToken());
                        mSession.setUser_contact(regMobileUser.getMobile());
                    }
                    ShowMessage.ShowToast(mContext, getString(R.string.login_welcome_toast));
                    // The caller receives result code 20 when registration completes.
                    setResult(20);
                    finish();
                }
                break;
        }
    }

    /**
     * Each case shows the server message when a ResponseErrorMessage is given, or a fixed fallback
     * toast otherwise.
     */
    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {
            case GET_THANKID_JSON:
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    // Unlike the other cases, this one shows the message without checking it for
                    // emptiness.
                    ShowMessage.ShowToast(mContext, errorMessage.getMessage() + "");
                } else {
                    ShowMessage.ShowToast(mContext, "获取图片验证码失败请重试");
                }
                break;

            case REGISTER_MOBILE_CHECK_JSON:
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage error = (ResponseErrorMessage) statusCode;
                    // An empty server message shows nothing, so the user sees no toast for that
                    // failure.
                    if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                        ShowMessage.ShowToast(mContext, error.getMessage());
                    }
                } else {
                    ShowMessage.ShowToast(mContext, "注册失败请重试");
                }
                break;

            case REGISTER_GET_CHECKCODE_JSON:
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage error = (ResponseErrorMessage) statusCode;
                    if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                        ShowMessage.ShowToast(mContext, error.getMessage());
                    }
                } else {
                    ShowMessage.ShowToast(mContext, "获取验证码失败请重试");
                }
                break;

            case REGISTER_CHECKCODE_JSON:
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage error = (ResponseErrorMessage) statusCode;
                    if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                        ShowMessage.ShowToast(mContext, error.getMessage());
                    }
                } else {
                    ShowMessage.ShowToast(mContext, "验证码错误请重试");
                }
                break;

            case REGISTER_MOBILE_JSON:
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage error = (ResponseErrorMessage) statusCode;
                    if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                        ShowMessage.ShowToast(mContext, error.getMessage());
                    }
                } else {
                    ShowMessage.ShowToast(mContext, "注册失败请重试");
                }
                break;
        }
    }

    /**
     * Binds every widget the listeners and callbacks use. It must run before setViews and
     * setListeners.
     */
    @Override
    public void getViews() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        bt_get_check_code = (Button) findViewById(R.id.bt_get_check_code);
        et_check_code = (EditText) findViewById(R.id.et_check_code);
        bt_get_sms_code = (Button) findViewById(R.id.bt_get_sms_code);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_repwd = (EditText) findViewById(R.id.et_repwd);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setImageResource(R.drawable.icon_back);
        cb_show_pwd = (CheckBox) findViewById(R.id.cb_show_pwd);
        iv_delete_mobile = (ImageView) findViewById(R.id.iv_delete_mobile);
        iv_delete_code = (ImageView) findViewById(R.id.iv_delete_code);
        iv_delete_psw = (ImageView) findViewById(R.id.iv_delete_psw);
        iv_delete_repsw = (ImageView) findViewById(R.id.iv_delete_repsw);
    }

    @Override
    public void setViews() {
        // Applies the saved show-password choice to the checkbox. No listener is attached yet, so
        // the fields' transformation is not changed here.
        boolean isShowPwd = mSession.isShow_pwd();
        if (isShowPwd) {
            cb_show_pwd.setChecked(true);
        } else {
            cb_show_pwd.setChecked(false);
        }
        // The SMS button starts disabled. The phone watcher enables it once the number is 11
        // characters long.
        bt_get_sms_code.setEnabled(false);
    }

    /**
     * The watchers report field state to changeByState on each edit. The checkbox switches both
     * password fields between plain and masked text.
     */
    @Override
    public void setListeners() {
        et_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                iv_delete_mobile.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
                // The phone delete icon is toggled here directly. Null is passed so changeByState
                // leaves it alone.
                changeByState(TextUtils.isEmpty(str) || str.length() != 11, STATE_PHONE, null);
            }
        });
        et_check_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                // Only this field passes its delete icon to changeByState. The icon is hidden when
                // the text is empty.
                changeByState(TextUtils.isEmpty(str), STATE_CODE, iv_delete_code);
            }
        });
        et_pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                iv_delete_psw.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
                // Here the flag is true for a usable password, the inverse of the phone and code
                // calls. changeByState flips it back when storing pwdNull.
                changeByState(!TextUtils.isEmpty(str) && str.length() >= 6, STATE_PWD, null);
            }
        });
        et_repwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                iv_delete_repsw.setVisibility(TextUtils.isEmpty(str)?View.GONE:View.VISIBLE);
                changeByState(!TextUtils.isEmpty(str) && str.length() >= 6, STATE_REPWD,null);

            }
        });
        // Swapping the transformation method resets the cursor, so it is moved back to the end of
        // et_pwd. et_repwd's cursor is not moved.
        cb_show_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_repwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_repwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                String password = et_pwd.getText().toString();
                // 文本框中输入的密码改变显示方式后保持光标在文字的末尾
                et_pwd.setSelection(password.length());
            }
        });
        // All buttons and delete icons share onClick, which tells them apart by view id.
        bt_get_check_code.setOnClickListener(this);
        bt_get_sms_code.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_delete_mobile.setOnClickListener(this);
        iv_delete_code.setOnClickListener(this);
        iv_delete_psw.setOnClickListener(this);
        iv_delete_repsw.setOnClickListener(this);
    }

    /**
     * Stores one field's state, optionally toggles a delete icon, then recomputes whether submit
     * is enabled. For the phone and code states, reason true means invalid. For the password
     * states, it means valid.
     */
    protected void changeByState(boolean reason, int where, View showDelete) {
        switch (where) {
            case STATE_PHONE:
                // Only the phone state also drives the SMS button. It is enabled exactly when the
                // number is 11 characters long.
                phoneNull = reason;
                // 手机输入框
                bt_get_sms_code.setEnabled(!reason);
                break;
            case STATE_CODE:
                codeNull = reason;
                // 验证码框
                break;
            case STATE_PWD:// 密码框
                // Stored inverted, so pwdNull is true while the password is empty or shorter than
                // 6 characters.
                pwdNull = !reason;
                break;
            case STATE_REPWD:// 重复密码框
                repwdNull = !reason;
                break;
        }
        // For the code field, reason true (empty) hides its delete icon.
        if (showDelete != null) {
            showDelete.setVisibility(reason ? View.GONE : View.VISIBLE);
        }
        // Submit is enabled only when the phone has 11 characters, the code is not empty and both
        // passwords have at least 6 characters. Any failing field disables it.
        if (phoneNull || codeNull || pwdNull || repwdNull) {
            bt_get_check_code.setEnabled(false);
        } else {
            bt_get_check_code.setEnabled(true);
        }
    }

}
