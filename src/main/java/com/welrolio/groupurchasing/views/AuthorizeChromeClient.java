/*
 * Logs each page-load progress value (0 to 100) after the default WebChromeClient handling has
 * run.
 */
package com.welrolio.groupurchasing.views;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AuthorizeChromeClient extends WebChromeClient {

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		Log.d("newProgress", newProgress + "..");
	}
}
