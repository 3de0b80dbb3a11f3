/*
 * Shows either HTML passed in the launching intent or a page at a given address in a WebView,
 * under a title bar whose back button closes the screen. The intent's "type" extra picks the mode,
 * "content" holds the HTML or address, and "title" sets the header. Zoom is kept on but the zoom
 * buttons are hidden: on older systems this uses reflection. Page loads go through a WebPageClient
 * built with this activity.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.welrolio.groupurchasing.R;

import java.lang.reflect.Field;

public class WebViewActivity extends Activity implements View.OnClickListener {
    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView titleText;// 标题
    private WebView webView;// webview
    private int contentType;
    private String content;// 内容
    /**
     * Package-private, unlike the other views, so classes in the same package can reach it.
     */
    ProgressBar progressBar;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = (WebView) findViewById(R.id.web_info);
        progressBar = (ProgressBar) findViewById(R.id.progess);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        titleText = (TextView) titleBar.findViewById(R.id.title_text);
        backButton = (ImageView) titleBar.findViewById(R.id.back_button);
        WebSettings sSettings = webView.getSettings();
        sSettings.setJavaScriptEnabled(true);
        sSettings.setDefaultZoom(ZoomDensity.MEDIUM);
        sSettings.setSavePassword(false);
        sSettings.setSaveFormData(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // setDisplayZoomControls exists only from API 11, so older systems hide the buttons with
        // removeJar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 大于11
            sSettings.setDisplayZoomControls(false);
            sSettings.setBuiltInZoomControls(true);
        } else {
            // 小于11
            sSettings.setBuiltInZoomControls(true);
            removeJar(webView);
        }
        // The client is set before any load below, so it sees every page event from the first
        // load.
        webView.setWebViewClient(new WebPageClient(this));
        backButton.setImageResource(R.drawable.ic_tab_albums_selected);
        backButton.setVisibility(View.VISIBLE);
        final Intent intent = getIntent();
        // With no extras nothing is loaded at all, and the WebView stays blank.
        if (intent != null && intent.getExtras() != null) {
            // getInt returns 0 when "type" is missing, which takes the fallback branch below.
            contentType = intent.getExtras().getInt("type");
            content = intent.getStringExtra("content");
            title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
            if (!TextUtils.isEmpty(content)) {
                if (contentType == 1) {// HTML 内容
                    // The base URL gives relative links and resources in the HTML a root to
                    // resolve against.
                    webView.loadDataWithBaseURL(
                            "http://api7.mobile.groupbuy.example/app.php/",
                            content, "text/html", "utf-8", null);
                } else if (contentType == 2) {// 链接地址
                    webView.loadUrl(content);
                } else {// 其他
                    // Any type other than 1 or 2, for example 0, loads the default mobile page.
                    webView.loadUrl("http://m.groupbuy.example");
                }
            } else {
                webView.loadUrl("http://m.groupbuy.example");
            }
        }
        backButton.setOnClickListener(this);
    }

    /**
     * 通过反射隐藏旧版 WebView 的缩放按钮
     */
    private void removeJar(WebView webview) {
        try {
            Class webViewClass = WebView.class;
            // Looks up WebView's private zoom controller field by name, so this works only where
            // that field exists; otherwise NoSuchFieldException is caught and the buttons stay
            // visible.
            Field mZoomButtonsController = webViewClass.getDeclaredField("mZoomButtonsController");
            mZoomButtonsController.setAccessible(true);
            // Puts in a new controller whose zoom controls are already GONE, so pinch zoom still
            // works but the buttons never show.
            ZoomButtonsController zoomButtonsController = new ZoomButtonsController(webview);
            zoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                mZoomButtonsController.set(webview, zoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, so any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
        }
    }
}
