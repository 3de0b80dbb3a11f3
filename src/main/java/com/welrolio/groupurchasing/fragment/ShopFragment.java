/*
 * Shows the shop home page in a BridgeWebView, using the URL and user agent held by the inherited
 * mSession, with a horizontal progress bar while it loads. It registers JavaScript bridge handlers
 * the page can call: isFromTab answers "1", reload reloads the page, goHomePage starts
 * MainActivity, and pushSubViewController resolves a path against the shop home URL and passes it
 * to ShopUtil.getShopTokenToActivity.
 */
package com.welrolio.groupurchasing.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.MainActivity;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.jsbridge.BridgeHandler;
import com.welrolio.groupurchasing.jsbridge.BridgeWebView;
import com.welrolio.groupurchasing.jsbridge.CallBackFunction;
import com.welrolio.groupurchasing.utils.ShopUtil;

/**
 * 商城fragment
 */
public class ShopFragment extends BaseFragment {
    private static final String TAG = "ShopFragment";

    private BridgeWebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_shop_notitle, container,
                false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressBar = (ProgressBar) view
                .findViewById(R.id.progress_bar_horizontal);
        mWebView = (BridgeWebView) view.findViewById(R.id.bwv);
        // Runs after both views are found, because bridge() uses the progress bar and the web
        // view.
        bridge();

    }

    private void bridge() {
        String url = mSession.getShopHomeUrl();

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; any lower value shows it and sets its progress.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url,
                                            String message, JsResult result) {
                // Shows the bar again when the page is about to unload, so navigating away shows
                // progress.
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                return super.onJsBeforeUnload(view, url, message, result);
            }
        });
        // The user agent is set before loadUrl, so the first request already carries it.
        mWebView.getSettings().setUserAgentString(mSession.getUserAgent());
        mWebView.registerHandler("isFromTab", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Answers "1", which tells the page it is shown inside a tab.
                function.onCallBack("1");
            }
        });
        mWebView.registerHandler("reload", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                reload();
            }
        });
        mWebView.registerHandler("goHomePage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });
        mWebView.registerHandler("pushSubViewController", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Empty paths are ignored and nothing is opened.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // relative paths are resolved against the shop home url
                if (data.startsWith("http://") || data.startsWith("https://")) {

                } else if (data.startsWith("./")) {
                    // replace removes every "./" in the path, not only the leading one; for
                    // example, "./a/./b" becomes the home URL followed by "a/b". Absolute http or
                    // https URLs are left unchanged by the empty branch.
                    data = mSession.getShopHomeUrl()
                            + data.replace("./", "");
                } else {
                    data = mSession.getShopHomeUrl()
                            + data;
                }
                ShopUtil.getShopTokenToActivity(getActivity(), data, "1", mSession);
            }
        });
        // The page is loaded only after all handlers are registered, so its bridge calls find
        // them.
        mWebView.loadUrl(url);
    }

    @Override
    public String getFragmentName() {
        // The fragment reports a null name.
        return null;
    }

    private void logout() {
        String token = Session.get(getActivity()).getToken();
        // The page's logout handler is called only when the session has no token, and the page is
        // reloaded once it answers.
        if (TextUtils.isEmpty(token)) {
            mWebView.callHandler("logout", "true", new CallBackFunction() {

                @Override
                public void onCallBack(String data) {
                    reload();
                }

            });
        }
    }

    public void reload() {
        // The null check covers calls made before onViewCreated has set the web view.
        if (mWebView != null) {
            mWebView.reload();
        }
    }
}
