/*
 * Scripts the H5/newWindow reply, points AppApi's web url at that path and starts the screen with
 * no extras; the title and the HTML it shows both come from that one reply.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.AppApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A banner's open.php link: the H5 page the link's api address answers is shown with its title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerWebViewSecondActivityTest extends ScreenTest {

    @Test
    public void thePageTheLinksAddressAnswersIsShown() throws Exception {
        answer("H5/newWindow", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"title\":\"夏日特惠\",\"htmlinfo\":\"<h1>全场五折</h1>\"}}");
        // Set before the screen is built, since its request goes to this address.
        AppApi.setWebUrl("http://api7.mobile.groupbuy.example/api.php/H5/newWindow");
        BannerWebViewSecondActivity activity = Robolectric.buildActivity(BannerWebViewSecondActivity.class).setup().get();
        // Waits for the one request so the title and HTML are checked after the reply is applied.
        await(1);
        assertEquals("夏日特惠", ((TextView) activity.findViewById(R.id.tv_back)).getText().toString());
        WebView web = (WebView) activity.findViewById(R.id.banner_web);
        // The page is loaded with loadDataWithBaseURL, its data being the reply's htmlinfo as
        // sent.
        assertEquals("<h1>全场五折</h1>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
