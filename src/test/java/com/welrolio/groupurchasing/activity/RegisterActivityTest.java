/*
 * Checks the register screen against the local server. Each test types into the fields, clicks,
 * and waits with await until the expected number of app requests has arrived. It then reads those
 * requests by index in order, with map hosts left out. Checks done on the device show a toast and
 * send nothing. Checks done by the server happen first, so a later step sees its request at a
 * higher index.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * Registering with a phone number, an SMS code and a password; the code is sent once the picture
 * code has been checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterActivityTest extends ScreenTest {

    /**
     * Registering walks through three stages, each with its own request count: password missing,
     * passwords differing, then success.
     */
    @Test
    public void registerChecksTheCodeThenRegistersAndLogsIn() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.et_phone, "13900139000");
        type(activity, R.id.et_check_code, "654321");
        activity.findViewById(R.id.bt_get_check_code).performClick();
        // A missing password stops the flow on the device, before anything is sent.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, appRequests(server).size());

        // the passwords are compared once the server has accepted the code
        type(activity, R.id.et_pwd, "abc123");
        // The repeat differs by one digit, so the code check still goes out and only then fails on
        // the compare.
        type(activity, R.id.et_repwd, "abc124");
        activity.findViewById(R.id.bt_get_check_code).performClick();
        await(1);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Login/regCodeCheck", appRequests(server).get(0).url());
        assertEquals("654321", sentParams(0).getString("code"));
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // Still one request, so the mismatch stopped the flow before regMobile.
        assertEquals(1, appRequests(server).size());

        type(activity, R.id.et_repwd, "abc123");
        activity.findViewById(R.id.bt_get_check_code).performClick();
        // Three requests: the first code check, a second code check at index 1, and regMobile at
        // index 2.
        await(3);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Login/regMobile", appRequests(server).get(2).url());
        JSONObject sent = sentParams(2);
        assertEquals("13900139000", sent.getString("mobile"));
        assertEquals("abc123", sent.getString("password"));
        Session session = Session.get(context);
        // The uid, token and shop token come from the regMobile answer in the copied test data,
        // and are kept in the session.
        assertEquals("88", session.getUid());
        assertEquals("tok-reg", session.getToken());
        assertEquals("shop-reg", session.getShopToken());
        // Result 20 is the code the scan screen's test passes back as a login's result.
        assertEquals(20, shadowOf(activity).getResultCode());
    }

    @Test
    public void theSmsCodeIsSentAfterThePictureCodeIsChecked() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
        // The ThinkID sits at the top level of the answer, outside result. The picture request
        // below is built from it.
        answer("Public/getThinkId", "{\"ret\":10000,\"msg\":\"\",\"result\":{},\"ThinkID\":\"t-1\"}");
        // Copies a picture from the test data to the verify path for ThinkID t-1, so the
        // picture-code request gets an image.
        FileUtils.copyFile(new File(data, "img.groupbuy.example/goods.png"),
                new File(data, "api7.mobile.groupbuy.example/api.php/Public/verify/ThinkID/t-1"));
        answer("Public/checkVerify", "{\"ret\":10000,\"msg\":\"成功\",\"result\":{}}");
        answer("Login/regMobileCheck", "{\"ret\":10000,\"msg\":\"\",\"result\":{}}");
        answer("Login/getRegCode", "{\"ret\":10000,\"msg\":\"\",\"result\":{}}");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.et_phone, "13900139000");
        activity.findViewById(R.id.bt_get_sms_code).performClick();
        // Two requests are made before the picture dialog.
        await(2);
        // Moves the looper clock on by one second, so delayed tasks due in that time run and the
        // dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog picture = ShadowDialog.getLatestDialog();
        picture.findViewById(R.id.btn_imgcodepop_next).performClick();
        // An empty picture code is reported inside the dialog, and the request count stays at two.
        assertEquals("图片验证码不能为空", ((TextView) picture.findViewById(R.id.tv_toast_code_isright)).getText().toString());
        assertEquals(2, appRequests(server).size());

        ((TextView) picture.findViewById(R.id.et_imgcode)).setText("ab12");
        picture.findViewById(R.id.btn_imgcodepop_next).performClick();
        // Five requests in all: checkVerify at index 2 carries the typed code and the phone, and
        // getRegCode at index 4 sends the SMS.
        await(5);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Public/checkVerify", appRequests(server).get(2).url());
        assertEquals("ab12", sentParams(2).getString("verify"));
        assertEquals("13900139000", sentParams(2).getString("mobile"));
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Login/getRegCode", appRequests(server).get(4).url());
        assertEquals("13900139000", sentParams(4).getString("mobile"));
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        // Once the code is sent, the get-code button stays disabled.
        assertEquals(false, activity.findViewById(R.id.bt_get_sms_code).isEnabled());
    }
}
