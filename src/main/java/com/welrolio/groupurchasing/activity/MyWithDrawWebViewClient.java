/*
 * WebView client for the withdraw page. Links with the appgroup order prefix are turned into a
 * trade number and open PaiedOrderDetailActivity. Other links keep activity.webView visible and
 * load in the WebView passed in, and a load error hides both views.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;

final class MyWithDrawWebViewClient extends WebViewClient {

    private MyWithDrawActivity activity;

    MyWithDrawWebViewClient(MyWithDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith("appgroup://m.shop.example")) {
            try {
                // The whole fixed order.php trade_no prefix is cut away, so a link ending in
                // trade_no=8812 yields "8812", and a link that is only the prefix yields an empty
                // string.
                String tradeNo = url.trim().replace("appgroup://m.shop.example/order.php?trade_no=", "");
                if (TextUtils.isEmpty(tradeNo)) {
                    // An empty trade number shows the fixed failure text instead of opening a
                    // detail screen with no order.
                    ShowMessage.show(activity, "订单号获取失败");
                } else {
                    Intent intent = new Intent(activity, PaiedOrderDetailActivity.class);
                    intent.putExtra("trade_no", tradeNo);
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                // Any exception during extraction or launch shows the same fixed failure text.
                ShowMessage.show(activity, "订单号获取失败");
            }
        } else {
            // Other URLs keep this activity's webView shown and load in the WebView passed in.
            activity.webView.setVisibility(View.VISIBLE);
            view.loadUrl(url);
        }
        // True for every link, so the WebView never navigates on its own.
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Only calls through to the base class; no progress view is touched on this screen.
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        view.setVisibility(View.GONE);
        // Hides activity.webView as well as the view passed in, in case they are different
        // objects.
        activity.webView.setVisibility(View.GONE);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtils.logMessage("CouponFinish");
    }

}
