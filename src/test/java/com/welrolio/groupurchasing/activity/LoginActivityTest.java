/*
 * Drives LoginActivity through the requests recorded by the test server. Each test opens the
 * screen with an optional extra_from value, types into fields and clicks. After await it checks
 * the request URLs and parameters, the toasts, what Session keeps, and the result code the
 * activity finishes with. The extra_from value goes with the code seen: 389 for "web", 20 after
 * SMS login for "flag_buy_right_now", and 10 after registering for "flag_goods_collect". The
 * empty-request checks show that each test starts with no recorded requests.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.Md5Util;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;



/**
 * The login screen against the server stand-in: password login, a wrong password, SMS-code login,
 * registering from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginActivityTest extends ScreenTest {

    private LoginActivity open(Intent intent) {
        // setup takes the activity through create, start and resume, so its views and the intent's
        // extras are ready when it is returned.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent);
        return controller.setup().get();
    }

    @Test
    public void passwordLoginKeepsTheUserAndAnswersTheWebPageWithTheToken() throws Exception {
        LoginActivity activity = open(new Intent(context, LoginActivity.class).putExtra("extra_from", "web"));
        // The login button stays disabled until both the name and the password hold text.
        assertFalse(activity.findViewById(R.id.bt_login).isEnabled());
        type(activity, R.id.login_username_edit, "zhangsan");
        type(activity, R.id.login_password_edit, "secret");
        assertTrue(activity.findViewById(R.id.bt_login).isEnabled());
        activity.findViewById(R.id.bt_login).performClick();
        await(1);

        assertEquals("http://api7.mobile.groupbuy.example/api.php/Login/login", appRequests(server).get(0).url());
        JSONObject sent = sentParams(0);
        assertEquals("zhangsan", sent.getString("user_id"));
        // The password goes to the server as the MD5 of what was typed, never as the typed text.
        assertEquals(Md5Util.getMD5("secret"), sent.getString("pwd"));
        Session session = Session.get(context);
        assertEquals("tok-9", session.getToken());
        assertEquals("42", session.getUid());
        assertEquals("shop-1", session.getShopToken());
        assertEquals("zhangsan", session.getLogin_name());
        assertTrue(activity.isFinishing());
        // A caller marked "web" gets result code 389 and the token as the "token" extra.
        assertEquals(389, shadowOf(activity).getResultCode());
        assertEquals("tok-9", shadowOf(activity).getResultIntent().getStringExtra("token"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndAskedCaptchaShowsTheCaptchaField() throws Exception {
        // The login call is answered with ret 10011 and a message. The screen must toast that
        // message, keep no token and show the captcha field.
        answer("Login/login", "{\"ret\":10011,\"msg\":\"密码错误，请输入验证码\"}");
        LoginActivity activity = open(new Intent(context, LoginActivity.class));
        // an empty name or password is refused before anything is sent
        activity.submitLogin();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.login_username_edit, "zhangsan");
        activity.submitLogin();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.login_password_edit, "wrong");
        activity.findViewById(R.id.bt_login).performClick();
        await(1);

        assertEquals("密码错误，请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(Session.get(context).getToken());
        assertFalse(activity.isFinishing());
        // needCaptcha is read straight from the activity. Once it is set, a login with no captcha
        // is refused locally.
        assertTrue(activity.needCaptcha);
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.login_captcha_layout).getVisibility());
        // with a captcha required, a login without one is refused
        activity.submitLogin();
        assertEquals("请输入图片验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsCodeLoginSendsThePhoneAndCodeAndKeepsTheUser() throws Exception {
        LoginActivity activity = open(new Intent(context, LoginActivity.class).putExtra("extra_from", "flag_buy_right_now"));
        activity.findViewById(R.id.login_quick_tab).performClick();
        type(activity, R.id.login_phone_edit, "1380013");
        // A seven-digit number is refused before any request is made, as the empty request list
        // shows.
        activity.findViewById(R.id.login_get_code_btn).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, appRequests(server).size());

        type(activity, R.id.login_phone_edit, "13800138000");
        activity.findViewById(R.id.login_get_code_btn).performClick();
        await(1);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Login/getMobileCode", appRequests(server).get(0).url());
        assertEquals("13800138000", sentParams(0).getString("mobile"));
        // Once a code has been asked for, the get-code button is disabled.
        assertFalse(activity.findViewById(R.id.login_get_code_btn).isEnabled());

        activity.findViewById(R.id.login_quick_submit).performClick();
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        // Still one request: submitting with no SMS code is refused on the device.
        assertEquals(1, appRequests(server).size());
        type(activity, R.id.login_sms_code_edit, "123456");
        activity.findViewById(R.id.login_quick_submit).performClick();
        await(2);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Login/mobileLogin", appRequests(server).get(1).url());
        JSONObject sent = sentParams(1);
        assertEquals("13800138000", sent.getString("mobile"));
        assertEquals("123456", sent.getString("code"));
        Session session = Session.get(context);
        assertEquals("tok-sms", session.getToken());
        assertEquals("77", session.getUid());
        // After SMS login the phone number is kept as the user's contact as well as the token and
        // uid.
        assertEquals("13800138000", session.getUser_contact());
        assertEquals(20, shadowOf(activity).getResultCode());
    }

    @Test
    public void qqLoginGoesThroughTheSignInStandInAndLeavesTheUserLoggedOut() {
        LoginActivity activity = open(new Intent(context, LoginActivity.class));
        // The QQ button ends in a toast with no token saved, no request sent and the screen still
        // open.
        activity.findViewById(R.id.login_qq).performClick();
        assertEquals("取消登陆", ShadowToast.getTextOfLatestToast());
        assertNull(Session.get(context).getToken());
        assertFalse(activity.isFinishing());
        assertEquals(0, appRequests(server).size());
    }

    @Test
    public void aRegistrationMadeFromHereEndsTheLoginWithTheCallersCode() {
        LoginActivity activity = open(new Intent(context, LoginActivity.class).putExtra("extra_from", "flag_goods_collect"));
        activity.findViewById(R.id.frogetPwdTv).performClick();
        // Forgot-password is started plainly, while register is started for a result; only
        // register can end this screen.
        assertEquals(FindPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.login_register_tv).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult register = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), register.intent.getComponent().getClassName());
        // Registration answering with 20 makes the login finish at once, passing 10 back to a
        // "flag_goods_collect" caller.
        shadowOf(activity).receiveResult(register.intent, 20, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(10, shadowOf(activity).getResultCode());
    }
}
