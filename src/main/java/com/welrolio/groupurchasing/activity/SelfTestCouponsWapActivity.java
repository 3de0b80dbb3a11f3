/*
 * Shows an HTML page passed in the intent's "html" extra inside a JavaScript-enabled WebView, with
 * cookies accepted and a fixed base URL used to resolve the page's links. The page can close the
 * screen by calling exit() on the injected "exitArd" object. A screen wake lock is taken on each
 * resume and released on pause. The header's cancel text is shown or hidden according to the
 * isHomePage flag.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.R;

public class SelfTestCouponsWapActivity extends BaseActivity {

	String extraData;
	ProgressBar progressBar;
	WebView webView;
	/**
	 * A new lock is created in every onResume and released in onPause, so it is held only while
	 * the screen is in the foreground.
	 */
	private WakeLock wakeLock;
	String htmlContent;

	public SelfTestCouponsWapActivity() {
		new SelfTestCouponsHandler();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_test_coupons_wap);
		((TextView)findViewById(R.id.header_right)).setText(R.string.cencel);
		findViewById(R.id.floating_query_iv).setVisibility(View.INVISIBLE);
		progressBar = (ProgressBar)findViewById(R.id.progressbar);
		webView = (WebView)findViewById(R.id.webview_coupon_test);
		JsAlertWebChromeClient jsAlertWebChromeClient = new JsAlertWebChromeClient();
		jsAlertWebChromeClient.onRequestFocus(webView);
		webView.setWebChromeClient(jsAlertWebChromeClient);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		webView.requestFocus();
		// Script in the loaded page reaches only the @JavascriptInterface methods of this object,
		// under the name exitArd; calling exitArd.exit() finishes the activity.
		webView.addJavascriptInterface(new JavaScriptInterface(), "exitArd");
		webView.setWebViewClient(new SelfTestCouponsWebViewClient(this));

		htmlContent = getIntent().getStringExtra("html");
		/** 打开cookie */
		CookieManager cookieManager = CookieManager.getInstance();
		LogUtils.log("SelfTestCouponsWapActivity是否支持cookie:"+cookieManager.acceptCookie());
		cookieManager.setAcceptCookie(true);

		// Relative URLs and cookies in the page resolve against this base URL; the null history
		// URL leaves no real address in the back history.
		webView.loadDataWithBaseURL("http://api7.mobile.groupbuy.example/index.php/", htmlContent,"text/html", "utf-8", null);

		findViewById(R.id.back).setOnClickListener(new SelfTestCouponsBackClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock!=null) {
			wakeLock.release();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// SCREEN_DIM_WAKE_LOCK keeps the screen on, possibly dimmed, while the page is shown;
		// ON_AFTER_RELEASE restarts the idle timer on release, so the screen stays on a little
		// longer after onPause.
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "SelfTestCouponsWapActivity");
		wakeLock.acquire();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Defaults to false, so the cancel text stays visible until setHomePage(true) is followed by
	 * updateNavigation().
	 */
	private boolean isHomePage;

	void setHomePage(boolean homePage) {
		isHomePage = homePage;
	}

	/** The cancel text in the title shows on every page but the service's home page. */
	void updateNavigation() {
		// INVISIBLE rather than GONE keeps the header layout unchanged; with isHomePage true the
		// text is hidden, and with false it is shown.
		findViewById(R.id.header_right).setVisibility(isHomePage ? View.INVISIBLE : View.VISIBLE);
	}

	/** The page closes this screen through the "exitArd" object. */
	final class JavaScriptInterface {
		@JavascriptInterface
		public void exit() {
			finish();
		}
	}

	static final class SelfTestCouponsHandler extends Handler {
	}
}
