package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.AppApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * The refund form that the server sends: shown against the API's address, and the screen closes
 * when the form goes back to the site's home page or its page calls the refund bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApplyRefundActivityTest {

    private static final String FORM = "<form><select name=\"reason\"><option>买多了</option></select></form>";

    private ApplyRefundActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyRefundActivity.class).putExtra("html", FORM);
        return Robolectric.buildActivity(ApplyRefundActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheServersFormAndClosesWhenTheRefundIsDone() throws Exception {
        ApplyRefundActivity activity = open();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.wv_refund));
        assertEquals(FORM, web.getLastLoadDataWithBaseURL().data);
        assertEquals(AppApi.BASIC_URL, web.getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(((WebView) activity.findViewById(R.id.wv_refund)).getSettings().getJavaScriptEnabled());

        // the form's next page stays open; the site's home page, where a sent refund leads, closes it
        WebView view = (WebView) activity.findViewById(R.id.wv_refund);
        web.getWebViewClient().onPageStarted(view, AppApi.BASIC_URL + "/TradeRefund/apply", null);
        assertFalse(activity.isFinishing());
        web.getWebViewClient().onPageStarted(view, "http://www.groupbuy.example/", null);
        assertTrue(activity.isFinishing());

        // the page's own button calls the "refund" bridge, which goes back
        ApplyRefundActivity second = open();
        Object bridge = shadowOf((WebView) second.findViewById(R.id.wv_refund)).getJavascriptInterface("refund");
        bridge.getClass().getDeclaredMethod("refundClick").invoke(bridge);
        assertTrue(second.isFinishing());
    }
}
