/*
 * Fetches trailer HTML for the mediaUrl extra and renders it in a WebView under a title bar with a
 * back button. onCreate records an event for the URL, caches the WebView settings and starts an
 * AppApi request with this activity as the listener. The result comes back through onSuccess,
 * which turns on JavaScript and plugins and then loads the HTML. The lifecycle overrides pass
 * pause and resume on to the WebView.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BaseActivity;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.vo.PrevueData;

public class PrevueActivity extends BaseActivity implements
		ApiRequestListener {

	private WebView prevue_web;
	private String html;
	private WebSettings settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prevue_webview);
		prevue_web = (WebView) findViewById(R.id.prevue_web);
		TextView tv = (TextView) findViewById(R.id.title_tv);
		tv.setText("电影预告");
		ImageView back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setImageResource(R.drawable.icon_back);
		back_img.setVisibility(View.VISIBLE);
		Intent in = getIntent();
		String mediaUrl = in.getStringExtra("mediaUrl");
		RecordUtils.onEvent(this, mediaUrl);
		// Kept in a field because onSuccess, which runs later, applies the JavaScript and plugin
		// settings through it.
		settings = prevue_web.getSettings();
		// The request is asynchronous; nothing is shown until GET_PREVUSE_URL_JSON reaches
		// onSuccess.
		AppApi.getPrevueUrl(PrevueActivity.this, this, mediaUrl);
		back_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Lets the WebView pause its content while the activity is not in the foreground; onResume
		// reverses this.
		prevue_web.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		prevue_web.onResume();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		switch (method) {
		case GET_PREVUSE_URL_JSON:
			// Any other payload type for this action is ignored, and the page stays blank.
			if (obj instanceof PrevueData.PrevueUrl) {
				// The settings are changed just before loading, so they are already in effect for
				// the HTML that follows.
				settings.setJavaScriptEnabled(true);
				settings.setPluginState(WebSettings.PluginState.ON);
				PrevueData.PrevueUrl prevue_baseOne = (PrevueData.PrevueUrl) obj;
				html = prevue_baseOne.getHtml();
				// No base URL is given, so relative links inside the HTML do not resolve.
				prevue_web.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {

	}

}
