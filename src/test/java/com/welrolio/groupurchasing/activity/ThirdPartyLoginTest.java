package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Weibo and WeChat sign-in through their stand-ins: Weibo's is cancelled, and WeChat is found not
 * installed, so its download is offered; Alipay is found missing; nobody is logged in and nothing reaches the server.
 * The Alipay app's answer, a link to the app, reaches the callback screen, which hands its code on to the login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdPartyLoginTest extends ScreenTest {

    @Test
    public void weiboIsCancelledAndWeChatIsOfferedForDownload() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.login_sina).performClick();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.login_weixin).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("您还没有安装微信，是否下载？", ((TextView) offer.findViewById(R.id.dialog_message)).getText().toString());
        // with no Alipay installed, its login only says so
        activity.findViewById(R.id.login_alipay).performClick();
        assertEquals("您还没有安装支付宝", ShadowToast.getTextOfLatestToast());
        assertNull(Session.get(context).getToken());
        assertFalse(activity.isFinishing());
        assertEquals(0, appRequests(server).size());
    }

    @Test
    public void alipaysAnswerHandsItsCodeToTheLogin() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup();
        Intent answer = new Intent(Intent.ACTION_VIEW, Uri.parse("com.welrolio.groupurchasing://auth?resultCode=9000&authCode=ac-1"));
        answer.setComponent(context.getPackageManager().resolveActivity(answer, 0).activityInfo.getComponentName());
        assertEquals(AuthCallbackActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(AuthCallbackActivity.class, answer).setup().get().isFinishing());
        assertEquals("ac-1", awaitSent("Joinlogin/getShareUserInfo", 1).get(0).getString("auth_code"));
    }
}
