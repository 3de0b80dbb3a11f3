/*
 * Shows the signed-in user's balance and a withdrawal-records page. onCreate binds the views,
 * starts the loading indicator and fires two independent requests. Their results come back through
 * onSuccess or onError, keyed by action: the records HTML fills a WebView, and the withdrawable
 * info fills the balance text and decides whether the cash button appears. Tapping that button
 * opens MyBalanceActivity, and links in the page on the app's order scheme open
 * PaidOrderDetailActivity with the trade number taken from the link. ProgressBarView callbacks
 * retry both requests after a network failure, or close the screen from the empty state.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.core.InitViews;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.EpuresHtml;
import com.welrolio.groupurchasing.entity.WithdrawableInfo;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.ProgressBarView;

/**
 * 我的拉手余额提现
 *
 */

public class MyWithDrawActivity extends BaseActivity implements InitViews,
        View.OnClickListener, ApiRequestListener,
        ProgressBarView.ProgressBarViewClickListener {
    private ImageView mBackImg;
    private TextView mTitleTv;
    private ProgressBarView loading;
    private WebView mWebView;
    private EpuresHtml mHtml;
    private TextView tv_balance;
    private Button bt_balance;
    /**
     * Total balance shown in the balance text, set from WithdrawableInfo.getUser_money.
     */
    private float mBalance;
    /**
     * Withdrawable amount; while it is zero the cash button stays hidden.
     */
    private float tixian_money;
    private int isWithdrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are found before setViews and setListeners touch them, and getData runs last so
        // the loading view and its listener are ready when replies arrive.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance_draw);
        getViews();
        setViews();
        setListeners();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause are paired for each period the screen is
        // visible.
        RecordUtils.onPageStartAndResume(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
    }

    @Override
    public void getViews() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mBackImg = (ImageView) findViewById(R.id.back_img);
        mBackImg.setImageResource(R.drawable.icon_back);
        mWebView = (WebView) findViewById(R.id.wv_help);
        loading = (ProgressBarView) findViewById(R.id.loading);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        bt_balance = (Button) findViewById(R.id.bt_balance);
    }

    @Override
    public void setViews() {
        mTitleTv.setText("拉手余额");
        mTitleTv.setTextColor(getResources()
                .getColor(R.color.title_text_color));
        mBackImg.setVisibility(View.VISIBLE);
        // The activity receives the loading view's callbacks, loadFailureNoNet for retry and
        // loadDataEmpty for the empty state.
        loading.setBarViewClickListener(this);
        loading.startLoading(getString(R.string.is_loading));
    }

    @Override
    public void setListeners() {
        mBackImg.setOnClickListener(this);
    }

    private void initBalanceView() {
        // Treats the balance as zero when it is within 1e-8 of it, avoiding an exact float
        // comparison; a balance of 12.5f shows "¥12.5", while 0.0f falls to the fixed "¥0.00"
        // text.
        if (Math.abs(mBalance - 0.00) > 1e-8) {
            try {
                String formatMoney = "¥" + mBalance;
                tv_balance.setText(formatMoney);
            } catch (Exception e) {
                tv_balance.setText("¥" + mBalance);
            }
        } else {
            tv_balance.setText("¥0.00");
        }
        // The click listener is attached only when the button is made visible, so a zero
        // withdrawable amount leaves the button hidden with no handler.
        if (Math.abs(tixian_money - 0.00) >= 1e-8) {
            bt_balance.setVisibility(View.VISIBLE);
            bt_balance.setOnClickListener(this);
        } else {
            bt_balance.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.bt_balance:
                // Logs the cash event before opening the balance screen.
                RecordUtils.onEvent(this, R.string.td_user_balance_cash);
                Intent intent1 = new Intent(this, MyBalanceActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case EPURES_REDORDS_JSON:
                // Hides the spinner as soon as the records reply arrives, whether or not it
                // carries HTML.
                loading.setVisibility(View.INVISIBLE);
                if (obj instanceof EpuresHtml) {
                    mHtml = (EpuresHtml) obj;
                    if (mHtml != null && !"".equals(mHtml)) {
                        String html = mHtml.getHtml();
                        // A null or empty HTML body leaves the WebView in its layout state and
                        // renders nothing.
                        if (html != null && !"".equals(html)) {
                            mWebView.setVisibility(View.VISIBLE);
                            initWeb(html);
                        }
                    } else {
                        mWebView.setVisibility(View.GONE);
                        loading.setVisibility(View.VISIBLE);
                        loading.loadEmpty("加载失败", "返回");
                    }
                }
                break;
            case GET_WITHDRAWABLE_JSON:
                // Only a WithdrawableInfo payload updates the fields and redraws the balance; any
                // other object is ignored and the balance text keeps its layout value.
                if (null != obj) {
                    if (obj instanceof WithdrawableInfo) {
                        WithdrawableInfo tmpInfo = (WithdrawableInfo) obj;
                        mBalance = tmpInfo.getUser_money();
                        tixian_money = tmpInfo.getTixian_money();
                        isWithdrawable = tmpInfo.getHas_tixian_record();
                        initBalanceView();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs each time records HTML arrives: it configures the WebView, installs a client that
     * routes links, and renders the HTML string directly instead of fetching a page.
     */
    private void initWeb(String html) {
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        mWebView.setFocusable(true);
        mWebView.setClickable(true);
        webSettings.setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the order scheme never load in the WebView. The trade number is
                // whatever remains after the fixed prefix is removed, so
                // ".../order.php?trade_no=A123" yields "A123", while a link ending right after
                // "trade_no=" yields an empty id and a toast.
                if (url != null
                        && url.startsWith("lashougroup://m.welrolio.com")) {
                    try {
                        String id = "";
                        id = url.trim().replace(
                                "lashougroup://m.welrolio.com/order.php?trade_no=",
                                "");
                        if (TextUtils.isEmpty(id)) {
                            ShowMessage.showToast(MyWithDrawActivity.this, "订单号获取失败");
                        } else {
                            Intent intent = new Intent(MyWithDrawActivity.this,
                                    PaidOrderDetailActivity.class);
                            intent.putExtra("trade_no", id);
                            startActivity(intent);
                        }

                    } catch (Exception e) {
                        ShowMessage.showToast(MyWithDrawActivity.this, "订单号获取失败");
                    }
                } else {
                    // Any other URL keeps the view shown and is loaded into the same view.
                    mWebView.setVisibility(View.VISIBLE);
                    view.loadUrl(url);
                }
                // Returning true tells the WebView the client handled every URL, so navigation
                // happens only through the explicit loadUrl above.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.i("CouponFinish");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any page error hides the WebView; view and mWebView are the same instance here.
                view.setVisibility(View.GONE);
                mWebView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels the load on any SSL error, so the page is not shown over a failed secure
                // connection.
                handler.cancel();
            }

        });
        // BASIC_URL is the base against which relative links and resources in the HTML resolve.
        mWebView.loadDataWithBaseURL(AppApi.BASIC_URL, html, "text/html", "utf-8",
                null);
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {
            case EPURES_REDORDS_JSON:
                // A failed records request hides both views, then switches the loading view to its
                // empty state with a back action.
                mWebView.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
                loading.loadEmpty("加载失败", "返回");
                break;
            case GET_WITHDRAWABLE_JSON:
                // The status object is shown through its toString.
                Toast.makeText(this, statusCode.toString(), Toast.LENGTH_LONG)
                        .show();
                break;
            case NETWORK_FAILED:
                // A network failure shows the no-network state, whose retry leads to
                // loadFailureNoNet.
                mWebView.setVisibility(View.INVISIBLE);
                loading.setVisibility(View.VISIBLE);
                loading.loadFailureNoNet(
                        getString(R.string.network_error_please_check),
                        getString(R.string.load_again));
                break;
            default:
                break;
        }
    }

    private void getData() {
        // The first request parses the session uid to an Integer, so a non-numeric uid throws
        // NumberFormatException here; the second request passes the uid unchanged from
        // Session.get.
        AppApi.getEpuresRecords(this, this, Integer.valueOf(mSession.getUid()));
        AppApi.getWithdrawableInfo(this, this, Session.get(this).getUid());
    }

    @Override
    public void loadFailure() {

    }

    @Override
    public void loadFailureNoNet() {
        // Reissues both requests, including the balance one, even when only one of them failed.
        getData();
    }

    @Override
    public void loadDataEmpty() {
        // Leaving the empty state closes the screen.
        finish();
    }
}
