/*
 * Shows a banner page in a web view whose HTML comes from the server rather than from an address.
 * On creation it binds the views and the back button, then asks AppApi for the page. onSuccess
 * sets the title and, when HTML is present, stores it and calls setViews, which configures the web
 * view and loads the markup. The web view client toggles the progress bar and the no-network view
 * while loading. Audio is set up on each resume and paused on each pause.
 */
package com.welrolio.groupurchasing.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.utils.AudioUtil;
import com.tencent.smtt.sdk.WebSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerWebViewSecondActivity extends BaseActivity implements
		ApiRequestListener, InitViews, View.OnClickListener {
	private LinearLayout back;
	private WebView webView;
	private TextView tvTitle;
	private ProgressBar loadBar;
	private View noNetWorkView;
	private AudioUtil audioUtil;
	/**
	 * Holds HTML markup taken from the response's htmlinfo field, not an address; setViews loads
	 * it as data.
	 */
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.banner_webview);

		getViews();
		setListeners();
		// The request is asynchronous, so the web view is configured and loaded only later, from
		// onSuccess.
		initData();

		audioUtil = new AudioUtil(this);

	}

	@Override
	protected void onResume() {
		super.onResume();

		audioUtil.initAudio();
		audioUtil.registAudio();
	}

	@Override
	protected void onPause() {
		super.onPause();
		audioUtil.audioPause();
	}

	private void initData() {
		AppApi.getH5newWindowUrl(this, this);
	}

	@Override
	public void getViews() {
		webView = (WebView) findViewById(R.id.banner_web);
		tvTitle = (TextView) findViewById(R.id.tv_back);
		back = (LinearLayout) findViewById(R.id.back);
		loadBar = (ProgressBar) findViewById(R.id.loadingProgbar);
		noNetWorkView = findViewById(R.id.bannerNonetwork);
	}

	@Override
	public void setViews() {

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(
				android.webkit.WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setAppCacheEnabled(true);
		webView.setDownloadListener(new MyWebViewDownLoadListener());

		// Loads the stored HTML as a document based at AppApi.BASIC_URL, so relative links and
		// resources in it resolve against that address.
		webView.loadDataWithBaseURL(AppApi.BASIC_URL, url, "text/html",
				"utf-8", null);

		// Appends the session's user agent to the platform default, separated by one space.
		webView.getSettings().setUserAgentString(
				WebSettings.getDefaultUserAgent(this) + " "
						+ mSession.getUserAgent());
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean value = true;
				if (!TextUtils.isEmpty(url)) {
					Uri uri = Uri.parse(url);
					value = super.shouldOverrideUrlLoading(view, url);
				}
				return value;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (loadBar.getVisibility() == View.VISIBLE) {
					loadBar.setVisibility(View.GONE);
				}

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (loadBar.getVisibility() == View.GONE) {
					loadBar.setVisibility(View.VISIBLE);
				}

				// Hiding the no-network view here means a new load after a connection error clears
				// the error view again.
				if (noNetWorkView.getVisibility() == View.VISIBLE) {
					noNetWorkView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);

				// Other errors leave the progress bar and the no-network view as they are.
				if (errorCode == WebViewClient.ERROR_CONNECT) {
					if (loadBar.getVisibility() == View.VISIBLE) {
						loadBar.setVisibility(View.GONE);
					}
					noNetWorkView.setVisibility(View.VISIBLE);
				}

			}
		});

	}

	@Override
	public void setListeners() {
		back.setOnClickListener(this);
	}

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		// An empty response does nothing, so the page stays unloaded and the progress bar stays as
		// it was.
		if (!TextUtils.isEmpty(obj.toString())) {
			try {
				JSONObject jsonObject = new JSONObject(obj.toString());
				// getString throws JSONException when either key is missing; the catch below then
				// hides the progress bar.
				String title = jsonObject.getString("title");
				String htmlinfo = jsonObject.getString("htmlinfo");
				if (!TextUtils.isEmpty(title)) {
					tvTitle.setText(title);
				}

				// Only a non-empty htmlinfo triggers setViews, so without it the web view is never
				// configured or loaded.
				if (!TextUtils.isEmpty(htmlinfo)) {
					url = htmlinfo;
					setViews();
				}
			} catch (JSONException e) {
				if (loadBar.getVisibility() == View.VISIBLE) {
					loadBar.setVisibility(View.GONE);
				}
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onError(AppApi.Action method, Object errorCode) {
		// Only ResponseErrorMessage errors with a non-empty message produce a toast; any other
		// error object is ignored.
		if (errorCode instanceof ResponseErrorMessage) {
			ResponseErrorMessage error = (ResponseErrorMessage) errorCode;
			if (!TextUtils.isEmpty(error.getMessage())) {
				ShowMessage.ShowToast(this, error.getMessage());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Hands each download URL to whichever app handles ACTION_VIEW for it; when no app does, the
	 * exception is only logged and the user sees nothing.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}

	}
}
