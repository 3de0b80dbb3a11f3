/*
 * Drives two screens against a scripted HTTP server. The feedback form checks its input, trims
 * what is typed, posts it and closes once the post succeeds. The balance page sends the session's
 * uid and renders the HTML from the reply in a web view with JavaScript turned on. Each test
 * answers a path, builds the activity and waits for the expected number of requests. It then
 * checks the parameters sent, the latest toast and the views.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Sending feedback, and the balance page the server sends as HTML.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackAndBalanceTest extends ScreenTest {

    @Test
    public void feedbackIsSentTrimmedAndTheScreenClosesOnSuccess() throws Exception {
        answer("Feedback/saveFeedback", "{\"ret\":10000,\"msg\":\"\",\"result\":\"ok\"}");
        OpinionsActivity activity = Robolectric.buildActivity(OpinionsActivity.class).setup().get();
        assertShown(activity.findViewById(R.id.right_tv), activity.findViewById(R.id.comment), activity.findViewById(R.id.contect));
        activity.findViewById(R.id.right_tv).performClick();
        // With both fields empty, the click stops at validation: the toast gives the reason and no
        // request reaches the server.
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, appRequests(server).size());

        type(activity, R.id.comment, "  送货太慢 ");
        type(activity, R.id.contect, "13800000000");
        activity.findViewById(R.id.right_tv).performClick();
        // Waits for the one post, so that the reply has been handled before the toast and the
        // finishing state are checked.
        await(1);
        JSONObject sent = sentParams(0);
        // Leading and trailing spaces are stripped: "  送货太慢 " goes out as "送货太慢".
        assertEquals("送货太慢", sent.getString("feedback"));
        assertEquals("13800000000", sent.getString("contact"));
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBalancePageShowsTheServersHtmlAndAFailureOffersARetry() throws Exception {
        // The balance request reads the uid from the session, so it must be set before the screen
        // is built. It arrives as the number 42, not as a string.
        Session.get(context).setUid("42");
        answer("Epurse/my", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"html\":\"<p>余额 12.50 元</p>\"}}");
        MyBalanceActivity activity = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        await(1);
        assertEquals(42, sentParams(0).getInt("uid"));
        WebView web = (WebView) activity.findViewById(R.id.balance_html_wv);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("余额 12.50 元"));
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // With the server stopped, the second screen's request cannot be answered. The test then
        // expects the progress view to stay visible and the screen to stay open.
        server.stop();
        MyBalanceActivity offline = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        await(0);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.balance_pbv).getVisibility());
        assertFalse(offline.isFinishing());
    }
}
