/*
 * Drives the DuoBaoActivity page through its BridgeWebView with two JsBridgeActivityTest helpers.
 * pageSends feeds the activity messages as if the page sent them, and sentToPage reads the last
 * message the activity sent to the page. With no user, the page is told logout once it finishes
 * loading. The page's login request opens LoginActivity, the token from its result goes back as
 * loged, and homeShow shows a button that finishes the activity. With a user, showShareView and
 * hideShareView toggle the share icon, whose click asks the page for its share data and then opens
 * the share panel.
 */
package com.welrolio.groupurchasing.activity;

import static com.welrolio.groupurchasing.activity.JsBridgeActivityTest.pageSends;
import static com.welrolio.groupurchasing.activity.JsBridgeActivityTest.sentToPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.jsbridge.BridgeWebView;
import com.welrolio.groupurchasing.utils.ShareToWeiXin;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * The user's treasure-hunt orders page: a logged-out user is told so, the page's login request
 * opens the login and its token goes to the page, and the home button leaves for the hunt's home. A
 * page that offers sharing hands its share to the share panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DuoBaoActivityTest {

    private static final String MINE = "http://duobao.example/duobao/my.php";

    @Test
    public void theLoginAskedForByThePageHandsItsTokenBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the session makes this run logged out, which is why the activity sends logout.
        Session.get(context).clearUserData();
        Intent intent = new Intent(context, DuoBaoActivity.class).putExtra("myDuoBao", MINE);
        DuoBaoActivity activity = Robolectric.buildActivity(DuoBaoActivity.class, intent).setup().get();
        BridgeWebView web = (BridgeWebView) activity.findViewById(R.id.bridgeWebView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(MINE, shadow.getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_close).getVisibility());
        // Before onPageFinished is called the web view is still invisible.
        assertEquals(View.INVISIBLE, web.getVisibility());

        shadow.getWebViewClient().onPageFinished(web, MINE);
        JSONObject logout = sentToPage(shadow);
        assertEquals("logout", logout.getString("handlerName"));

        pageSends(web, "[{\"handlerName\":\"login\"}]");
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("web", login.getStringExtra("extra_from"));
        // The token extra in this result is what goes back to the page; 389 is the result code
        // this test hands over.
        shadowOf(activity).receiveResult(login, 389, new Intent().putExtra("token", "tok-7"));
        JSONObject loged = sentToPage(shadow);
        assertEquals("loged", loged.getString("handlerName"));
        assertEquals("tok-7", loged.getString("data"));

        pageSends(web, "[{\"handlerName\":\"homeShow\"}]");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.right_btn).getVisibility());
        activity.findViewById(R.id.right_btn).performClick();
        assertTrue(activity.isFinishing());
        // The home button finishes the activity with result code 999 for its caller.
        assertEquals(999, shadowOf(activity).getResultCode());
    }

    @Test
    public void aPageThatOffersSharingHandsItsShareToThePanel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OrdersServer.login(context);
        String page = "http://duobao.example/duobao/goods.php?id=3";
        Intent intent = new Intent(context, DuoBaoActivity.class).putExtra("duobao_subpage", page);
        DuoBaoActivity activity = Robolectric.buildActivity(DuoBaoActivity.class, intent).setup().get();
        BridgeWebView web = (BridgeWebView) activity.findViewById(R.id.bridgeWebView);
        ShadowWebView shadow = shadowOf(web);
        shadow.getWebViewClient().onPageFinished(web, page);
        View share = activity.findViewById(R.id.right_img);
        assertEquals(View.INVISIBLE, share.getVisibility());
        pageSends(web, "[{\"handlerName\":\"showShareView\"}]");
        assertEquals(View.VISIBLE, share.getVisibility());

        share.performClick();
        JSONObject call = sentToPage(shadow);
        assertEquals("wap_share", call.getString("handlerName"));
        // The reply is matched to the wap_share call by its callbackId, and responseData holds the
        // share JSON quoted as a string.
        pageSends(web, "[{\"responseId\":\"" + call.getString("callbackId") + "\",\"responseData\":"
                + JSONObject.quote("{\"title\":\"一元夺宝手机\",\"imgUrl\":\"\",\"pageUrl\":\"" + page + "\"}") + "}]");
        // The panel is found as the application's latest popup window.
        PopupWindow panel = shadowOf((Application) context).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        panel.getContentView().findViewById(R.id.weixin).performClick();
        Intent weixin = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareToWeiXin.class.getName(), weixin.getComponent().getClassName());
        // The share text only has to end with the page's title; its start is not checked.
        assertTrue(weixin.getStringExtra("text").endsWith("一元夺宝手机"));
        assertEquals(page, weixin.getStringExtra("webUrl"));

        pageSends(web, "[{\"handlerName\":\"hideShareView\"}]");
        assertEquals(View.INVISIBLE, share.getVisibility());
    }
}
