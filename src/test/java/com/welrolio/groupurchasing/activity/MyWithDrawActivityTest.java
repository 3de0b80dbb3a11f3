/*
 * Checks the balance screen against queued answers. It loads the withdrawable amount and the
 * withdrawal records, shows the balance as text and the records' HTML in a WebView, and its button
 * leads to MyBalanceActivity. Both tests wait for two requests before reading the screen.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The balance screen: the withdrawable money and the past withdrawals from the server, and the way on to withdrawing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyWithDrawActivityTest extends ScreenTest {

    @Test
    public void showsTheBalanceAndRecordsAndOffersTheWithdrawal() throws Exception {
        Session.get(context).setUid("42");
        // user_money 12.5 must be shown as "¥12.5", with no padding to two decimals.
        answer("Epurse/withdrawable", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"user_money\":12.5,\"tixian_money\":10,\"has_tixian_record\":1}}");
        answer("Epurse/tixianRecords", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"html\":\"<li>提现 20 元</li>\"}}");
        MyWithDrawActivity activity = Robolectric.buildActivity(MyWithDrawActivity.class).setup().get();
        // Both loads finish before reading; the first request, index 0, carries the uid.
        await(2);
        assertEquals("42", sentParams(0).getString("uid"));
        assertEquals("¥12.5", ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString());
        WebView records = (WebView) activity.findViewById(R.id.wv_help);
        // The records arrive as an HTML fragment and are loaded as data with a base URL, not from
        // a URL.
        assertEquals("<li>提现 20 元</li>", shadowOf(records).getLastLoadDataWithBaseURL().data);
        View withdraw = activity.findViewById(R.id.bt_balance);
        assertShown(withdraw, activity.findViewById(R.id.tv_balance));
        withdraw.performClick();
        assertEquals(MyBalanceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Only the records are answered here, since this test looks only at the WebView.
     */
    @Test
    public void aLinkInTheRecordsOpensInTheShownPage() throws Exception {
        Session.get(context).setUid("42");
        answer("Epurse/tixianRecords", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"html\":\"<a href='/more'>更多</a>\"}}");
        MyWithDrawActivity activity = Robolectric.buildActivity(MyWithDrawActivity.class).setup().get();
        await(2);
        WebView records = (WebView) activity.findViewById(R.id.wv_help);
        // Calling the client's shouldOverrideUrlLoading directly acts as a tap on the link; the
        // page must then load inside the same WebView, which stays visible.
        shadowOf(records).getWebViewClient().shouldOverrideUrlLoading(records, "http://m.groupbuy.example/more");
        assertEquals("http://m.groupbuy.example/more", shadowOf(records).getLastLoadedUrl());
        assertEquals(View.VISIBLE, records.getVisibility());
    }
}
