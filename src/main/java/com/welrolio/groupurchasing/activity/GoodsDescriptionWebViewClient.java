/*
 * WebView client for the goods description page that sets the activity's progress view and WebView
 * to match the load state. The progress view is shown and started when a page starts loading. When
 * the page finishes, the progress view is hidden and the WebView shown. On an error, only the
 * progress view is hidden.
 */
package com.welrolio.groupurchasing.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class GoodsDescriptionWebViewClient extends WebViewClient {

	private GoodsDescriptionActivity activity;

	GoodsDescriptionWebViewClient(GoodsDescriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.webView.setVisibility(View.VISIBLE);
		activity.progressView.setVisibility(View.GONE);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.progressView.setVisibility(View.VISIBLE);
		activity.progressView.startLoading();
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// The WebView's visibility is not changed here; it becomes visible only through
		// onPageFinished.
		activity.progressView.setVisibility(View.GONE);
	}
}
