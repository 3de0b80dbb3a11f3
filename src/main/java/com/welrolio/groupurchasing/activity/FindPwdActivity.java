/*
 * Fetches the password-recovery page as HTML through the app API and renders it in an embedded
 * WebView, with a progress bar that shows loading, failure and retry states. loadFindPwdPage
 * starts the request with this activity as listener, so the outcome returns through onSuccess or
 * onError. Both progress-bar failure callbacks retry by calling loadFindPwdPage again. On success
 * the HTML is loaded into the WebView, and its client hides the bar once the page finishes.
 */
package com.welrolio.groupurchasing.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.AppApi.Action;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.FindPwdResponse;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.views.ProgressBarView.ProgressBarViewClickListener;

import java.lang.reflect.Field;

/**
 * 网页找回密码界面
 * 
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener, ApiRequestListener,
		ProgressBarViewClickListener {

	private TextView backButton;
	WebView webView;
	ProgressBarView progressBar;

	/**
	 * Set on the WebView only after the HTML arrives, so the bar is hidden when the rendered page
	 * finishes, not when the request returns.
	 */
	private class FindPwdWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Shared by onCreate and both retry callbacks; each call resets the bar to its loading text
	 * before sending a new request.
	 */
	private void loadFindPwdPage() {
		progressBar.startLoading(getResources().getString(R.string.data_loading));
		AppApi.findPassword(mContext, FindPwdActivity.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.find_pwd_web_view);
		backButton = (TextView) findViewById(R.id.login_back_tv);
		progressBar = (ProgressBarView) findViewById(R.id.progressBar_view);
		webView = (WebView) findViewById(R.id.register_or_find_password);

		// Only visibility depends on connectivity here; the request in loadFindPwdPage is still
		// sent when the network check fails.
		if (!AppUtils.isNetworkAvailable(mContext)) {
			ShowMessage.showToast(mContext, "网络连接失败，请检查网络设置！");
			webView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		} else {
			webView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		}

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultZoom(ZoomDensity.MEDIUM);
		settings.setSavePassword(false);
		settings.setSaveFormData(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		settings.setBuiltInZoomControls(true);
		// Keeps pinch zoom from setBuiltInZoomControls but hides the on-screen zoom buttons.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			settings.setDisplayZoomControls(false);
		} else {
			// Older platforms lack setDisplayZoomControls, so the WebView's private controller
			// field is replaced with one whose controls are hidden; any reflection failure is only
			// logged, leaving the default buttons.
			try {
				Field field = WebView.class
						.getDeclaredField("mZoomButtonsController");
				field.setAccessible(true);
				ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(webView);
				mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
				try {
					field.set(webView, mZoomButtonsController);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}

		loadFindPwdPage();
		backButton.setOnClickListener(this);
		progressBar.setBarViewClickListener(this);
	}

	@Override
	public void loadFailure() {
		// Tapping the bar's failure state retries the whole request.
		loadFindPwdPage();
	}

	@Override
	public void loadFailureNoNet() {
		loadFindPwdPage();
	}

	@Override
	public void loadDataEmpty() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back_tv:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(Action actionId, Object result) {
		// The bar is switched only while visible, so a bar hidden by the offline check stays
		// hidden.
		if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
			progressBar.loadSuccess();
		}
		switch (actionId) {
		case USER_FIND_PWD:
			if (result instanceof FindPwdResponse) {
				FindPwdResponse response = (FindPwdResponse) result;
				String html = response.getHtml();
				webView.setWebViewClient(new FindPwdWebViewClient());
				// A fixed base URL is passed so relative links and form actions in the returned
				// HTML resolve against the API host.
				webView.loadDataWithBaseURL("http://api7.mobile.example/app.php/", html, "text/html", "utf-8", null);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onError(Action actionId, Object result) {
		switch (actionId) {
		case USER_FIND_PWD:
			// A server error message is toasted and then falls through to the generic retry state
			// below; only the "3001" result breaks early with the timeout-style retry message.
			if (result instanceof ResponseErrorMessage) {
				ResponseErrorMessage errorMessage = (ResponseErrorMessage) result;
				ShowMessage.showToast(FindPwdActivity.this, errorMessage.getMessage());
			} else if ("3001".equals(result)) {
				progressBar.loadFailureNoNet("网络连接超时，点击重试", "点击重试");
				break;
			}
			progressBar.loadFailure("加载失败，点击重试", "点击重试");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		// The superclass is still called after finish, and its return value is passed on.
		return super.onOptionsItemSelected(item);
	}
}
