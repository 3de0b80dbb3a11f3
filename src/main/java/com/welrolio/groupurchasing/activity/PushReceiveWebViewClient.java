/*
 * Keeps every link inside the push receive WebView. The activity's progress bar is shown from page
 * start until page finish.
 */
package com.welrolio.groupurchasing.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PushReceiveWebViewClient extends WebViewClient {

    private PushReceiveActivity activity;

    PushReceiveWebViewClient(PushReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {

        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in the same view and returning true stops the system from handing the
        // link to another app. Any scheme, including non-web ones, goes to this WebView.
        view.loadUrl(url);

        return true;
    }

}
