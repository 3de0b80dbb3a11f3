/*
 * Sets the pay password on its screen. Local checks run first and send nothing. Then the SMS code,
 * the bound phone and the signed password go to setPCode. The signed password and a masked phone
 * are kept in the session, and the screen's result is checked.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.Validator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Setting the pay password with the SMS code sent to the bound phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SafeCodeSetActivityTest extends ScreenTest {

    @Test
    public void sendsTheCodeAndTheSignedPasswordAndKeepsIt() throws Exception {
        Session session = Session.get(context);
        // The uid and the contact are set before the screen is built; the contact is sent as
        // bindding_mobile.
        session.setUid("42");
        session.setUser_contact("13812345678");
        SafeCodeSetActivity activity = Robolectric.buildActivity(SafeCodeSetActivity.class).setup().get();
        // The field with id bind_phone holds the SMS code, which is sent as v_code.
        type(activity, R.id.bind_phone, "1357");
        type(activity, R.id.phone_code, "123456");
        type(activity, R.id.phone_code_1, "123457");
        activity.findViewById(R.id.okButton).performClick();
        assertEquals("两次输入密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        // A repeat that differs is caught on the device, so nothing is sent.
        assertEquals(0, appRequests(server).size());

        type(activity, R.id.phone_code_1, "123456");
        activity.findViewById(R.id.okButton).performClick();
        await(1);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/UserSetting/setPCode", appRequests(server).get(0).url());
        JSONObject sent = sentParams(0);
        assertEquals("1357", sent.getString("v_code"));
        assertEquals("13812345678", sent.getString("bindding_mobile"));
        // p_code carries Validator.getSafeSign of the password, never the plain digits.
        assertEquals(Validator.getSafeSign("123456"), sent.getString("p_code"));
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        // The session keeps the same signed value that was sent.
        assertEquals(Validator.getSafeSign("123456"), session.getSafe_code());
        // After success the contact is stored masked: the first three and last four digits are
        // kept, with four stars between.
        assertEquals("138****5678", session.getUser_contact());
        // Result code 1 reports success to the screen that opened this one.
        assertEquals(1, shadowOf(activity).getResultCode());
    }
}
