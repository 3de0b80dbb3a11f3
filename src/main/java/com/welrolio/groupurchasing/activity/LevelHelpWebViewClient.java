/*
 * Drives the help page's loading indicators from WebView callbacks. The progress bar appears when
 * a page starts and hides when it finishes. On an error, the WebView is hidden and errorLayout is
 * shown in its place.
 */
package com.welrolio.groupurchasing.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnodex.utils.LogUtils;

final class LevelHelpWebViewClient extends WebViewClient
{

	private LevelHelpActivity activity;
	LevelHelpWebViewClient(LevelHelpActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
		LogUtils.debug("CouponFinish");
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		activity.progressBar.setVisibility(View.VISIBLE);
		LogUtils.debug("CouponStart");
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		// Nothing in this class hides errorLayout or shows the WebView again; a later page start
		// only brings the progress bar back.
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.errorLayout.setVisibility(View.VISIBLE);
		view.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.GONE);
		LogUtils.debug("CouponError");
	}
}
