package com.welrolio.groupurchasing.fragment;

import static com.welrolio.groupurchasing.activity.JsBridgeActivityTest.pageSends;
import static com.welrolio.groupurchasing.activity.JsBridgeActivityTest.sentToPage;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.MainActivity;
import com.welrolio.groupurchasing.activity.MallTest;
import com.welrolio.groupurchasing.activity.ShopActivity;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.jsbridge.BridgeWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The mall tab: with the shop switched on, the third tab shows the shop's home page, tells the page
 * it is the tab, and a page the shop opens is shown in the shop screen once the user has a shop
 * account.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest extends MallTest {

    private static final String HOME = "http://shop.groupbuy.example/mall/";

    @Test
    public void theMallTabShowsTheShopAndOpensItsPagesWithAShopAccount() throws Exception {
        Session session = Session.get(context);
        session.setCity_id("5");
        // what the start leaves from Launch/getHomeTab with the shop switched on
        session.setShowShop("1");
        session.setShopHomeUrl(HOME);
        session.setUid("42");
        session.setToken("tok-9");
        session.setLogin(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(0);
        main.tlv.findViewById(R.id.tv3).performClick();
        await(0);

        BridgeWebView web = (BridgeWebView) main.getSupportFragmentManager().findFragmentByTag("shop").getView()
                .findViewById(R.id.bwv);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(HOME, shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onPageFinished(web, HOME);
        pageSends(web, "[{\"handlerName\":\"isFromTab\",\"callbackId\":\"cb_1\"}]");
        assertEquals("1", sentToPage(shadow).getString("responseData"));

        // a goods page: the user gets a shop account first, then the shop screen opens it
        pageSends(web, "[{\"handlerName\":\"pushSubViewController\",\"data\":\"./goods.html?id=5\"}]");
        JSONObject sent = awaitSent("Shop/regShopUser", 1).get(0);
        assertEquals("42", sent.getString("uid"));
        assertEquals("st-1", session.getShopToken());
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(HOME + "goods.html?id=5", shop.getStringExtra("url"));
        assertEquals("1", shop.getStringExtra("from_type"));
    }
}
