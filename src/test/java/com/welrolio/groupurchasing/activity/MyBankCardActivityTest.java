/*
 * Drives the add-card flow end to end under Robolectric. It signs the session in, queues each
 * server answer before the step that sends that request, fills the card form and works the bank
 * and region pickers. It then builds the phone-check screen from the intent the form started, and
 * feeds that screen's result back to the form. sentParams counts requests in the order the whole
 * test made them, so the save is index 2, after the bank-info load and the code request.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A new bank card: the form is checked, the phone verifies it with a code, and the card is sent for review.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyBankCardActivityTest extends ScreenTest {

    @Test
    public void aNewCardIsCheckedVerifiedByCodeAndSentForReview() throws Exception {
        Session session = Session.get(context);
        session.setToken("tok-9");
        session.setUid("42");
        session.setUser_contact("13800138000");
        // Queued before the activity is built because setup sends this request at once; with
        // change_type "-1" in this answer, the save later goes out with type "add".
        answer("Bank/getBankInfo", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"change_type\":\"-1\"}}");
        MyBankCardActivity card = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        await(1);
        type(card, R.id.et_username, "张三");
        type(card, R.id.et_usertif, "110105194912310021");
        type(card, R.id.et_userbankcard, "6222020200112233445");
        type(card, R.id.et_userphone, "13800138000");
        // The identity number ending in 1 fails the form's check, so the save shows a toast
        // instead of opening the phone check; the X-ending number typed next passes.
        card.findViewById(R.id.tv_usersave).performClick();
        assertEquals("请输入正确身份证号码", ShadowToast.getTextOfLatestToast());

        type(card, R.id.et_usertif, "11010519491231002X");
        assertShown(card.findViewById(R.id.rl_selectbank), card.findViewById(R.id.rl_bankplace));
        card.findViewById(R.id.rl_selectbank).performClick();
        ShadowActivity.IntentForResult bankList = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(BankListActivity.class.getName(), bankList.intent.getComponent().getClassName());
        // Result code 1 with a bank_name extra is what the form takes from the bank list; that
        // name is sent later as bank_deposit.
        shadowOf(card).receiveResult(bankList.intent, 1, new Intent().putExtra("bank_name", "中国银行"));
        card.findViewById(R.id.rl_bankplace).performClick();
        // Confirming the region dialog without moving it keeps its preselected choice; the exact
        // province and city are not asserted, only that both are sent non-empty, with the shown
        // text as the failure message.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonsure).performClick();
        String place = ((TextView) card.findViewById(R.id.tv_bankplace)).getText().toString();
        assertTrue(card.findViewById(R.id.tv_usersave).isEnabled());
        card.findViewById(R.id.tv_usersave).performClick();
        ShadowActivity.IntentForResult verify = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(PhoneVerifyActivity.class.getName(), verify.intent.getComponent().getClassName());

        // Built from the very intent the form started, so it carries the form's extras; the number
        // shown matches the one typed and stored in the session.
        PhoneVerifyActivity phone = Robolectric.buildActivity(PhoneVerifyActivity.class, verify.intent).setup().get();
        assertEquals("13800138000", ((TextView) phone.findViewById(R.id.phone_num)).getText().toString());
        // Without a code, the confirm is refused with a toast before any request goes out.
        phone.findViewById(R.id.put_verify).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        answer("Function/sendCodeForBank", "{\"ret\":10000,\"msg\":\"\",\"result\":{}}");
        phone.findViewById(R.id.get_verify).performClick();
        // The second request of the test is the code request.
        await(2);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        answer("Bank/saveBankInfo", "{\"ret\":10000,\"msg\":\"\",\"result\":{}}");
        type(phone, R.id.import_verify, "5678");
        phone.findViewById(R.id.put_verify).performClick();
        await(3);
        // Index 2 is the save; it carries the typed code together with every field from the form
        // and the pickers.
        JSONObject sent = sentParams(2);
        assertEquals("5678", sent.getString("code"));
        assertEquals("张三", sent.getString("user_name"));
        assertEquals("11010519491231002X", sent.getString("identity"));
        assertEquals("6222020200112233445", sent.getString("bank_card"));
        assertEquals("中国银行", sent.getString("bank_deposit"));
        assertEquals("add", sent.getString("type"));
        assertTrue(place, !sent.getString("province").isEmpty() && !sent.getString("city").isEmpty());
        assertEquals(10, shadowOf(phone).getResultCode());

        // Result code 10 is what the phone screen set; handing it and its result intent back to
        // the form switches the save button's label to the under-review text.
        shadowOf(card).receiveResult(verify.intent, 10, shadowOf(phone).getResultIntent());
        assertEquals("审核中", ((TextView) card.findViewById(R.id.tv_usersave)).getText().toString());
    }
}
