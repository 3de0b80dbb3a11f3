/*
 * Displays the level-upgrade rules page in a WebView, under a white "升级规则" header with a back
 * button. onCreate builds the page address, starts the progress bar's loading message, loads the
 * page, and installs a LevelHelpWebViewClient built with this activity. A tap on the error layout
 * hides that layout, blanks the WebView and reloads the same address from the static url field.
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
import com.welrolio.groupurchasing.views.ProgressBarView.ProgressBarViewClickListener;

public class LevelHelpActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleText;

	private ImageView backButton;
	
	ProgressBarView progressBar;
	
	RelativeLayout errorLayout;

	private WebView webView;
	
	/**
	 * The field is static, so the address computed in onCreate is shared by every instance and
	 * reused by the retry click. It is "" until onCreate has run.
	 */
	private static String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_layout);
		titleText = (TextView) findViewById(R.id.normal_title);
		backButton = (ImageView) findViewById(R.id.tileLeftImageButton);
		webView = (WebView) findViewById(R.id.trandWebView);
		progressBar = (ProgressBarView) findViewById(R.id.progress_bar);
		errorLayout = (RelativeLayout) findViewById(R.id.rl_err_layout);
		titleText.setText("升级规则");
		titleText.setTextColor(getResources().getColor(R.color.white));
		backButton.setVisibility(View.VISIBLE);
		// The cast on null picks the ProgressBarViewClickListener overload of
		// setBarViewClickListener. Without it a bare null would not say which overload to call.
		progressBar.setBarViewClickListener((ProgressBarViewClickListener) null);
		progressBar.startLoading(getString(R.string.msg_data_loading));
		backButton.setOnClickListener(this);
		errorLayout.setOnClickListener(this);
		String replace = "http://api7.mobile.example/app.php/";
		// replace swaps the "/app.php/" path segment for "/help/levelHelp.html". The scheme and
		// host of the base string stay, and only the path changes to the help page.
		url = replace.replace("/app.php/", "/help/levelHelp.html");
		webView.loadUrl(url);
		webView.setVisibility(View.VISIBLE);
		webView.setWebViewClient(new LevelHelpWebViewClient(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back arrow in the header only closes this screen.
		case R.id.tileLeftImageButton:
			finish();
			break;
		// Retry path: clearView drops the failed page's content before the same url is loaded
		// again, and the WebView is made visible again.
		case R.id.rl_err_layout:
			errorLayout.setVisibility(View.GONE);
			webView.clearView();
			webView.loadUrl(url);
			webView.setVisibility(View.VISIBLE);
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
