/*
 * WebChromeClient whose onJsAlert passes every argument unchanged to the default WebChromeClient
 * handling.
 */
package com.welrolio.groupurchasing.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class JsAlertWebChromeClient extends WebChromeClient {
	
	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}
	
}
