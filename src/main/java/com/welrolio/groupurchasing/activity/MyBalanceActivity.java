/*
 * Shows the signed-in user's withdrawal records as server-supplied HTML in a WebView. onCreate
 * wires the title bar and progress bar, hides the top row and requests the data through AppApi
 * with this activity as listener. onSuccess shows the progress bar's empty prompt or loads the
 * HTML, and onError shows a no-network prompt. Taps on those prompts come back through the
 * progress bar callbacks, which either retry the request or close the screen.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.utils.AppUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.EpuresHtml;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.ProgressBarView;

public class MyBalanceActivity extends BaseActivity implements OnClickListener, ApiRequestListener, ProgressBarView.ProgressBarViewClickListener {
	private RelativeLayout withdrawRow;
	private TextView titleText; // 标题头
	private ImageView backButton; // 返回
	ProgressBarView progressBar;
	/**
	 * Set only in onSuccess. It holds the last result delivered for EPURES_MY_JSON.
	 */
	private EpuresHtml balanceHtml;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_balance);

        titleText = (TextView)findViewById(R.id.titlebar_title);
        backButton = (ImageView)findViewById(R.id.titlebar_backbutton);
        webView = (WebView)findViewById(R.id.balance_html_wv);
        progressBar = (ProgressBarView)findViewById(R.id.balance_pbv);
        withdrawRow = (RelativeLayout)findViewById(R.id.my_balance_top_button);
        titleText.setText("提现");
        titleText.setTextColor(getResources().getColor(R.color.black_dark));
        backButton.setVisibility(View.VISIBLE);

		// Registering this activity routes taps on the progress bar's retry and empty-state
		// buttons to the callback methods at the end of the class.
		progressBar.setBarViewClickListener(this);
		progressBar.setTip(getString(R.string.no_data));

		withdrawRow.setVisibility(View.GONE);

		backButton.setOnClickListener(this);

		// The request is sent once on creation. It is sent again only from loadFailureNoNet.
		loadBalance();
	}

	private void loadBalance() {
		// mSession.getUid() must be decimal integer text within int range. Integer.valueOf throws
		// NumberFormatException on null or non-numeric input.
		AppApi.getMyEpures(this, this, Integer.valueOf(mSession.getUid()));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titlebar_backbutton:
			// The keyboard is hidden before finish so it does not stay open over the previous
			// screen.
			AppUtils.hideSoftKeyboard(MyBalanceActivity.this);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 派发页面结束事件通知
		RecordUtils.onPageEndAndPause(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 派发页面开始事件通知
		RecordUtils.onPageStartAndResume(this, this);
	}

	@Override
	public void onSuccess(AppApi.Action requestCode, Object result) {
		switch (requestCode) {
		case EPURES_MY_JSON:
			// A null result or one of another type fails this check and is ignored, so no prompt
			// is shown.
			if (result instanceof EpuresHtml) {
				balanceHtml = (EpuresHtml) result;
				// For example, an empty html string shows the empty prompt. Tapping its button
				// then reaches loadDataEmpty.
				if (null == balanceHtml || null == balanceHtml.getHtml() || "".equals(balanceHtml.getHtml())) {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.loadEmpty("您还没有提现记录", "随便逛逛");
				} else {
					String epures_html = balanceHtml.getHtml();
					// Empty HTML is already handled above by the empty-state prompt.
					if (null == epures_html || "".equals(epures_html)) {
					} else {
						// WebView settings and the client are applied on every successful load,
						// just before the HTML is loaded.
						WebSettings settings = webView.getSettings();
						settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
						webView.setFocusable(true);
						webView.setClickable(true);
						settings.setJavaScriptEnabled(true);
						webView.setWebViewClient(new MyBalanceWebViewClient(this));
						// The base URL gives relative links in the HTML a location to resolve
						// against under the api.php path.
						webView.loadDataWithBaseURL("http://api7.mobile.example/api.php/", epures_html, "text/html", "utf-8", null);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(AppApi.Action requestCode, Object error) {
		switch (requestCode) {
		// Only NETWORK_FAILED shows a prompt. Other errors leave the screen unchanged.
		case NETWORK_FAILED:
			progressBar.setVisibility(View.VISIBLE);
			progressBar.loadFailureNoNet(getString(R.string.connect_failed),
					getString(R.string.click_refresh));
			break;
		default:
			break;
		}
	}

	public void loadFailureNoNet() {
		// Retrying resends the same request, using the same user id conversion.
		loadBalance();

	}

	public void loadFailure() {

	}

	@Override
	public void loadDataEmpty() {
		// Stores 1 under CURJUMP in the shared map before closing this screen.
		ConstantValues.curJump.put(ConstantValues.CURJUMP, 1);
		finish();
	}

}
