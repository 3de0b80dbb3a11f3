/*
 * Signs a user in by password, by SMS code, or through QQ, Sina Weibo, WeChat, Alipay or Tencent
 * Weibo authorisation, which the server exchanges for an account of its own. Each route checks its
 * input, sends one AppApi request with this activity as listener, and continues in onSuccess or
 * onError, which switch on the returned Action; some third-party routes chain several requests
 * before reaching thirdPartyLogin. A successful route stores the user in mSession through saveUser
 * and ends in finishLogin, which picks the result code from the caller's extras. The activity
 * registers itself in mSession while alive, and most fields are package-private, so helper classes
 * in this package that receive it can reach them.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgress;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.BindLoginUser;
import com.welrolio.groupurchasing.entity.QuickLoginCheckCode;
import com.welrolio.groupurchasing.entity.QuickLoginUser;
import com.welrolio.groupurchasing.entity.RBindInfo;
import com.welrolio.groupurchasing.entity.SinaUser;
import com.welrolio.groupurchasing.entity.UnionLoginUser;
import com.welrolio.groupurchasing.entity.User;
import com.welrolio.groupurchasing.utils.Md5Util;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.WelrolioListDialog;
import com.welrolio.groupurchasing.views.WelrolioMultiDialog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录：账号密码登录、短信验证码快捷登录和第三方登录；登录的用户保存在 Session 中，
 * 按调用者传入的 extra_from 返回结果码。
 */
public class LoginActivity extends BaseActivity implements InitViews, View.OnClickListener, ApiRequestListener {

    /**
     * Extra naming the calling screen; finishLogin maps its value to the result code.
     */
    public static final String EXTRA_FROM = "extra_from";

    /**
     * Request codes matched in onActivityResult.
     */
    static final int REQUEST_REGISTER = 1;
    static final int REQUEST_TENCENT_WEIBO = 2;

    /** 新浪微博授权得到的 token，SinaLoginListener 读取 */
    static Oauth2AccessToken sinaToken;

    // 账号密码登录
    View topPanel;
    View bottomPanel;
    View loginLayout;
    View quickLoginLayout;
    EditText usernameEdit;
    EditText passwordEdit;
    ImageView clearUsernameButton;
    Button loginButton;
    View captchaLayout;
    EditText captchaEdit;
    ImageView captchaImage;
    ImageView captchaRefresh;
    Bitmap captchaBitmap;
    /**
     * Set when a password login fails with CAPTCHA_CODE; from then on submitLogin demands the
     * captcha and sends it as "verify". Nothing in this class sets it back to false.
     */
    boolean needCaptcha;
    boolean firstUsernameFocus = true;
    boolean firstUsernameFlag = true;

    // 快捷登录
    EditText phoneEdit;
    EditText smsCodeEdit;
    ImageView clearPhoneButton;
    Button getCodeButton;
    Button quickSubmitButton;
    boolean firstPhoneFocus = true;
    boolean firstCodeFlag = true;
    /**
     * The timer and task are replaced on each startCountdown and cancelled in resetCountdown.
     */
    Timer countdownTimer;
    TimerTask countdownTask;
    /**
     * Countdown value, started at 60 and shown on the get-code button; onCountdownFinished sets it
     * to zero.
     */
    int countdownSeconds;

    WelrolioMultiDialog multiDialog;
    WelrolioListDialog accountListDialog;

    final Handler codeHandler = new CountdownHandler(this);
    final Handler loginHandler = new AvatarImageHandler(this);
    final Handler captchaHandler = new LoginMessageHandler(this);
    /**
     * Watches the SMS store; it is registered on the first successful code request and
     * unregistered in onDestroy.
     */
    private LoginContentObserver smsObserver;

    // 第三方登录
    ArrayList<SinaUser> sinaUsers;
    OAuthV2 oauthV2;
    /**
     * Token and id of the current third-party account, filled by whichever authorisation ran last
     * and sent by thirdPartyLogin.
     */
    String accessToken;
    String openId;
    /**
     * Type of the pending third-party login, stored as the Session login type once the server
     * accepts it.
     */
    private String unionType;
    private Tencent mTencent;
    private IWXAPI wxApi;
    /**
     * Kept so onActivityResult can pass the Sina authorisation result back to it.
     */
    private SsoHandler ssoHandler;

