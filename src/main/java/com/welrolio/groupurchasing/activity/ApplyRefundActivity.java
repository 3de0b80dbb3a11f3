/*
 * Shows refund HTML, passed in the "html" extra, in a WebView with JavaScript and zoom enabled,
 * using AppApi.BASIC_URL as the base URL. Its WebViewClient keeps every link inside the view and
 * shows the progress bar during each load. It closes the screen as soon as a load of one fixed
 * site address starts. Page script can call refund.refundClick() to go back through onBackPressed.
 */
package com.welrolio.groupurchasing.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.AppApi;

/**
 * 系统退款页面
 */
public class ApplyRefundActivity extends BaseActivity implements OnClickListener {
    protected static final String TAG = "ApplyRefundActivity";
    private WebView wv_refund;
    private ProgressBar pb_loading;
    private String html;
    private ImageView backIv;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_refund);
        TextView tvTitle = (TextView) findViewById(R.id.title_bar_center_tv);
        tvTitle.setText(R.string.tui_kuan);
        findViewById(R.id.title_bar_right_tv).setVisibility(View.INVISIBLE);
        Intent intent = getIntent();
        if (intent != null) {
            // html stays null when there is no intent, and the web view then loads it as given.
            html = intent.getStringExtra("html");
        }
        init();
        initEvents();
        fillHtml();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void fillHtml() {
        final MyClient client = new MyClient();
        wv_refund.setWebChromeClient(client);
        wv_refund.getSettings().setJavaScriptEnabled(true); // 设置可以支持js
        wv_refund.getSettings().setSupportZoom(true); // 设置支持缩放
        wv_refund.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps all navigation inside
                // this screen, not an external browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Starting a load of this exact address closes the page, and the progress bar is
                // not shown for it.
                if (url.equals("http://www.groupbuy.example/")){
                    finish();
                }else {
                    pb_loading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                pb_loading.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so that page never shows.
                handler.cancel();
            }
        });
        // Page script reaches this object as window.refund, and only its @JavascriptInterface
        // methods are callable.
        wv_refund.addJavascriptInterface(new AJavaScriptInterface(), "refund");
        // Relative links and resources in the HTML resolve against BASIC_URL.
        wv_refund.loadDataWithBaseURL(AppApi.BASIC_URL, html, "text/html",
                "utf-8", null);
    }

    final class MyClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {

            return super.onJsAlert(view, url, message, result);
        }
    }

    public void init() {
        backIv = (ImageView) findViewById(R.id.back_img);
        backIv.setImageResource(R.drawable.icon_back);
        wv_refund = (WebView) findViewById(R.id.wv_refund);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
    }

    public void initEvents() {
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                // The back image goes through onBackPressed, the same path the script bridge uses.
                onBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * <B>说明：提示返回详情并关闭页面</B>
     */
    public void refundClick() {
        Toast.makeText(this, "返回详情", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * The bridge's refundClick goes back with onBackPressed, not through the activity's
     * toast-showing refundClick.
     */
    final class AJavaScriptInterface {
        @JavascriptInterface
        public void refundClick() {
            onBackPressed();
        }
    }
}
