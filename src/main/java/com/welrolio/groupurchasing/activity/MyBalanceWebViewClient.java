/*
 * WebView client for the balance page. It ties activity.progressBar to page loading: the bar is
 * shown when a page starts and hidden when it finishes or fails. Links with the app's appgroup
 * prefix close the activity, and other links load in the same WebView.
 */
package com.welrolio.groupurchasing.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnodex.utils.LogUtils;

final class MyBalanceWebViewClient extends WebViewClient {

    private MyBalanceActivity activity;

    MyBalanceWebViewClient(MyBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("appgroup://m.shop.example")) {
            activity.finish();
            return true;
        }
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // On an error the page view is hidden as well as the bar, so the error page is not shown.
        view.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
        LogUtils.logMessage("CouponFinish");
    }

}
