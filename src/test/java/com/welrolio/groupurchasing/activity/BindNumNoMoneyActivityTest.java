/*
 * Walks the flow across two screens: MyAccountActivity asks Function/checkMC, and the 10004 reply
 * makes it start BindNumNoMoneyActivity, which is then built from that very intent. The checkMC
 * call is request 0, so the code request and the bind request are checked at indexes 1 and 2. A
 * wrong old number is rejected on the device before any request, which the unchanged count of one
 * proves.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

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
 * Changing the bound phone of an account without balance: the account screen asks the server,
 * which sends it here; a code goes to the new number, then the number is bound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindNumNoMoneyActivityTest extends ScreenTest {

    @Test
    public void theAccountScreenLeadsHereThenTheNewNumberIsBoundWithItsCode() throws Exception {
        // Token, uid and contact go in before the account screen starts; the old number accepted
        // later is this same contact.
        Session session = Session.get(context);
        session.setToken("tok-9");
        session.setUid("42");
        session.setUser_contact("13800138000");
        answer("Function/checkMC", "{\"ret\":10004,\"msg\":\"未绑定余额\"}");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.rl_bind_mobile).performClick();
        await(1);
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(BindNumNoMoneyActivity.class.getName(), next.getComponent().getClassName());

        BindNumNoMoneyActivity activity = Robolectric.buildActivity(BindNumNoMoneyActivity.class, next).setup().get();
        // 1380013800 is ten digits, one short, so the code button shows an error and the request
        // count stays at the one checkMC call.
        type(activity, R.id.bind_phone, "1380013800");
        type(activity, R.id.contact, "13700137000");
        activity.findViewById(R.id.get_security_code_btn).performClick();
        assertEquals("原手机号码输入有误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, appRequests(server).size());

        type(activity, R.id.bind_phone, "13800138000");
        activity.findViewById(R.id.get_security_code_btn).performClick();
        await(2);
        JSONObject sent = sentParams(1);
        assertEquals("13800138000", sent.getString("old_mobile"));
        assertEquals("13700137000", sent.getString("phone_number"));
        assertEquals("验证码已发送到新手机", ShadowToast.getTextOfLatestToast());
        // Once the code is sent the button turns into a countdown starting at 60 seconds.
        assertEquals("60秒", ((Button) activity.findViewById(R.id.get_security_code_btn)).getText().toString());

        type(activity, R.id.phone_code, "246810");
        activity.findViewById(R.id.code_submit).performClick();
        await(3);
        // The bind goes to checkNewVerCode as the third request; the code is only checked as
        // contained in the params, not under a key.
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Function/checkNewVerCode", appRequests(server).get(2).url());
        assertTrue(sentParams(2).toString().contains("246810"));
        // On success the session's contact becomes the new number and the screen finishes with
        // result code 3.
        assertEquals("13700137000", session.getUser_contact());
        assertEquals(3, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
