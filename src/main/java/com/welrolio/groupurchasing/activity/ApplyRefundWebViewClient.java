/*
 * Handles page events for the refund web page that ApplyRefundActivity shows: it shows that
 * activity's progress bar while a page loads, hides it when loading ends, and closes the activity
 * once the site's root address is reached.
 */
package com.welrolio.groupurchasing.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ApplyRefundWebViewClient extends WebViewClient {
    private ApplyRefundActivity activity;
    
    ApplyRefundWebViewClient(final ApplyRefundActivity activity){
        this.activity  = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The progress bar is a field of ApplyRefundActivity, so it must already be set up before
        // the first page event arrives.
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // An exact string match, so the same address with a query or without the trailing slash
        // keeps loading.
        if(url.equals("http://www.groupbuy.example/")){
			activity.finish();
		}else{
			activity.progressBar.setVisibility(View.VISIBLE);
		}
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading the URL here keeps every navigated link inside this
        // WebView.
        view.loadUrl(url);
        return true;
    }
}
