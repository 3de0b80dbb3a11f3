/*
 * Updates the QRCodeHelperActivity progress bar from the WebView's load progress. The bar hides
 * when the page reports 100 and otherwise shows the current percentage.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class QRCodeHelperChromeClient extends WebChromeClient {

    private QRCodeHelperActivity activity;

    QRCodeHelperChromeClient(QRCodeHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {

        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            // Visibility is set only when it changed, so the bar reappears if a later load reports
            // progress below 100.
            if (activity.progressBar.getVisibility() != View.VISIBLE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
        }
    }
}
