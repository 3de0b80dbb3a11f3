/*
 * Fetches one H5 page through AppApi.getH5newWindowUrl and renders it in the X5 WebView. The
 * server reply is JSON: its "title" goes into the header text and its "htmlinfo" is loaded as
 * HTML. The progress bar shows until the page finishes loading or the request or JSON parsing
 * fails.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.melnodex.utils.ShowMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The H5 page a banner's "open.php" link opens (X5 web view): asks the server for the page set by
 * AppApi.setWebUrl and shows its title and HTML.
 */
public class BannerWebViewActivity_X5_Second extends BaseActivity implements ApiRequestListener, View.OnClickListener {
    private WebView webView;
    private TextView tvTitle;
    private ProgressBar loadBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner_webview_x5_second);
        webView = (WebView) findViewById(R.id.banner_web);
        tvTitle = (TextView) findViewById(R.id.tv_back);
        loadBar = (ProgressBar) findViewById(R.id.loadingProgbar);
        ((LinearLayout) findViewById(R.id.back)).setOnClickListener(this);
        // JavaScript is switched on so scripts in the returned HTML run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The bar is hidden only when a page finishes, so it covers the wait for both the
                // request and the rendering.
                loadBar.setVisibility(View.GONE);
            }
        });
        AppApi.getH5newWindowUrl(this, this);
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        try {
            // The reply's string form is parsed; optString gives "" for a missing key, so a
            // missing title keeps the layout's text and missing HTML loads nothing.
            JSONObject page = new JSONObject(String.valueOf(obj));
            String title = page.optString("title");
            String html = page.optString("htmlinfo");
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
            if (!TextUtils.isEmpty(html)) {
                // With AppApi.BASIC_URL as the base, relative links and images in the HTML resolve
                // against that URL.
                webView.loadDataWithBaseURL(AppApi.BASIC_URL, html, "text/html", "utf-8", null);
            }
        } catch (JSONException e) {
            // Unparseable replies only hide the bar, because no page load follows to hide it.
            loadBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(AppApi.Action method, Object error) {
        loadBar.setVisibility(View.GONE);
        // Only a server error with a non-empty message is shown; other failures just hide the bar.
        if (error instanceof ResponseErrorMessage && !TextUtils.isEmpty(((ResponseErrorMessage) error).getMessage())) {
            ShowMessage.ShowToast(this, ((ResponseErrorMessage) error).getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
