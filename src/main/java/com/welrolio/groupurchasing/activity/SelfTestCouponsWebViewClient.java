/*
 * Drives the coupon web view. Each page start records the URL, decides whether this is the home
 * page, refreshes the navigation and shows the progress bar, which page finish hides again. Every
 * link loads inside the same web view.
 */
package com.welrolio.groupurchasing.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnodex.utils.LogUtils;

final class SelfTestCouponsWebViewClient extends WebViewClient {
	
	private SelfTestCouponsWapActivity activity;
	
	SelfTestCouponsWebViewClient(SelfTestCouponsWapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
        LogUtils.d("SelfTestCouponsWapActivityonPageFinished   url="+url);
        activity.progressBar.setVisibility(View.INVISIBLE);
        super.onPageFinished(view, url);
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.d("SelfTestCouponsWapActivityonPageStarted   url="+url);
        // The home-page flag is cleared first and set again only when the URL equals the base URL
        // that the stored HTML is loaded under.
        activity.setHomePage(false);
        activity.extraData = url;
        // On about:blank, the stored htmlContent is loaded again under that base URL with UTF-8
        // encoding.
        if ("about:blank".equals(activity.extraData)){
            LogUtils.d("SelfTestCouponsWapActivity重新加载："+activity.extraData);
            activity.webView.loadDataWithBaseURL("http://api.example/service.php/", activity.htmlContent,
                    "text/html", "utf-8", null);
        }
        if ("http://api.example/service.php/".equals(url)){
        	activity.setHomePage(true);
        }
        activity.updateNavigation();
        activity.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps every link inside this web view instead of
        // handing it to another app.
        view.loadUrl(url);
         LogUtils.d("SelfTestCouponsWapActivityshouldOverrideUrlLoading   url="+url);
        return true;
	}
	
}
