package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import com.welrolio.groupurchasing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The level rules page (nothing in the app opens it): its help address loads under its title, the
 * loading overlay goes when the page is in, and after a failed load a tap on the error panel loads it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LevelHelpActivityTest extends ScreenTest {

    @Test
    public void loadsTheLevelRulesAndRetriesAfterAnError() {
        LevelHelpActivity activity = Robolectric.buildActivity(LevelHelpActivity.class).setup().get();
        assertEquals("升级规则", textOf(activity, R.id.normal_title));
        WebView page = (WebView) activity.findViewById(R.id.trandWebView);
        String address = "http://api7.mobile.example/help/levelHelp.html";
        assertEquals(address, shadowOf(page).getLastLoadedUrl());
        View loading = activity.findViewById(R.id.progress_bar);
        assertEquals("正在加载…", textOf(loading, R.id.tipTextView));
        shadowOf(page).getWebViewClient().onPageFinished(page, address);
        assertEquals(View.GONE, loading.getVisibility());

        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", address);
        View error = activity.findViewById(R.id.rl_err_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, page.getVisibility());
        page.loadUrl("about:blank");
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(address, shadowOf(page).getLastLoadedUrl());
    }
}
