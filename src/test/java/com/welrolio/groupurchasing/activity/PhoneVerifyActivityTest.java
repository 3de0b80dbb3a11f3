/*
 * Tests the bank-card phone check, opened with a change-type-1 card as the BANKINFOS extra. The
 * send-code call is answered with an error, and the screen must toast its own too-frequent message
 * rather than the server's msg. The submit call is answered with ret 806, and the screen must
 * toast the server's msg and stay open. Requests are counted across both steps, so the second wait
 * is for two.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.MyBankInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Verifying a bank card's phone: a code the server refuses shows the server's reason, a refused
 * sending says that codes go out too often, and the screen stays open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneVerifyActivityTest extends ScreenTest {

    @Test
    public void aRefusedCodeShowsTheServersReasonAndTheScreenStays() throws Exception {
        OrdersServer.login(context);
        MyBankInfo card = new MyBankInfo();
        // Change type "1" is expected to go out as type "edit" in the save call, asserted below.
        card.setChange_type("1");
        card.setBank_card("6222020200112233445");
        PhoneVerifyActivity phone = Robolectric.buildActivity(PhoneVerifyActivity.class,
                new Intent(context, PhoneVerifyActivity.class).putExtra("BANKINFOS", card)).setup().get();
        answer("Function/sendCodeForBank", "{\"ret\":10010,\"msg\":\"发送失败\"}");
        phone.findViewById(R.id.get_verify).performClick();
        await(1);
        assertEquals("同一账户发送验证码太过频繁,请稍后再发", ShadowToast.getTextOfLatestToast());

        answer("Bank/saveBankInfo", "{\"ret\":806,\"msg\":\"验证码已经失效,请重新获取\"}");
        type(phone, R.id.import_verify, "1234");
        phone.findViewById(R.id.put_verify).performClick();
        await(2);
        // Index 1 is the save call; index 0 was the code send.
        assertEquals("edit", sentParams(1).getString("type"));
        assertEquals("1234", sentParams(1).getString("code"));
        assertEquals("验证码已经失效,请重新获取", ShadowToast.getTextOfLatestToast());
        // A refused code leaves the screen open for another try.
        assertFalse(phone.isFinishing());
    }
}
