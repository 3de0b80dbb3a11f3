/*
 * Builds the older banner screen from intents and drives its WebView client by hand:
 * onPageFinished hides the progress bar, a login link starts LoginActivity, and a list link starts
 * GroupbuyListActivity with the cat query as an int. After login the test sets the session uid and
 * feeds RESULT_OK back; the request then sent for the activities page must carry that uid, and its
 * HTML is what the page shows.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The older banner page (nothing in the app opens it): the banner's address loads under its title;
 * a login link in the page opens the login, and on coming back the page shows the activity page that
 * the server then answers for the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerWebviewActivityTest extends ScreenTest {

    @Test
    public void loadsTheBannersAddressAndAfterLoginTheServersPage() throws Exception {
        Intent intent = new Intent(context, BannerWebviewActivity.class)
                .putExtra("banner_url", "http://m.groupbuy.example/sale").putExtra("title", "夏日特惠");
        BannerWebviewActivity activity = Robolectric.buildActivity(BannerWebviewActivity.class, intent).setup().get();
        assertEquals("夏日特惠", textOf(activity, R.id.banner_title_text));
        WebView page = (WebView) activity.findViewById(R.id.banner_webview);
        assertEquals("http://m.groupbuy.example/sale", shadowOf(page).getLastLoadedUrl());
        // The page never finishes loading by itself here, so the client callback is called
        // directly to see the progress bar hidden.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://m.groupbuy.example/sale");
        assertEquals(View.GONE, activity.findViewById(R.id.banner_progress).getVisibility());

        // the activity page's address, as the last banner screen left it
        AppApi.API_URLS.put(AppApi.Action.WELROLIO_ACTIVITIES_JSON, AppApi.BASIC_URL + "/H5/activity");
        answer("H5/activity", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"htmlinfo\":\"<h1>新人专享</h1>\"}}");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "groupbuy://m.groupbuy.example/login.php");
        Intent login = started(activity, LoginActivity.class);
        // Set before the result is delivered, since the request sent on coming back is expected to
        // carry this uid.
        Session.get(context).setUid("u7");
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals("u7", awaitSent("H5/activity", 1).get(0).getString("uid"));
        assertEquals("<h1>新人专享</h1>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        AppApi.API_URLS.remove(AppApi.Action.WELROLIO_ACTIVITIES_JSON);
    }

    @Test
    public void aListLinkWithoutAnOrderStillOpensTheList() throws Exception {
        Intent intent = new Intent(context, BannerWebviewActivity.class).putExtra("banner_url", "http://m.groupbuy.example/sale");
        BannerWebviewActivity activity = Robolectric.buildActivity(BannerWebviewActivity.class, intent).setup().get();
        WebView page = (WebView) activity.findViewById(R.id.banner_webview);
        // The cat value 5 is expected as the int extra cate_id; the default of -1 keeps a missing
        // extra from passing.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "groupbuy://m.groupbuy.example/list.php?cat=5");
        Intent list = started(activity, GroupbuyListActivity.class);
        assertEquals(5, list.getIntExtra("cate_id", -1));
    }
}
