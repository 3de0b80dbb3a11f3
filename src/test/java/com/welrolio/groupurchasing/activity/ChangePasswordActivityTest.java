/*
 * Checks ChangePasswordActivity's submit path. fill sets uid 42 in the Session, builds the
 * activity, types the old, new and confirm fields and clicks OK. One test answers Login/updatePass
 * with success and checks the sent fields, the toast and that the screen finishes; the other shows
 * a mismatch is caught before any request, then retypes the confirmation, sends, and expects the
 * 原密码错误 toast with the screen left open.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.Md5Util;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the login password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangePasswordActivityTest extends ScreenTest {

    private ChangePasswordActivity fill(String oldPwd, String newPwd, String confirm) {
        // The uid set here is the value the request must carry.
        Session.get(context).setUid("42");
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(activity, R.id.et_old_password, oldPwd);
        type(activity, R.id.et_new_password, newPwd);
        type(activity, R.id.et_determine_new_password, confirm);
        activity.findViewById(R.id.okButton).performClick();
        return activity;
    }

    @Test
    public void sendsTheOldAndNewPasswordAndClosesOnSuccess() throws Exception {
        answer("Login/updatePass", "{\"ret\":10000,\"msg\":\"修改成功\",\"result\":{}}");
        ChangePasswordActivity activity = fill("old111", "new222", "new222");
        await(1);
        JSONObject sent = sentParams(0);
        assertEquals("42", sent.getString("uid"));
        // The old password is sent as its MD5 from Md5Util, while the new one goes as typed.
        assertEquals(Md5Util.getMD5("old111"), sent.getString("old_pwd"));
        assertEquals("new222", sent.getString("new_pwd"));
        assertEquals("修改登录密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mismatchedPasswordsSendNothingAndAWrongOldPasswordShowsTheServersMessage() throws Exception {
        ChangePasswordActivity activity = fill("old111", "new222", "new333");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // No request reached the server, so the mismatch check runs before sending.
        assertEquals(0, appRequests(server).size());

        // Only the confirmation is retyped; the old and new fields keep their earlier text.
        type(activity, R.id.et_determine_new_password, "new222");
        activity.findViewById(R.id.okButton).performClick();
        await(1);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // A refused change leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
