/*
 * Shows the coupon help page in a WebView, with a loading indicator while it loads and a
 * no-network panel when loading fails. onCreate binds the views, sets the title bar and starts the
 * loader, then initWeb builds the page address from the API base address and loads it.
 * WebViewClient callbacks switch between the loader, the page and the error panel. Tapping the
 * error panel reloads the same address, and the back icon closes the screen.
 */
package com.welrolio.groupurchasing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.views.ProgressBarView;

/**
 * 优惠券帮助
 */
public class CouponHelpActivity extends BaseActivity implements InitViews, View.OnClickListener {

	/**
	 * Static, so it is shared by every instance; initWeb overwrites it before each load, so this
	 * initial value is only used if initWeb never runs.
	 */
	public static String COUPON_HELP_URL = "http://api.mobile.shop.example/help/coupon.html";

	private TextView mTitleTv;
	private ImageView mBackImg;

	private ProgressBarView loading;
	private RelativeLayout rl_no_network;
	private WebView wv_help;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_coupon_help);
		getViews();
		setViews();
		setListeners();
		initWeb();
	}

	@Override
	public void getViews() {
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mBackImg.setImageResource(R.drawable.icon_back);

		wv_help = (WebView) findViewById(R.id.wv_help);
		loading = (ProgressBarView) findViewById(R.id.loading);
		rl_no_network = (RelativeLayout) findViewById(R.id.rl_no_network);
	}

	@Override
	public void setViews() {
		mTitleTv.setText("抵用券帮助");
		mTitleTv.setTextColor(getResources().getColor(R.color.title_text_color));
		mBackImg.setVisibility(View.VISIBLE);

		// The loader's own button gets no listener here; retrying goes through the rl_no_network
		// panel instead.
		loading.setBarViewClickListener(null);
		loading.startLoading(getString(R.string.is_loading));
	}

	@Override
	public void setListeners() {
		mBackImg.setOnClickListener(this);
		rl_no_network.setOnClickListener(this);
	}

	private void initWeb() {
		// String.replace returns the base address unchanged if it has no "/api.php", and in that
		// case the base address itself is loaded.
		COUPON_HELP_URL = AppApi.BASIC_URL.replace("/api.php", "/help/coupon.html");
		wv_help.loadUrl(COUPON_HELP_URL);
		wv_help.setVisibility(View.VISIBLE);
		wv_help.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loading.setVisibility(View.VISIBLE);
				LogUtils.i("CouponStart");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loading.setVisibility(View.GONE);
				LogUtils.i("CouponFinish");
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				rl_no_network.setVisibility(View.VISIBLE);
				// The WebView is hidden so its error page does not show alongside the no-network
				// panel.
				view.setVisibility(View.GONE);
				loading.setVisibility(View.GONE);
				LogUtils.i("CouponError");
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_no_network:
				rl_no_network.setVisibility(View.GONE);
				// The old content is cleared first so a failed page is not briefly shown again
				// while the reload starts.
				wv_help.clearView();
				wv_help.loadUrl(COUPON_HELP_URL);
				wv_help.setVisibility(View.VISIBLE);
				break;
			case R.id.back_img:
				finish();
				break;
			default:
				break;
		}
	}
}
