/*
 * Watches each page that the web view using this client starts, finishes or is about to load. It
 * hands any URL containing "access_token" to Authorize.handleTokenUrl while tokenReceived is
 * false. The start and finish callbacks also cancel the progress dialog when it is showing.
 */
package com.welrolio.groupurchasing.views;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AuthorizeWebViewClient extends WebViewClient {

	private Authorize authorize;

	AuthorizeWebViewClient(Authorize authorize) {
		this.authorize = authorize;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		Log.d("backurl", "page finished:" + url);
		if ((url.indexOf("access_token") != -1) && (!authorize.tokenReceived)) {
			authorize.handleTokenUrl(url);
		}
		if ((authorize.progressDialog != null) && (authorize.progressDialog.isShowing())) {
			authorize.progressDialog.cancel();
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.d("backurl", "page start:" + url);
		if ((url.indexOf("access_token") != -1) && (!authorize.tokenReceived)) {
			authorize.handleTokenUrl(url);
		}
		if ((authorize.progressDialog != null) && (authorize.progressDialog.isShowing())) {
			authorize.progressDialog.cancel();
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if ((url.indexOf("access_token") != -1) && (!authorize.tokenReceived)) {
			authorize.handleTokenUrl(url);
		}
		// Returning false lets the WebView load the URL itself, even after a token URL has been
		// handed over.
		return false;
	}
}
