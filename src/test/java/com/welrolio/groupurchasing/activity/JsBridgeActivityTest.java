package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.jsbridge.BridgeWebView;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/**
 * The treasure-hunt page from a banner: the page gets the user's token once loaded, asks whether
 * the user is logged in, opens a sub page, and answers the app's "my orders" call with the page
 * that the app then opens; a logout in the account it opens reaches the page, and a payment page opens
 * in place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeActivityTest {

    private static final String PAGE = "http://duobao.example/duobao/goods.php?id=3";

    /** What the page's bridge script does: hands a JSON batch to the app */
    public static void pageSends(BridgeWebView view, String batch) throws Exception {
        Object nativeSide = shadowOf(view).getJavascriptInterface("WelrolioBridgeNative");
        Method flush = nativeSide.getClass().getMethod("flush", String.class);
        flush.setAccessible(true);
        flush.invoke(nativeSide, batch);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message that the app last handed to the page */
    public static JSONObject sentToPage(ShadowWebView shadow) throws Exception {
        String url = shadow.getLastLoadedUrl();
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative(";
        assertTrue(url, url.startsWith(prefix));
        return new JSONObject(new JSONTokener(url.substring(prefix.length(), url.length() - 2)).nextValue().toString());
    }

    @Test
    public void thePageAndTheAppTalkBothWays() throws Exception {
        OrdersServer.login(RuntimeEnvironment.getApplication());
        // as the mall home's banner of type 5 opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JsBridgeActivity.class).putExtra("duoBao_url", PAGE);
        JsBridgeActivity activity = Robolectric.buildActivity(JsBridgeActivity.class, intent).setup().get();
        BridgeWebView web = (BridgeWebView) activity.findViewById(R.id.bridgeWebView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(PAGE, shadow.getLastLoadedUrl());

        // once the page has loaded it gets the user's token
        shadow.getWebViewClient().onPageFinished(web, PAGE);
        JSONObject loged = sentToPage(shadow);
        assertEquals("loged", loged.getString("handlerName"));
        assertEquals("tok-9", loged.getString("data"));

        pageSends(web, "[{\"handlerName\":\"isLogin\",\"callbackId\":\"cb_1\"}]");
        JSONObject status = sentToPage(shadow);
        assertEquals("cb_1", status.getString("responseId"));
        assertEquals("tok-9", new JSONObject(status.getString("responseData")).getString("token"));

        pageSends(web, "[{\"handlerName\":\"pushSubViewController\",\"data\":\"http://duobao.example/duobao/rule.php\"}]");
        Intent sub = shadowOf(activity).getNextStartedActivity();
        assertEquals(DuoBaoActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals("http://duobao.example/duobao/rule.php", sub.getStringExtra("duobao_subpage"));

        activity.findViewById(R.id.right_la).performClick();
        JSONObject call = sentToPage(shadow);
        assertEquals("my_duobao", call.getString("handlerName"));
        pageSends(web, "[{\"responseId\":\"" + call.getString("callbackId") + "\",\"responseData\":\"http://duobao.example/duobao/my.php\"}]");
        Intent mine = shadowOf(activity).getNextStartedActivity();
        assertEquals(DuoBaoActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("http://duobao.example/duobao/my.php", mine.getStringExtra("myDuoBao"));
    }

    @Test
    public void theAccountOpenedByThePageTellsItOfALogoutAndAPaymentPageOpensInPlace() throws Exception {
        OrdersServer.login(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JsBridgeActivity.class).putExtra("duoBao_url", PAGE);
        JsBridgeActivity activity = Robolectric.buildActivity(JsBridgeActivity.class, intent).setup().get();
        BridgeWebView web = (BridgeWebView) activity.findViewById(R.id.bridgeWebView);
        ShadowWebView shadow = shadowOf(web);
        shadow.getWebViewClient().onPageFinished(web, PAGE);

        pageSends(web, "[{\"handlerName\":\"userInfo\"}]");
        Intent account = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyAccountActivity.class.getName(), account.getComponent().getClassName());
        // the user logs out there
        Session.get(RuntimeEnvironment.getApplication()).clearUserData();
        shadowOf(activity).receiveResult(account, 983, null);
        JSONObject logout = sentToPage(shadow);
        assertEquals("logout", logout.getString("handlerName"));
        assertEquals("1", logout.getString("data"));
        pageSends(web, "[{\"handlerName\":\"isLogin\",\"callbackId\":\"cb_2\"}]");
        assertEquals("0", new JSONObject(sentToPage(shadow).getString("responseData")).getString("isLogin"));

        pageSends(web, "[{\"handlerName\":\"pushNextViewController\",\"data\":\"http://duobao.example/duobao/pay.php\"}]");
        assertEquals("http://duobao.example/duobao/pay.php", shadow.getLastLoadedUrl());
        // back from the payment page leaves the screen, with no reload asked of the caller
        activity.findViewById(R.id.back_img).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
