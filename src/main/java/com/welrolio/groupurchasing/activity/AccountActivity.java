/*
 * Shows an account page inside a BridgeWebView and lets that page report a nickname change back to
 * the app. onCreate binds the title bar, reads the page address from the "duoBao_url" extra and
 * gives the web view the session's user agent. It then attaches a chrome client that drives the
 * loading bar and title. It sends the session token to the page through the "loged" handler and
 * registers "saveSuccess", which stores the new nickname, returns RESULT_OK and closes the screen.
 * The URL is loaded last, once every client and handler is in place.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.jsbridge.BridgeHandler;
import com.welrolio.groupurchasing.jsbridge.BridgeWebView;
import com.welrolio.groupurchasing.jsbridge.CallBackFunction;
import com.welrolio.groupurchasing.jsbridge.DefaultHandler;

public class AccountActivity extends BaseActivity implements InitViews, View.OnClickListener {
    private TextView mTitleTv;
    private ImageView mBackImg;
    private ProgressBar loadBar;
    private String mUrl;
    BridgeWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duobao);  //复用
        // getViews must run first, because setViews and setListeners dereference the title, back
        // image and loading bar fields it assigns.
        getViews();
        setViews();
        setListeners();
        webView = (BridgeWebView) findViewById(R.id.bridgeWebView);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("duoBao_url");
        webView.setDefaultHandler(new DefaultHandler());
        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString(mSession.getUserAgent());
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is hidden only at 100, so it stays visible through every partial
                // progress report.
                if (newProgress == 100) {
                    if (loadBar.getVisibility() == View.VISIBLE) {
                        loadBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                // A page that is about to unload is leaving for another load, so the bar is shown
                // again until that load reaches 100.
                if (loadBar.getVisibility() == View.GONE) {
                    loadBar.setVisibility(View.VISIBLE);
                }
                return super.onJsBeforeUnload(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The header always mirrors the current document title, so it changes on each
                // navigation.
                mTitleTv.setText(title);
            }
        });
        //将登录token传给h5页面
        webView.callHandler("loged", mSession.getToken(), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
        //修改昵称
        webView.registerHandler("saveSuccess", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The bridge payload is stored as the nickname as given, and RESULT_OK tells the
                // caller the name changed before this screen closes.
                mSession.setNickName(data);
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        webView.loadUrl(mUrl);
    }

    @Override
    public void getViews() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mBackImg = (ImageView) findViewById(R.id.back_img);
        mBackImg.setImageResource(R.drawable.icon_back);
        loadBar = (ProgressBar) findViewById(R.id.loadingProgbar);
    }

    @Override
    public void setViews() {
        mTitleTv.setTextColor(getResources().getColor(R.color.title_text_color));
        mBackImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListeners() {
        mBackImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so any click here closes the page.
        finish();
    }

}
