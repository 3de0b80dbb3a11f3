/*
 * Follows a nickname change across two activities using ScreenTest helpers: OrdersServer.login
 * sets up a logged-in session, and answer gives the profile request its JSON. MyAccountActivity
 * opens AccountActivity for a result. That page loads the nickname URL in a BridgeWebView and
 * sends the token to the page once loading completes. It handles a saveSuccess message from the
 * page by storing the name in Session and finishing with RESULT_OK, and passing that result back
 * makes the account screen show the new name.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/**
 * Changing the nickname: the account screen opens the nickname page, which gets the user's token,
 * and the name the page saves is kept and shown on the account screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountActivityTest extends ScreenTest {

    @Test
    public void theNicknameThePageSavesIsKeptAndShown() throws Exception {
        OrdersServer.login(context);
        // The final name 大张 differs from real_name 小张 here, so the name shown at the end must come
        // from the saved nickname.
        answer("Users/profile", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"profile\":{\"user_id\":\"zhangsan\","
                + "\"real_name\":\"小张\",\"money\":\"5\",\"level_info\":{\"level\":\"1\"}}}}");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // 600 ms of looper time lets the screen's posted start-up work run before it is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        await(2);
        account.findViewById(R.id.rl_manage_nickname).performClick();
        // The click starts AccountActivity for a result, and its intent is reused to build the
        // page and later to return the result.
        ShadowActivity.IntentForResult edit = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(AccountActivity.class.getName(), edit.intent.getComponent().getClassName());

        AccountActivity page = Robolectric.buildActivity(AccountActivity.class, edit.intent).setup().get();
        BridgeWebView web = (BridgeWebView) page.findViewById(R.id.bridgeWebView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://m.groupbuy.example/nickname.php", shadow.getLastLoadedUrl());
        // The page load is completed by hand through the shadow's clients, after which the bridge
        // has sent the session token tok-9 to the page.
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        assertEquals("tok-9", JsBridgeActivityTest.sentToPage(shadow).getString("data"));

        // The page's message names the saveSuccess handler, with the new name as data and a
        // callback id.
        JsBridgeActivityTest.pageSends(web, "[{\"handlerName\":\"saveSuccess\",\"data\":\"大张\",\"callbackId\":\"cb_1\"}]");
        assertEquals("大张", Session.get(context).getNickName());
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // receiveResult feeds the edit intent and RESULT_OK back to the account screen, which then
        // shows the saved name in tv_nickname.
        shadowOf(account).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertEquals("大张", textOf(account, R.id.tv_nickname));
    }
}
