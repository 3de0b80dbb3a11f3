/*
 * Follows the two-screen change for an account with balance: the first screen sends a code to the
 * session's number and checks it, and a 10500 reply from Function/checkNewVerCode starts the
 * second screen, built from that intent. Answers are rescripted between steps, so each reply must
 * be set before the click whose request it answers. The last request must carry both codes and
 * both numbers, so the first screen's code and old number reach the second screen.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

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
 * Changing the phone of an account with balance: the old number is proved by a code first, then
 * the new number is bound with its own code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindNumberHaveMoneyActivityTest extends ScreenTest {

    @Test
    public void theOldNumbersCodeLeadsToBindingTheNewNumber() throws Exception {
        Session session = Session.get(context);
        session.setToken("tok-9");
        session.setUid("42");
        session.setUser_contact("13800138000");
        BindNumberHaveMoneyFirstActivity first = Robolectric.buildActivity(BindNumberHaveMoneyFirstActivity.class).setup().get();
        // Seven digits are rejected before any request is sent, as the zero count shows.
        type(first, R.id.contact, "1380013");
        first.findViewById(R.id.get_security_code_btn).performClick();
        assertEquals(context.getString(R.string.input_old_number_erro), ShadowToast.getTextOfLatestToast());
        assertEquals(0, appRequests(server).size());

        type(first, R.id.contact, "13800138000");
        first.findViewById(R.id.get_security_code_btn).performClick();
        await(1);
        assertEquals("13800138000", sentParams(0).getString("old_mobile"));
        // The old-number code request carries stepcode 2 along with the old number.
        assertEquals("2", sentParams(0).getString("stepcode"));
        // Scripted before next_step, so checking code 1111 gets the 10500 reply that leads on to
        // the second screen.
        answer("Function/checkNewVerCode", "{\"ret\":10500,\"msg\":\"请绑定新手机\"}");
        type(first, R.id.phone_code, "1111");
        first.findViewById(R.id.next_step).performClick();
        await(2);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(BindNumberHaveMoneySecondActivity.class.getName(), next.getComponent().getClassName());

        // Replaces the 10500 answer before the second screen starts; its bind call then gets 10000
        // with the new mobile.
        answer("Function/checkNewVerCode", "{\"ret\":10000,\"msg\":\"绑定成功\",\"result\":{\"mobile\":\"13700137000\"}}");
        BindNumberHaveMoneySecondActivity second = Robolectric.buildActivity(BindNumberHaveMoneySecondActivity.class, next).setup().get();
        type(second, R.id.contact, "13700137000");
        second.findViewById(R.id.get_security_code_btn).performClick();
        await(3);
        assertEquals("13700137000", sentParams(2).getString("phone_number"));
        type(second, R.id.phone_code, "2222");
        second.findViewById(R.id.code_submit).performClick();
        await(4);
        JSONObject sent = sentParams(3);
        assertEquals("13800138000", sent.getString("old_mobile"));
        assertEquals("13700137000", sent.getString("phone_number"));
        // The message shows all the params if either code is missing.
        assertTrue(sent.toString(), sent.toString().contains("1111") && sent.toString().contains("2222"));
        assertEquals("13700137000", session.getUser_contact());
        // As in the no-balance flow, success ends with result code 3 and the screen finishing.
        assertEquals(3, shadowOf(second).getResultCode());
        assertTrue(second.isFinishing());
    }
}
