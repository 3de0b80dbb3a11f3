/*
 * Tests the screen that gives a third-party login account its own username and password; the login
 * type stored in Session decides whether a completeAccount request goes out at all. With a type
 * set, a mismatched repeat password stops at a toast, and a matching one sends name, password and
 * type, then toasts and finishes. With an empty type the screen only toasts and sends nothing.
 * ScreenTest supplies context, server, type, await, appRequests and sentParams.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Giving an account that logged in through QQ or Weibo its own name and password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PerfectAccountActivityTest extends ScreenTest {

    @Test
    public void sendsNameAndPasswordWithTheThirdPartyLoginType() throws Exception {
        Session session = Session.get(context);
        session.setUid("42");
        // Login type "3" is sent back as the request's type parameter, as asserted below.
        session.setLoginType("3");
        PerfectAccountActivity activity = Robolectric.buildActivity(PerfectAccountActivity.class).setup().get();
        type(activity, R.id.et_username, "qquser");
        type(activity, R.id.et_loginpwd, "pw1234");
        // The repeat differs only in its last character, so this first click must stop at the
        // mismatch toast.
        type(activity, R.id.et_re_loginpwd, "pw1235");
        activity.findViewById(R.id.okButton).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_re_loginpwd, "pw1234");
        activity.findViewById(R.id.okButton).performClick();
        await(1);
        // get(0) is the completion call because the mismatched click sent nothing.
        assertEquals("http://api7.mobile.groupbuy.example/api.php/UserSetting/completeAccount", appRequests(server).get(0).url());
        JSONObject sent = sentParams(0);
        assertEquals("qquser", sent.getString("user_id"));
        assertEquals("pw1234", sent.getString("pwd"));
        assertEquals("3", sent.getString("type"));
        assertEquals("账户已完善", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOwnAccountHasNothingToComplete() {
        // An empty login type marks an account of its own, so the click must stop before any
        // request.
        Session.get(context).setLoginType("");
        PerfectAccountActivity activity = Robolectric.buildActivity(PerfectAccountActivity.class).setup().get();
        type(activity, R.id.et_username, "someone");
        type(activity, R.id.et_loginpwd, "pw1234");
        type(activity, R.id.et_re_loginpwd, "pw1234");
        activity.findViewById(R.id.okButton).performClick();
        assertEquals("不是第三方登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, appRequests(server).size());
    }
}
