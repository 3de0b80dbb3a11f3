/*
 * Tests two actions on the ticket screen for trade T300, each against a per-test OrdersServer that
 * answers and records requests. The self-test sends the session's branch id and the trade number,
 * then opens a web-view activity. That activity loads the returned html as data, toggles its
 * header's cancel button as pages start, and finishes when the page's JavaScript object calls
 * exit. The calendar sync starts an insert intent for a one-hour event that begins an hour after
 * the tap.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.webkit.WebView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * A ticket's helpers: the self-test of the coupons in the shop whose Wi-Fi the phone is on (the
 * server's page, closed by the page itself), and syncing the ticket to the calendar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelfTestCouponsWapActivityTest {

    /**
     * As a JUnit rule, a fresh OrdersServer wraps each test, so answers and recorded requests
     * never carry over between tests.
     */
    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Logs in, answers the code list with one trade holding one unused code, opens the ticket
     * screen for trade T300, and waits for that list request. Callers therefore start with the
     * screen filled and one request already recorded.
     */
    private TicketNumPwdListActivity ticket() throws Exception {
        OrdersServer.login(context);
        server.answer("Code/codesList", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"codelist\":[{\"trade_no\":\"T300\","
                + "\"product\":\"单人自助午餐\",\"codes\":[{\"code\":\"88886666\",\"password\":\"\",\"status\":\"0\"}]}]}}");
        TicketNumPwdListActivity activity = Robolectric.buildActivity(TicketNumPwdListActivity.class,
                new Intent(context, TicketNumPwdListActivity.class).putExtra(TicketNumPwdListActivity.EXTRA_TRADE_NO, "T300"))
                .setup().get();
        server.await(1);
        return activity;
    }

    @Test
    public void theSelfTestShowsTheServersPageForTheShopAndThePageClosesIt() throws Exception {
        // This branch id is the one the self-test request must send as fd_id.
        Session.get(context).setFdId("501");
        server.answer("VerifyCode/getSelfTestCodes", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"html\":\"<p>请出示券号</p>\"}}");
        TicketNumPwdListActivity ticket = ticket();
        // Counts the requests recorded so far, so the wait below is for exactly one more, however
        // many the ticket screen has already sent.
        int before = ScreenTest.appRequests(server.server).size();
        ticket.findViewById(R.id.btn_self_hlper).performClick();
        server.await(before + 1);
        assertEquals("501", server.paramsOf("VerifyCode/getSelfTestCodes").getString("fd_id"));
        assertEquals("T300", server.paramsOf("VerifyCode/getSelfTestCodes").getString("trade_no"));
        // The ticket screen only starts the page activity; the same intent is used to build it, so
        // whatever extras it carries reach the page unchanged.
        Intent page = shadowOf(ticket).getNextStartedActivity();
        assertEquals(SelfTestCouponsWapActivity.class.getName(), page.getComponent().getClassName());

        SelfTestCouponsWapActivity activity = Robolectric.buildActivity(SelfTestCouponsWapActivity.class, page).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webview_coupon_test);
        // The html from the answer is loaded as data under the API's base URL rather than fetched,
        // which keeps the page's relative links pointing at the API host.
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(web).getLastLoadDataWithBaseURL();
        assertEquals("<p>请出示券号</p>", loaded.data);
        assertEquals("http://api7.mobile.groupbuy.example/index.php/", loaded.baseUrl);

        // a page other than the service's home offers "cancel"; a blank page gets the server's page again
        shadowOf(web).getWebViewClient().onPageStarted(web, "about:blank", null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header_right).getVisibility());
        assertEquals("<p>请出示券号</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://api.example/service.php/", null);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.header_right).getVisibility());

        ((SelfTestCouponsWapActivity.JavaScriptInterface) shadowOf(web).getJavascriptInterface("exitArd")).exit();
        // The page's bridge object is registered under "exitArd"; calling its exit method from the
        // page is enough to finish the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void syncingTheTicketOffersTheCalendarAnEventAnHourOn() throws Exception {
        TicketNumPwdListActivity ticket = ticket();
        // The time is taken before the click. With one hour being 3,600,000 ms, the begin time is
        // accepted within 60,000 ms of now plus one hour.
        long now = System.currentTimeMillis();
        ticket.findViewById(R.id.sync_to_calendar_layout).performClick();
        Intent insert = shadowOf(ticket).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        // The event title is the trade's product, and the description must include the trade's
        // code.
        assertEquals("单人自助午餐", insert.getStringExtra("title"));
        assertTrue(insert.getStringExtra("description").contains("88886666"));
        long begin = insert.getLongExtra("beginTime", 0);
        assertTrue(Math.abs(begin - now - 3600 * 1000) < 60 * 1000);
        // The end time minus the begin time must equal 3,600,000 ms within 1,000 ms, so the event
        // lasts one hour.
        assertEquals(3600 * 1000, insert.getLongExtra("endTime", 0) - begin, 1000);
    }
}