    private TextView titleText;
    private ImageView backImage;
    private TextView registerText;
    private TextView findPwdText;
    private TextView normalTab;
    private TextView quickTab;
    private CheckBox passwordVisible;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_view);
        // Registered for the activity's lifetime; onDestroy clears it only if no newer instance
        // has replaced it.
        mSession.setLoginActivity(this);
        // The cast to this list type is unchecked, which is why onCreate carries the annotation.
        sinaUsers = (ArrayList<SinaUser>) mSession.getObj("pref.welrolio.sina_users");
        getViews();
        setViews();
        setListeners();
    }

    @Override
    public void getViews() {
        titleText = (TextView) findViewById(R.id.title_tv);
        backImage = (ImageView) findViewById(R.id.back_img);
        topPanel = findViewById(R.id.login_top_panel);
        bottomPanel = findViewById(R.id.login_bottom_panel);
        normalTab = (TextView) findViewById(R.id.login_normal_tab);
        quickTab = (TextView) findViewById(R.id.login_quick_tab);
        loginLayout = findViewById(R.id.login_account_layout);
        quickLoginLayout = findViewById(R.id.login_quick_layout);
        usernameEdit = (EditText) findViewById(R.id.login_username_edit);
        passwordEdit = (EditText) findViewById(R.id.login_password_edit);
        clearUsernameButton = (ImageView) findViewById(R.id.login_clear_username);
        passwordVisible = (CheckBox) findViewById(R.id.v340_password_visible_btn);
        captchaLayout = findViewById(R.id.login_captcha_layout);
        captchaEdit = (EditText) findViewById(R.id.login_captcha_edit);
        captchaImage = (ImageView) findViewById(R.id.login_captcha_image);
        captchaRefresh = (ImageView) findViewById(R.id.login_captcha_refresh);
        loginButton = (Button) findViewById(R.id.bt_login);
        phoneEdit = (EditText) findViewById(R.id.login_phone_edit);
        clearPhoneButton = (ImageView) findViewById(R.id.login_clear_phone);
        smsCodeEdit = (EditText) findViewById(R.id.login_sms_code_edit);
        getCodeButton = (Button) findViewById(R.id.login_get_code_btn);
        quickSubmitButton = (Button) findViewById(R.id.login_quick_submit);
        registerText = (TextView) findViewById(R.id.login_register_tv);
        findPwdText = (TextView) findViewById(R.id.frogetPwdTv);
    }

    @Override
    public void setViews() {
        titleText.setText(R.string.login);
        backImage.setVisibility(View.VISIBLE);
        // Both submit buttons start disabled and the captcha row starts hidden; the row appears
        // only after the server asks for a captcha in onError.
        loginButton.setEnabled(false);
        quickSubmitButton.setEnabled(false);
        captchaLayout.setVisibility(View.GONE);
        // Prefills the account name saved by the last successful password login.
        String lastName = mSession.getLogin_name();
        if (!TextUtils.isEmpty(lastName)) {
            usernameEdit.setText(lastName);
        }
    }

    @Override
    public void setListeners() {
        backImage.setOnClickListener(this);
        normalTab.setOnClickListener(this);
        quickTab.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        quickSubmitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        clearUsernameButton.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
        captchaRefresh.setOnClickListener(this);
        registerText.setOnClickListener(this);
        findPwdText.setOnClickListener(this);
        findViewById(R.id.login_qq).setOnClickListener(this);
        findViewById(R.id.login_sina).setOnClickListener(this);
        findViewById(R.id.login_weixin).setOnClickListener(this);
        findViewById(R.id.login_alipay).setOnClickListener(this);
        usernameEdit.addTextChangedListener(new LoginAccountTextWatcher(this));
        usernameEdit.setOnFocusChangeListener(new LoginAccountFocusListener(this));
        usernameEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
        passwordEdit.addTextChangedListener(new LoginPasswordTextWatcher(this));
        passwordEdit.setOnFocusChangeListener(new LoginClearFocusListener(this));
        passwordEdit.setOnEditorActionListener(new LoginPasswordEditorActionListener(this));
        passwordVisible.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        phoneEdit.addTextChangedListener(new LoginSmsCodeTextWatcher(this));
        phoneEdit.setOnFocusChangeListener(new LoginSmsFocusListener(this));
        smsCodeEdit.addTextChangedListener(new LoginSmsPhoneTextWatcher(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEndAndPause in onPause.
        RecordUtils.onPageStartAndResume(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown timer so its task does not outlive the activity.
        resetCountdown();
        if (smsObserver != null) {
            // Unregisters the observer that startCountdown registered on the SMS store.
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        // Clears the Session reference only if it still points here, so a newer login screen stays
        // registered.
        if (mSession.getLoginActivity() == this) {
            mSession.setLoginActivity(null);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                RecordUtils.onEvent(this, R.string.td_login_back);
                AppUtils.hideSoftKeybord(this);
                finish();
                break;
            case R.id.login_normal_tab:
                RecordUtils.onEvent(this, R.string.td_login_normal_login);
                // Animates only when the tapped method is not already showing.
                if (loginLayout.getVisibility() != View.VISIBLE) {
                    switchPanel(new LoginFadeOutAnimationListener(this));
                }
                break;
            case R.id.login_quick_tab:
                RecordUtils.onEvent(this, R.string.td_login_quick_login);
                if (quickLoginLayout.getVisibility() != View.VISIBLE) {
                    switchPanel(new LoginFadeInAnimationListener(this));
                }
                break;
            case R.id.bt_login:
                RecordUtils.onEvent(this, R.string.td_login_loginbtn);
                submitLogin();
                break;
            case R.id.login_get_code_btn:
                RecordUtils.onEvent(this, R.string.td_login_get_code);
                // null asks for a code for the phone number itself, not for one account bound to
                // it.
                requestCheckCode(null);
                break;
            case R.id.login_quick_submit:
                RecordUtils.onEvent(this, R.string.td_login_quick_loginbtn);
                quickLoginWithCode(null);
                break;
            case R.id.login_clear_username:
                usernameEdit.setText("");
                break;
            case R.id.login_clear_phone:
                phoneEdit.setText("");
                break;
            case R.id.login_captcha_refresh:
                loadCaptcha("0");
                break;
            case R.id.login_register_tv:
                RecordUtils.onEvent(this, R.string.td_login_register);
                // Registration returning result 20 means the new user is already logged in;
                // onActivityResult handles it.
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
                break;
            case R.id.frogetPwdTv:
                RecordUtils.onEvent(this, R.string.td_login_forget_pwd);
                startActivity(new Intent(this, FindPwdActivity.class));
                break;
            case R.id.login_qq:
                RecordUtils.onEvent(this, R.string.td_login_qq);
                if (mTencent == null) {
                    // Created once and reused for later taps.
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                }
                mTencent.login(this, "all", new QqLoginListener(this));
                break;
            case R.id.login_sina:
                RecordUtils.onEvent(this, R.string.td_login_sina);
                // A new handler for each tap, kept in ssoHandler because the result arrives
                // through onActivityResult.
                ssoHandler = new SsoHandler(this, new AuthInfo(this, "YOUR_SINA_APP_KEY",
                        "YOUR_SINA_REDIRECT_URL", "all"));
                ssoHandler.authorize(new SinaAuthListener(this));
                break;
            case R.id.login_weixin:
                RecordUtils.onEvent(this, R.string.td_login_wechat);
                loginWithWeixin();
                break;
            case R.id.login_alipay:
                RecordUtils.onEvent(this, R.string.td_login_alipay);
                loginWithAlipay();
                break;
        }
    }

    /**
     * 渐隐当前的登录方式，动画结束时监听者换到另一种
     */
    private void switchPanel(Animation.AnimationListener listener) {
        // Fades the top panel from full to 30% opacity over 200 ms; with no fill-after, it returns
        // to full opacity when the animation ends.
        AlphaAnimation fade = new AlphaAnimation(1f, 0.3f);
        fade.setDuration(200);
        fade.setAnimationListener(listener);
        topPanel.startAnimation(fade);
    }

    // ---------------------------------------------------------------- 账号密码登录

    void submitLogin() {
        // Both fields are trimmed, so spaces around the name or password are not sent.
        String name = usernameEdit.getText().toString().trim();
        String pwd = passwordEdit.getText().toString().trim();
        // Checks run in the order name, password, captcha (only when required), network; the first
        // failure shows its toast and nothing is sent.
        if (TextUtils.isEmpty(name)) {
            ShowMessage.showToast(this, getString(R.string.login_input_username));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ShowMessage.showToast(this, getString(R.string.login_input_password));
            return;
        }
        String captcha = captchaEdit.getText().toString().trim();
        if (needCaptcha && TextUtils.isEmpty(captcha)) {
            ShowMessage.showToast(this, getString(R.string.login_input_captcha));
            return;
        }
        if (!AppUtils.isNetworkAvailable(this)) {
            ShowMessage.showToast(this, getString(R.string.login_network_not_available));
            return;
        }
        AppUtils.hideSoftKeybord(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", name);
        // Only the MD5 of the password leaves the device.
        params.put("pwd", Md5Util.getMD5(pwd));
        if (needCaptcha) {
            params.put("verify", captcha);
        }
        // The progress dialog is closed at the start of both onSuccess and onError.
        ShowProgress.ShowProgressOn(this, null, getString(R.string.login_dialog_message));
        AppApi.userLogin(this, this, params);
    }

    /**
     * 取图片验证码：type "0" 显示在刷新按钮上，"1" 显示在验证码图上
     */
    private void loadCaptcha(String type) {
        // The captcha URL is CHECK_CODE_URL followed by the thinkId saved from earlier replies,
        // and the image is fetched on a new thread off the UI thread.
        String thinkId = mSession.getThinkId();
        new Thread(new AvatarDownloadTask(this, AppApi.CHECK_CODE_URL + thinkId, type)).start();
    }

    // ---------------------------------------------------------------- 快捷登录

    /**
     * 请求短信验证码；id 不为空时是为绑定在这个手机号上的某个账号请求
     */
    void requestCheckCode(String id) {
        String phone = phoneEdit.getText().toString().trim();
        // An invalid number gets a toast and no request; see isMobile.
        if (!isMobile(phone)) {
            ShowMessage.showToast(this, getString(R.string.login_phone_error));
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", phone);
        if (id != null) {
            params.put("id", id);
        }
        // The button stays disabled until the reply: success starts the countdown, while failure
        // or an unexpected reply enables it again.
        getCodeButton.setEnabled(false);
        AppApi.getQuickLoginCheckCode(this, this, params);
    }

    /**
     * 用短信验证码登录；id 不为空时登录绑定在这个手机号上的那个账号
     */
    void quickLoginWithCode(String id) {
        String phone = phoneEdit.getText().toString().trim();
        String code = smsCodeEdit.getText().toString().trim();
        if (!isMobile(phone)) {
            ShowMessage.showToast(this, getString(R.string.login_phone_error));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ShowMessage.showToast(this, getString(R.string.login_input_sms_code));
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", phone);
        params.put("code", code);
        ShowProgress.ShowProgressOn(this, null, getString(R.string.login_dialog_message));
        // Without an id this is a plain quick login; with one it logs in the chosen bound account
        // through userBindLogin.
        if (id == null) {
            AppApi.userQuickLogin(this, this, params);
        } else {
            params.put("id", id);
            AppApi.userBindLogin(this, this, params, "1");
        }
    }

    static boolean isMobile(String phone) {
        // The whole string must be 1 followed by ten digits: "12345678901" passes, while
        // "2345678901" and null fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    private void startCountdown() {
        // Cancels any earlier countdown so repeated requests never leave two timers running.
        resetCountdown();
        countdownSeconds = 60;
        getCodeButton.setEnabled(false);
        getCodeButton.setText(countdownSeconds + "秒");
        countdownTimer = new Timer();
        countdownTask = new LoginCountdownTimerTask(this);
        // The first tick comes one second after start, then one every second.
        countdownTimer.schedule(countdownTask, 1000, 1000);
        if (smsObserver == null) {
            smsObserver = new LoginContentObserver(this, codeHandler);
            getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        }
    }

    void resetCountdown() {
        // The fields are nulled after cancelling, so a second call finds nothing left to cancel.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    void onCountdownFinished() {
        // Only the counter is set to zero here.
        countdownSeconds = 0;
    }

    /**
     * 收到短信时，把最新一条短信里的六位验证码填进验证码框
     */
    void fillSmsCode() {
        Cursor cursor = null;
        try {
            // Newest inbox message first, and only its body column is read.
            cursor = getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{"body"}, null, null,
                    "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                // The first run of six digits wins: a body "code 123456, valid 10 min" gives
                // "123456", and so does "12345678".
                Matcher matcher = Pattern.compile("(\\d{6})").matcher(cursor.getString(0));
                if (matcher.find()) {
                    smsCodeEdit.setText(matcher.group(1));
                }
            }
        } catch (Exception e) {
            // Any failure, such as refused SMS access, is only logged, and the field is left as it
            // was.
            LogUtils.e(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 一个手机号绑定了多个账号时，让用户选一个：确定登录它，另一按钮为它重新获取验证码
     */
    private void showAccountList(List<RBindInfo> list) {
        // The same list is handed to the selection listener, which receives this activity as well.
        accountListDialog = new WelrolioListDialog(this, getString(R.string.login_choose_account), list,
                getString(R.string.login), new BindAccountSelectListener(this, list));
        accountListDialog.show();
    }

    // ---------------------------------------------------------------- 第三方登录

    void saveQqToken(JSONObject json) {
        // Reads the QQ login reply; it must run before loadQqUserinfo, which builds its request
        // from mTencent's token.
        accessToken = json.optString("access_token");
        openId = json.optString("openid");
        mTencent.setAccessToken(accessToken, json.optString("expires_in"));
        mTencent.setOpenId(openId);
    }

    void loadQqUserinfo() {
        // Uses the token and open id that saveQqToken stored in mTencent.
        new UserInfo(this, mTencent.getQQToken()).getUserInfo(new QqAuthCallback(this));
    }

    void loginWithSina() {
        // sinaToken must have been set by the Sina authorisation before this runs.
        accessToken = sinaToken.getToken();
        openId = sinaToken.getUid();
        thirdPartyLogin("1");
    }

    private void loginWithWeixin() {
        if (wxApi == null) {
            // Created and registered once, then reused.
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
            wxApi.registerApp("YOUR_WX_APP_ID");
        }
        // If WeChat is not installed, a dialog offers download or cancel and no request is sent.
        if (!wxApi.isWXAppInstalled()) {
            multiDialog = new WelrolioMultiDialog(this, getString(R.string.login_weixin_title),
                    getString(R.string.login_weixin_not_installed), getString(R.string.login_weixin_download),
                    getString(R.string.cancel_login), new WeixinDownloadClickListener(this),
                    new DismissDialogClickListener(this));
            multiDialog.show();
            return;
        }
        // Asks WeChat for an authorisation code with user-info scope.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "welrolio_login";
        wxApi.sendReq(req);
    }

    /**
     * 微信授权的回应（WXEntryActivity 转来）
     */
    public void onGetCodeSuccess(boolean success, BaseResp resp) {
        if (success && resp instanceof SendAuth.Resp) {
            // Starts the WeChat chain: code to token (GET_WX_TOKEN_JSON), token to nickname
            // (GET_WX_USERINFO_JSON), then thirdPartyLogin with type "4".
            AppApi.getWxToken(this, this, ((SendAuth.Resp) resp).code);
        }
    }

    private void loginWithAlipay() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?appId=20000067"));
        // If no app handles the scheme, a toast is shown and nothing starts.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ShowMessage.showToast(this, getString(R.string.login_alipay_not_installed));
            return;
        }
        startActivity(intent);
    }

    /**
     * 支付宝授权码（AuthCallbackActivity 转来）
     */
    public void onGetAuthCodeSuccess(String authCode) {
        // The code is exchanged for the Alipay user id, token and nickname, after which onSuccess
        // calls thirdPartyLogin with type "5".
        AppApi.getAliUserInfo(this, this, authCode);
    }

    /**
     * 第三方账号登录：1 新浪微博，2 腾讯微博，3 QQ，4 微信，5 支付宝。登录类型记在 Session 里
     * （自己的账号登录时为空），资料页和完善账户页据此区分。
     */
    void thirdPartyLogin(String type) {
        // Remembered so that onSuccess stores it as the login type only once the server accepts.
        unionType = type;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        params.put("open_id", openId);
        params.put("access_token", accessToken);
        // The nickname must already be in mSession; the WeChat and Alipay routes save it just
        // before calling here.
        params.put("nick_name", mSession.getNickName());
        ShowProgress.ShowProgressOn(this, null, getString(R.string.login_dialog_message));
        AppApi.userUnionLogin(this, this, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Once a Sina handler exists, every result is handed to it first.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_REGISTER && resultCode == 20) {
            // 注册成功即已登录
            finishLogin();
        } else if (requestCode == REQUEST_TENCENT_WEIBO && data != null && data.getExtras() != null
                && data.getExtras().containsKey("oauth")) {
            // A Tencent Weibo result is used only when its extras hold "oauth".
            new TencentLoginTask(this, data).execute();
        }
    }

    // ---------------------------------------------------------------- 结果

    private void saveUser(String uid, String userId, String token, String shopToken, String mobile, String safe) {
        mSession.setUid(uid);
        mSession.setUser_id(userId);
        // The old token is kept when the reply has none, and the old safe value when it is null;
        // the other values always overwrite, even when null.
        if (!TextUtils.isEmpty(token)) {
            mSession.setToken(token);
        }
        mSession.setShopToken(shopToken);
        mSession.setUser_contact(mobile);
        if (safe != null) {
            mSession.setSafe(safe);
        }
        // Marked as logged in last, after every value is stored.
        mSession.setLogin(true);
    }

    /**
     * 登录成功：按调用者的 extra_from 返回结果码，网页来的把 token 带回去。结果码是调用者读的那些：
     * 抽奖 60、立即购买 20、团购 40、收藏 10（GoodsDetailActivity），收藏商户 118（BranchDetailActivity）
     */
    private void finishLogin() {
        ShowMessage.showToast(this, getString(R.string.login_welcome_toast));
        Intent intent = getIntent();
        Intent result = new Intent();
        int code = RESULT_OK;
        // The first match wins, and merchant_collection is checked only when extra_from matches
        // none of the flags; "flag_buy_group" gives 40, and no extra at all gives RESULT_OK.
        String from = intent.getStringExtra(EXTRA_FROM);
        if ("web".equals(from)) {
            code = 389;
            // Only web callers get the token back in the result.
            result.putExtra("token", mSession.getToken());
        } else if ("flag_goods_lottery".equals(from)) {
            code = 60;
        } else if ("flag_buy_right_now".equals(from)) {
            code = 20;
        } else if ("flag_buy_group".equals(from)) {
            code = 40;
        } else if ("flag_goods_collect".equals(from)) {
            code = 10;
        } else if (intent.hasExtra("merchant_collection")) {
            code = 118;
        }
        setResult(code, result);
        AppUtils.hideSoftKeybord(this);
        finish();
    }

    private void showError(Object result, int defaultMessage) {
        // Shows the server message when there is one, otherwise the given default string.
        if (result instanceof ResponseErrorMessage && !TextUtils.isEmpty(((ResponseErrorMessage) result).getMessage())) {
            ShowMessage.showToast(this, ((ResponseErrorMessage) result).getMessage());
        } else {
            ShowMessage.showToast(this, getString(defaultMessage));
        }
    }

    @Override
    public void onSuccess(AppApi.Action action, Object obj) {
        // Every reply closes the progress dialog first, even for requests that did not open it.
        ShowProgress.ShowProgressOff();
        switch (action) {
            case USER_LOGIN_JSON:
                if (obj instanceof User) {
                    User user = (User) obj;
                    // thinkId is saved from each reply that carries one, and loadCaptcha builds
                    // its URL from it.
                    mSession.saveThinkId(user.getThinkID());
                    // An empty login type marks a login with the app's own account.
                    mSession.setLoginType("");
                    // Remembered for the prefill in setViews.
                    mSession.setLogin_name(usernameEdit.getText().toString().trim());
                    saveUser(user.getUid(), user.getUser_id(), user.getToken(), user.getShopToken(), user.getMobile(),
                            user.getSafe());
                    finishLogin();
                } else {
                    ShowMessage.showToast(this, getString(R.string.login_failed));
                }
                break;
            case USER_QUICK_LOGIN_GET_CHECKCODE_JSON:
                if (obj instanceof QuickLoginCheckCode) {
                    mSession.saveThinkId(((QuickLoginCheckCode) obj).getThinkId());
                    ShowMessage.showToast(this, getString(R.string.login_code_sent));
                    startCountdown();
                } else {
                    // An unexpected reply type enables the button again so the user can ask once
                    // more.
                    getCodeButton.setEnabled(true);
                }
                break;
            case USER_QUICK_LOGIN_JSON:
                if (obj instanceof QuickLoginUser) {
                    QuickLoginUser user = (QuickLoginUser) obj;
                    mSession.saveThinkId(user.getThinkId());
                    // For a number bound to several accounts, this returns without logging in and
                    // the choice continues in the account dialog.
                    if ("1".equals(user.getIs_rbind()) && user.getUlist() != null && user.getUlist().size() > 0) {
                        showAccountList(user.getUlist());
                        return;
                    }
                    mSession.setLoginType("");
                    // Stored as the last quick-login number.
                    mSession.setLast_quick_login_mobile(user.getMobile());
                    saveUser(user.getUid(), user.getUser_id(), user.getToken(), user.getShopToken(), user.getMobile(),
                            user.getSafe());
                    finishLogin();
                }
                break;
            case USER_BIND_LOGIN_JSON:
                if (obj instanceof BindLoginUser && ((BindLoginUser) obj).getUinfo() != null) {
                    BindLoginUser.Uinfo info = ((BindLoginUser) obj).getUinfo();
                    mSession.setLoginType("");
                    // A bound-account reply has no shop token, so null is passed for it.
                    saveUser(info.getUid(), info.getUser_id(), info.getToken(), null, info.getMobile(), info.getSafe());
                    finishLogin();
                }
                break;
            case USER_UNION_LOGIN_JSON:
                if (obj instanceof UnionLoginUser) {
                    UnionLoginUser user = (UnionLoginUser) obj;
                    // The type set in thirdPartyLogin, such as "4" for WeChat, becomes the Session
                    // login type.
                    mSession.setLoginType(unionType);
                    mSession.setUnion_login_name(mSession.getNickName());
                    saveUser(user.getUid(), user.getUser_id(), user.getToken(), user.getShopToken(), user.getMobile(),
                            null);
                    finishLogin();
                } else {
                    ShowMessage.showToast(this, getString(R.string.login_failed));
                }
                break;
            case GET_WX_TOKEN_JSON:
                if (obj instanceof JSONObject) {
                    JSONObject json = (JSONObject) obj;
                    accessToken = json.optString("access_token");
                    openId = json.optString("openid");
                    // Next step of the WeChat chain: fetch the user's nickname with the new token.
                    AppApi.getWxUserInfo(this, this, accessToken, openId);
                }
                break;
            case GET_WX_USERINFO_JSON:
                if (obj instanceof JSONObject) {
                    // Saved before thirdPartyLogin, which sends it as nick_name.
                    mSession.setNickName(((JSONObject) obj).optString("nickname"));
                    thirdPartyLogin("4");
                }
                break;
            case GET_ALI_USERINFO_JSON:
                if (obj instanceof JSONObject) {
                    JSONObject json = (JSONObject) obj;
                    // Alipay's user_id serves as the open id.
                    openId = json.optString("user_id");
                    accessToken = json.optString("access_token");
                    mSession.setNickName(json.optString("nick_name"));
                    thirdPartyLogin("5");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(AppApi.Action action, Object result) {
        ShowProgress.ShowProgressOff();
        switch (action) {
            case USER_LOGIN_JSON:
                showError(result, R.string.login_failed);
                // 服务器要求图片验证码（多次输错密码后）
                if (result instanceof ResponseErrorMessage && ((ResponseErrorMessage) result).getCode() == CAPTCHA_CODE) {
                    // Reveals the captcha row, clears the old entry and loads a fresh image with
                    // type "1".
                    needCaptcha = true;
                    captchaLayout.setVisibility(View.VISIBLE);
                    captchaEdit.setText("");
                    loadCaptcha("1");
                }
                break;
            case USER_QUICK_LOGIN_GET_CHECKCODE_JSON:
                // Enables the button again after requestCheckCode disabled it.
                getCodeButton.setEnabled(true);
                showError(result, R.string.login_code_failed);
                break;
            default:
                // Every other action gets the server message or the generic failure text.
                showError(result, R.string.login_failed);
                break;
        }
    }

    /** 登录失败并要求输入图片验证码时服务器的返回码 */
    static final int CAPTCHA_CODE = 10011;
}
