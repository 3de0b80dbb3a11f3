/*
 * Shows a fixed help page in a portrait-only WebView with JavaScript on, with a progress bar that
 * follows page loading. If loading fails, the WebView is hidden and a no-network view is shown in
 * its place. Tapping that view, the refresh button or loadFailureNoNet clears the page and loads
 * the help page again.
 */
package com.welrolio.groupurchasing.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.views.ProgressBarView;

public class GroupIntroductActivity extends BaseActivity implements View.OnClickListener, InitViews, ProgressBarView.ProgressBarViewClickListener{
	private ImageView mBack;
	private ImageView mRefresh;
	private WebView webView = null;
	private TextView mTitle;
	private ProgressBar bar;
	/**
	 * Holds the activity itself, so the anonymous WebViewClient can read string resources.
	 */
	private Context context;
	private ProgressBarView rl_no_network;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.act_soft_introduct);
		context = this;
		getViews();
		setViews();
		setListeners();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_no_network:
			rl_no_network.setVisibility(View.GONE);
			// Loading about:blank first clears the failed page before the help page is requested
			// again. The refresh branch below and loadFailureNoNet do the same.
			webView.loadUrl("about:blank");
			webView.loadUrl("https://api.shop.example/help/detail.html");
			webView.setVisibility(View.VISIBLE);
			break;
		case R.id.back_img:
			finish();
			break;
		case R.id.right_img:
			rl_no_network.setVisibility(View.GONE);
			webView.loadUrl("about:blank");
			webView.loadUrl("https://api.shop.example/help/detail.html");
			webView.setVisibility(View.VISIBLE);
			break;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void getViews() {
		mTitle = (TextView) findViewById(R.id.title_tv);
		mBack = (ImageView) findViewById(R.id.back_img);
		mBack.setImageResource(R.drawable.icon_back);
		mRefresh = (ImageView) findViewById(R.id.right_img);
		webView = (WebView) findViewById(R.id.introduct);
		bar = (ProgressBar) findViewById(R.id.loadingPro);
		rl_no_network = (ProgressBarView) findViewById(R.id.rl_no_network);

		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setJavaScriptEnabled(true);
		// The first load is started here, before the WebViewClient below is set.
		webView.loadUrl("https://api.shop.example/help/detail.html");
		webView.setWebViewClient(new WebViewClient(){
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				bar.setVisibility(View.GONE);
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				bar.setVisibility(View.VISIBLE);
			}
			
			/* (non-Javadoc)
			 * @see android.webkit.WebViewClient#onReceivedError(android.webkit.WebView, int, java.lang.String, java.lang.String)
			 */
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Shows the no-network view and hides the WebView, so the WebView stays hidden
				// until one of the reload paths makes it visible again.
				rl_no_network.setVisibility(View.VISIBLE);
				rl_no_network.loadFailureNoNet(context.getString(R.string.network_error_please_check), context.getString(R.string.load_again));
				view.setVisibility(View.GONE);
			}
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling stops the load on any SSL error, so the page is not shown over a
				// failed certificate check.
				handler.cancel();
			}
		});

	}

	@Override
	public void setViews() {
		mTitle.setText("关于");
		mTitle.setTextColor(context.getResources().getColor(
				R.color.title_text_color));
		mBack.setImageResource(R.drawable.icon_back);
		mBack.setVisibility(View.VISIBLE);
		// The refresh button is hidden and gets its background only here. It still has a click
		// branch in onClick.
		mRefresh.setVisibility(View.GONE);
		mRefresh.setBackgroundResource(R.drawable.map_refresh);
		
	}

	@Override
	public void setListeners() {
		mBack.setOnClickListener(this);
		mRefresh.setOnClickListener(this);
		rl_no_network.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home item closes the screen before the default handling runs.
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void loadDataEmpty() {
	}

	@Override
	public void loadFailureNoNet() {
		rl_no_network.setVisibility(View.GONE);
		webView.loadUrl("about:blank");
		webView.loadUrl("https://api.shop.example/help/detail.html");
		webView.setVisibility(View.VISIBLE);
	}

	@Override
	public void loadFailure() {
	}

}
