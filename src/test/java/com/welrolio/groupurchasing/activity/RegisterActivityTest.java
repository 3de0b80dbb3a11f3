package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
 * Registering with a phone number, an SMS code and a password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterActivityTest extends ScreenTest {

    @Test
    public void registerChecksTheCodeThenRegistersAndLogsIn() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.et_phone, "13900139000");
        type(activity, R.id.et_check_code, "654321");
        activity.findViewById(R.id.bt_get_check_code).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests().size());

        // the passwords are compared once the server has accepted the code
        type(activity, R.id.et_pwd, "abc123");
        type(activity, R.id.et_repwd, "abc124");
        activity.findViewById(R.id.bt_get_check_code).performClick();
        await(1);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Login/regCodeCheck", server.requests().get(0).url());
        assertEquals("654321", sentParams(0).getString("code"));
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requests().size());

        type(activity, R.id.et_repwd, "abc123");
        activity.findViewById(R.id.bt_get_check_code).performClick();
        await(3);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Login/regMobile", server.requests().get(2).url());
        JSONObject sent = sentParams(2);
        assertEquals("13900139000", sent.getString("mobile"));
        assertEquals("abc123", sent.getString("password"));
        Session session = Session.get(context);
        assertEquals("88", session.getUid());
        assertEquals("tok-reg", session.getToken());
        assertEquals("shop-reg", session.getShopToken());
        assertEquals(20, shadowOf(activity).getResultCode());
    }
}
