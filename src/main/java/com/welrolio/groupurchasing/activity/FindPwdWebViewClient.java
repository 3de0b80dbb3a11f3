/*
 * WebView client for the find-password page that shows the page once loading ends and opens every
 * link inside the same WebView. On a load error it clears the find_pwd_container layout and shows
 * a short toast about the connection.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welrolio.groupurchasing.R;

final class FindPwdWebViewClient extends WebViewClient {

	private FindPwdActivity activity;

	FindPwdWebViewClient(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		// Hides the progress bar and shows the WebView only after the page has finished loading.
		activity.progressBar.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		super.onReceivedError(webView, errorCode, description, failingUrl);
		RelativeLayout root = (RelativeLayout) activity.findViewById(R.id.find_pwd_container);
		// Removing all child views also removes the WebView, so the failed page stays hidden.
		root.removeAllViews();
		Toast.makeText(activity.getApplicationContext(), "连接失败，请检查网络设置！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		webView.loadUrl(url);
		// Returning true tells the WebView that the load is already handled, so the link is not
		// passed on to another app.
		return true;
	}
}
