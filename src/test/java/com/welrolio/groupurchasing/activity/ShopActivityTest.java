/*
 * Tests the shop web screen through its JavaScript bridge, using the page-to-native message
 * helpers from JsBridgeActivityTest. Pages under the session's shop home URL get the shop token
 * joined with the user id, and other pages get an empty string. The page can open links in place,
 * close the screen, ask for login, open the delivery addresses and go home. A login result with a
 * logged-in session registers a shop user, and the shop token returned by that request is stored.
 */
package com.welrolio.groupurchasing.activity;

import static com.welrolio.groupurchasing.activity.JsBridgeActivityTest.pageSends;
import static com.welrolio.groupurchasing.activity.JsBridgeActivityTest.sentToPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * The shop screen: a shop page gets the user's shop token, a page off the shop's host gets none,
 * the shop's own links open in place, the page can close the screen, and a login it asks for gets
 * the user a shop account; the page opens the delivery addresses and goes back home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopActivityTest extends MallTest {

    /**
     * This is set as the session's shop home; any URL starting with it counts as a shop page in
     * these tests.
     */
    private static final String HOME = "http://shop.groupbuy.example/mall/";

    /**
     * Makes the page send a message for the handler with callback id "cb_" plus the handler name.
     * It checks that the latest message sent to the page answers that id, then returns its
     * responseData.
     */
    private String answerTo(BridgeWebView web, ShadowWebView shadow, String handler) throws Exception {
        pageSends(web, "[{\"handlerName\":\"" + handler + "\",\"callbackId\":\"cb_" + handler + "\"}]");
        assertEquals("cb_" + handler, sentToPage(shadow).getString("responseId"));
        return sentToPage(shadow).getString("responseData");
    }

    @Test
    public void onlyShopPagesGetTheShopTokenAndShopLinksOpenInPlace() throws Exception {
        Session session = Session.get(context);
        session.setShopHomeUrl(HOME);
        session.setToken("tok-9");
        session.setUser_id("zhang");
        session.setShopToken("st-1");
        // from_type "2" is what isFromTab echoes back; when the extra is absent, as in the next
        // test, the reply is "1".
        Intent intent = new Intent(context, ShopActivity.class).putExtra("url", HOME + "goods.html?id=5").putExtra("from_type", "2");
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        BridgeWebView web = (BridgeWebView) activity.findViewById(R.id.bwv);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(HOME + "goods.html?id=5", shadow.getLastLoadedUrl());
        // Robolectric's web view loads nothing, so the page's finish is delivered by hand before
        // the page sends any bridge message.
        shadow.getWebViewClient().onPageFinished(web, HOME + "goods.html?id=5");

        assertEquals("2", answerTo(web, shadow, "isFromTab"));

        // The relative "./cart.html" is resolved against the current page's folder, giving the
        // home URL plus "cart.html".
        pageSends(web, "[{\"handlerName\":\"pushSubViewController\",\"data\":\"./cart.html\"}]");
        assertEquals(HOME + "cart.html", shadow.getLastLoadedUrl());
        // On a shop page the reply is the shop token, a comma, and the user id.
        assertEquals("st-1,zhang", answerTo(web, shadow, "getShopToken"));
        pageSends(web, "[{\"handlerName\":\"pushSubViewController\",\"data\":\"http://other.example/page.html\"}]");
        assertEquals("http://other.example/page.html", shadow.getLastLoadedUrl());
        // Once the view is on a page outside the shop home, the same handler replies with an empty
        // string.
        assertEquals("", answerTo(web, shadow, "getShopToken"));

        // goBack with this history finishes the whole screen.
        pageSends(web, "[{\"handlerName\":\"goBack\"}]");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoginAskedForByTheShopGetsTheUserAShopAccount() throws Exception {
        Session session = Session.get(context);
        session.setShopHomeUrl(HOME);
        Intent intent = new Intent(context, ShopActivity.class).putExtra("url", HOME);
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        BridgeWebView web = (BridgeWebView) activity.findViewById(R.id.bwv);
        ShadowWebView shadow = shadowOf(web);
        shadow.getWebViewClient().onPageFinished(web, HOME);
        assertEquals("1", answerTo(web, shadow, "isFromTab"));

        // The login handler starts LoginActivity without waiting for a reply.
        pageSends(web, "[{\"handlerName\":\"login\"}]");
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // the login screen leaves the user logged in
        session.setUid("42");
        session.setToken("tok-9");
        session.setUser_id("zhang");
        // A RESULT_OK return, with the session now holding a uid, sends the shop-user registration
        // with that uid, and the shop token it returns is stored.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent());
        assertEquals("42", awaitSent("Shop/regShopUser", 1).get(0).getString("uid"));
        assertEquals("st-1", session.getShopToken());

        // the reloaded shop page (Robolectric's web view takes the last url loaded, a bridge call
        // too, for the page's)
        web.loadUrl(HOME);
        // After the reload the session's new shop token is handed to the page.
        assertEquals("st-1,zhang", answerTo(web, shadow, "getShopToken"));
    }

    @Test
    public void theShopPageOpensTheDeliveryAddressesAndGoesHome() throws Exception {
        Session.get(context).setShopHomeUrl(HOME);
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class,
                new Intent(context, ShopActivity.class).putExtra("url", HOME + "order.html")).setup().get();
        BridgeWebView web = (BridgeWebView) activity.findViewById(R.id.bwv);
        shadowOf(web).getWebViewClient().onPageFinished(web, HOME + "order.html");

        // The shipping-address handler opens the delivery address switcher.
        pageSends(web, "[{\"handlerName\":\"shippingAddress\"}]");
        assertEquals(DeliveryAddressSwitchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        pageSends(web, "[{\"handlerName\":\"goHomePage\"}]");
        // goHomePage starts MainActivity and finishes the shop screen.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
