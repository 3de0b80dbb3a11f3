/*
 * Shows a fixed help page in a WebView, with a progress bar while it loads. A load error swaps the
 * WebView for a no-network panel, and tapping that panel reloads the page. The back icon closes
 * the screen. setViews installs both web clients before onCreate starts the first load.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.melnodex.core.InitViews;
import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.R;

public class QRCodeHelperActivity extends Activity implements InitViews, View.OnClickListener {

    /**
     * The page address is used both for the first load and for every retry.
     */
    public static final String USERS_INVITE_HELP_URL = "http://api.mobile.groupbuy.example/help/qrHelp.html";

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private RelativeLayout rl_no_network;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_helper);
        getViews();
        setViews();
        setListeners();
        // The clients are installed in setViews before this call, so progress and errors from the
        // first load are caught.
        mWebView.loadUrl(USERS_INVITE_HELP_URL);
    }

    @Override
    public void getViews() {
        mWebView = (WebView) findViewById(R.id.webview);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        rl_no_network = (RelativeLayout) findViewById(R.id.rl_no_network);
        back = (ImageView) findViewById(R.id.back);
    }

    @Override
    public void setViews() {
        mWebView.requestFocusFromTouch();
        mWebView.setVisibility(View.VISIBLE);
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100. Below that it is made visible, in case an earlier load hid
                // it, and then updated.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() != View.VISIBLE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
                LogUtils.d("Coupon:Start");
            }

            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                rl_no_network.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                LogUtils.d("Coupon:Error");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
                LogUtils.d("Coupon:Finish");
            }
        });

    }

    @Override
    public void setListeners() {
        back.setOnClickListener(this);
        rl_no_network.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_no_network:
                // The retry hides the panel, clears the old content, reloads and shows the WebView
                // again, undoing what onReceivedError did.
                rl_no_network.setVisibility(View.GONE);
                mWebView.clearView();
                mWebView.loadUrl(USERS_INVITE_HELP_URL);
                mWebView.setVisibility(View.VISIBLE);
                break;
            case R.id.back:
                finish();
                break;

        }

    }

}
