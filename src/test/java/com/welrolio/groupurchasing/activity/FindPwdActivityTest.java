/*
 * Checks the password-recovery screen, which requests its page from the server as soon as it
 * starts. The request goes to the Pass/findPWD URL and the returned HTML is loaded into the web
 * view. When the reply carries an error message, that message is shown as a toast.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.welrolio.groupurchasing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Finding a password: the page the server sends is shown; a server error shows its message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FindPwdActivityTest extends ScreenTest {

    @Test
    public void showsThePageTheServerSends() throws Exception {
        FindPwdActivity activity = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        await(1);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Pass/findPWD", appRequests(server).get(0).url());
        WebView web = (WebView) activity.findViewById(R.id.register_or_find_password);
        // Only a fragment of the loaded HTML is checked, so extra markup around the page does not
        // break this test.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("请输入注册手机号找回密码"));
    }

    @Test
    public void aServerErrorShowsItsMessage() throws Exception {
        answer("Pass/findPWD", "{\"ret\":30001,\"msg\":\"服务暂不可用\"}");
        Robolectric.buildActivity(FindPwdActivity.class).setup();
        await(1);
        // The toast repeats the reply's msg field exactly as sent.
        assertEquals("服务暂不可用", ShadowToast.getTextOfLatestToast());
    }
}
