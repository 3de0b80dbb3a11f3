/*
 * Robolectric tests for the coupon list and its help page, run against the OrdersServer rule,
 * which answers each API path with canned JSON and records every request in order. The first test
 * reads the list request and one row. It then types a code and clicks add, expecting a recharge
 * request, a toast and a third request that reloads the list. The second test opens help from the
 * title's right text and checks the URL the WebView loads. It then forces a load error to show the
 * retry view and clicks retry to load the page again.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My coupons: the list the stand-in holds, a code added there that reloads it, and their help page. */
@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {

    /**
     * JUnit makes a new test instance for each method, so each test gets its own server with an
     * empty request record.
     */
    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsMyCouponsAndAnAddedCodeReloadsThem() throws Exception {
        OrdersServer.login(context);
        server.answer("Coupon/couponList", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"offset\":\"1\",\"num\":1,\"youhuis\":["
                + "{\"coupon_id\":\"c10\",\"price\":\"10.00\",\"coupon_type\":\"通用券\",\"condition\":\"满50元可用\",\"expire\":\"2026-12-31\",\"status\":\"1\",\"status_name\":\"未使用\"}]}}");
        CouponListActivity activity = Robolectric.setupActivity(CouponListActivity.class);
        // The list is fetched after setup, so the test waits for that first request before reading
        // its params.
        server.await(1);
        assertEquals("0", server.paramsOf("Coupon/couponList").getString("type"));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Robolectric creates no row views until populateItems, so without it the findViewById
        // below would find no row.
        shadowOf(list).populateItems();
        TextView condition = (TextView) list.findViewById(R.id.tv_condition);
        assertEquals("满50元可用", condition.getText().toString());

        ((EditText) activity.findViewById(R.id.et_card_num)).setText("GT2024");
        activity.findViewById(R.id.bt_add).performClick();
        // Three requests in all: the first list load, the recharge and the reload. url(2) and
        // params(2) count from zero, so they read the reload, whose offset is 0 even though the
        // first answer said 1.
        server.await(3);
        assertEquals("GT2024", server.paramsOf("Code/recharge").getString("gt_code"));
        assertEquals("激活成功，10元抵用券已放入您的账户", ShadowToast.getTextOfLatestToast());
        // the list is loaded again from its first page
        assertEquals(OrdersServer.API + "Coupon/couponList", server.url(2));
        assertEquals("0", server.params(2).getString("offset"));
    }

    @Test
    public void theHelpPageComesFromTheServerAndAFailedLoadIsRetried() throws Exception {
        OrdersServer.login(context);
        CouponListActivity activity = Robolectric.setupActivity(CouponListActivity.class);
        activity.findViewById(R.id.right_tv).performClick();
        CouponHelpActivity help = Robolectric.buildActivity(CouponHelpActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView page = (WebView) help.findViewById(R.id.wv_help);
        assertEquals("http://api7.mobile.groupbuy.example/help/coupon.html", shadowOf(page).getLastLoadedUrl());

        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", shadowOf(page).getLastLoadedUrl());
        View retry = help.findViewById(R.id.rl_no_network);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, page.getVisibility());
        // Loading a blank page first changes the last loaded URL, so the check after the retry
        // click proves the help page was loaded again.
        page.loadUrl("about:blank");
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("http://api7.mobile.groupbuy.example/help/coupon.html", shadowOf(page).getLastLoadedUrl());
    }
}
