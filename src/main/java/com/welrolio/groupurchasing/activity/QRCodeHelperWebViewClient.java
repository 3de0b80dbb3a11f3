/*
 * Tracks page loading in the QR code helper WebView. The progress bar shows on start and hides on
 * finish, and a load error replaces the WebView with the activity's help layout. Each event also
 * writes a debug log.
 */
package com.welrolio.groupurchasing.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnodex.utils.LogUtils;

final class QRCodeHelperWebViewClient extends WebViewClient {

    private QRCodeHelperActivity activity;

    QRCodeHelperWebViewClient(QRCodeHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
        LogUtils.debug("Coupon:Finish");
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {

        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
        LogUtils.debug("Coupon:Start");
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        // This is the overload that takes an int error code. Nothing in this class makes the
        // WebView visible again after it is hidden here.
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.helpLayout.setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
        LogUtils.debug("Coupon:Error");
    }
}
