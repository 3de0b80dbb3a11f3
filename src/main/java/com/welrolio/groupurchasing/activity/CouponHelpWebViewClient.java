/*
 * Drives the coupon help page's progressBar and retryLayout from WebView load callbacks and logs
 * each stage. A start shows the progress bar and a finish hides it. Any load error hides the
 * progress bar and the WebView itself, and shows retryLayout. Visibility is set on every callback
 * without checking its current state.
 */
package com.welrolio.groupurchasing.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnodex.utils.LogUtils;

final class CouponHelpWebViewClient extends WebViewClient{
    
    private CouponHelpActivity activity;
    
    CouponHelpWebViewClient(CouponHelpActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
        LogUtils.log("CouponFinish");
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
        LogUtils.log("CouponStart");
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.retryLayout.setVisibility(View.VISIBLE);
        // Once hidden, the WebView stays hidden, even across later page loads, until something
        // else makes it visible again.
        view.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
        LogUtils.log("CouponError");
    }
}
