/*
 * Displays the page at the mediaUrl intent extra by loading it directly into the layout's WebView,
 * with no API request and no title or back-button setup.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BaseActivity;

public class PrevueActivity2 extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prevue_webview);
		WebView prevue_web = (WebView) findViewById(R.id.prevue_web);
		Intent in = getIntent();
		String mediaUrl = in.getStringExtra("mediaUrl");
		prevue_web.loadUrl(mediaUrl);
	}

}
