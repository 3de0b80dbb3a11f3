/*
 * Checks the one screen that binds a phone to a uid with no number: an invalid number is stopped
 * on the device, a valid one sends Function/sendNewVerCode, and the code then goes to
 * Function/checkNewVerCode with uid, number and code as separate params. On success the session
 * contact, result code 3 and phone extra all carry the new number.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * Binding a phone to an account that has none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindNumberOfNewAccountActivityTest extends ScreenTest {

    @Test
    public void sendsACodeToTheNumberThenBindsIt() throws Exception {
        Session.get(context).setUid("42");
        BindNumberOfNewAccountActivity activity = Robolectric.buildActivity(BindNumberOfNewAccountActivity.class)
                .setup().get();
        // Seven digits give the error toast and no request at all.
        type(activity, R.id.contact, "1370013");
        activity.findViewById(R.id.get_security_code_btn).performClick();
        assertEquals("手机号码输入有误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, appRequests(server).size());

        type(activity, R.id.contact, "13700137000");
        activity.findViewById(R.id.get_security_code_btn).performClick();
        await(1);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Function/sendNewVerCode", appRequests(server).get(0).url());
        assertEquals("验证码已发送到新手机", ShadowToast.getTextOfLatestToast());
        // The code button is checked disabled right after the code request.
        assertFalse(activity.findViewById(R.id.get_security_code_btn).isEnabled());

        type(activity, R.id.phone_code, "246810");
        activity.findViewById(R.id.code_submit).performClick();
        await(2);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Function/checkNewVerCode", appRequests(server).get(1).url());
        JSONObject sent = sentParams(1);
        assertEquals("42", sent.getString("uid"));
        assertEquals("13700137000", sent.getString("phone_number"));
        assertEquals("246810", sent.getString("code"));
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13700137000", Session.get(context).getUser_contact());
        // Besides result code 3, this screen also hands the number back in a phone extra.
        assertEquals(3, shadowOf(activity).getResultCode());
        assertEquals("13700137000", shadowOf(activity).getResultIntent().getStringExtra("phone"));
    }
}
