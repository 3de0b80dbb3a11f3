/*
 * Web view client for WebViewActivity that shows the activity's progress bar while a page loads
 * and hides it once loading finishes. It keeps every link the user follows inside the same web
 * view.
 */
package com.welrolio.groupurchasing.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {

	private WebViewActivity	activity;

	WebPageClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(final WebView webView, final String url) {
		super.onPageFinished(webView, url);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onPageStarted(final WebView webView, final String url, final Bitmap bitmap) {
		super.onPageStarted(webView, url, bitmap);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
		// Errors get only the default handling, with no change to the progress bar here.
		super.onReceivedError(webView, errorCode, description, failingUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
		webView.loadUrl(url);
		return true;
	}
}
