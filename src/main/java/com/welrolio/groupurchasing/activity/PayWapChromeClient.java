/*
 * Drives the PayWapActivity progress bar from the WebView's load progress. The bar is hidden at
 * 100 and otherwise shown with the reported percentage.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PayWapChromeClient extends WebChromeClient {

    private PayWapActivity activity;

    PayWapChromeClient(PayWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            // Visibility is changed only when needed. A new load after reaching 100 makes the bar
            // visible again.
            if (activity.progressBar.getVisibility() != View.VISIBLE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
        }
    }

}
