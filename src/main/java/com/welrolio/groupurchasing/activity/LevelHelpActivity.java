/*
 * Shows a fixed web page in a WebView under a title bar with a back button and a reload area.
 * onCreate finds the views, stores the page address in a static field and starts loading. onClick
 * either closes the activity or hides the reload area and loads that same address again. onPause
 * and onResume report the page end and start through RecordUtils, passing this activity for both
 * arguments.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.ProgressBarView;

/**
 * 升级规则
 */
public class LevelHelpActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backButton;
	private TextView titleView;
	private WebView webView;
	ProgressBarView progressBarView;
	RelativeLayout retryLayout;
	/**
	 * Static, so every instance shares it; onCreate sets it again each time and the reload branch
	 * of onClick reads it.
	 */
	private static String helpUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		titleView = (TextView) findViewById(R.id.mTop_title);
		backButton = (ImageView) findViewById(R.id.ib_top_back);
		backButton.setImageResource(R.drawable.welrolio_bg_black_back);
		webView = (WebView) findViewById(R.id.wv_help);
		progressBarView = (ProgressBarView) findViewById(R.id.pb_progress_bar);
		retryLayout = (RelativeLayout) findViewById(R.id.layout_reload);
		titleView.setText("升级规则");
		titleView.setTextColor(getResources().getColor(
				R.color.welrolio_color_black));
		backButton.setVisibility(View.VISIBLE);
		progressBarView.a((ProgressBarView.ProgressBarViewClickListener) null);
		progressBarView.a(getString(R.string.level_helping));
		backButton.setOnClickListener(this);
		retryLayout.setOnClickListener(this);
		helpUrl = "http://m216.shop.example/updateRule.php?fr=15301";
		webView.loadUrl(helpUrl);
		webView.setVisibility(View.VISIBLE);
		// The client is attached after loadUrl has already been called, so the first load starts
		// before it is set.
		webView.setWebViewClient(new LevelHelpWebClient(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_top_back:
			finish();
			break;
		case R.id.layout_reload:
			// Hide the reload area and blank the old content before requesting the same address
			// again.
			retryLayout.setVisibility(View.GONE);
			webView.clearView();
			webView.loadUrl(helpUrl);
			webView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		RecordUtils.onPageEndAndPause(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		RecordUtils.onPageStartAndResume(this, this);
	}

}
