/*
 * WebView client for the group introduction page. It shows the progress bar while a page loads and
 * hides it once loading finishes. On a load error it shows the activity's ProgressBarView with the
 * common_load_fault title and content strings and hides the WebView.
 */
package com.welrolio.groupurchasing.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class GroupIntroductWebViewClient extends WebViewClient {

	private GroupIntroductActivity activity;

	GroupIntroductWebViewClient(GroupIntroductActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		// The progress bar is hidden on every finished load, including one that fails.
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
		super.onPageStarted(webView, url, favicon);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		super.onReceivedError(webView, errorCode, description, failingUrl);
		// Failure is shown on progressBarView, a separate view from the progressBar used for
		// loading.
		activity.progressBarView.setVisibility(View.VISIBLE);
		activity.progressBarView.showFailure(activity.context.getString(R.string.common_load_fault),
				activity.context.getString(R.string.common_load_fault_content));
		// The WebView is hidden so the failed page stays out of sight while the failure message
		// shows.
		webView.setVisibility(View.GONE);
	}
}
