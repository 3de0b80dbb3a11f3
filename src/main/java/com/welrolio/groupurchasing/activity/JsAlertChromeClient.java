/*
 * A WebChromeClient whose only override, onJsAlert, passes straight to the default handling, so
 * JavaScript alerts behave as in a plain WebChromeClient.
 */
package com.welrolio.groupurchasing.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class JsAlertChromeClient extends WebChromeClient {

    //WebChromeClient,web对于dom的javascript事件处理支持
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }
}
