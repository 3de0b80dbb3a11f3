/*
 * Shows a banner page in the platform android.webkit WebView, loading the banner_url extra or a
 * fixed fallback address. onCreate calls init, which reads extras and wires the bar, close, share
 * and no-network views, and then initEvents, which starts the load. Image uploads work through a
 * pending ValueCallback: a chrome-client hook stores it and starts the system chooser, and
 * onActivityResult answers and clears it. When the result for request 3 arrives with a token in
 * the session, activity HTML is fetched through AppApi; onSuccess loads it and then wipes the
 * history.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.ActivitesHtml;
import com.welrolio.groupurchasing.entity.ShareInfo;
import com.welrolio.groupurchasing.utils.AudioUtil;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.ShareWidgetUtils;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.BannerWebView;

public class BannerWebViewNewActivity extends BaseActivity implements View.OnClickListener, ApiRequestListener {
    private String url = "http://www.shop.example";
    private String title = "示例";
    private Intent intent;
    private BannerWebView webView;
    private TextView tvBack = null;
    private LinearLayout back;
    private ProgressBar loadBar;
    private LinearLayout mShareButton;
    private ImageView mShareImg, mClose;
    private LinearLayout mParentLayout;
    private ShareInfo shareInfo;
    private int type;
    private String content;
    private Context mContext;
    private AudioUtil audioUtil;
    private View noNetWorkView = null;
    /**
     * Pending callback for single-file requests, answered and set back to null in
     * onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;//file
    /**
     * Pending callback for onShowFileChooser requests, which expect an array of Uris.
     */
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Request codes that route chooser results; they differ from the codes 1 to 3 handled beside
     * them.
     */
    private final static int FILECHOOSER_RESULTCODE = 101;
    private final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.banner_webview_new);
        audioUtil = new AudioUtil(this);
        init();
        // Must follow init, since initEvents uses back and intent, which init assigns.
        initEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Audio is set up on every resume and paused in onPause, tying playback to the screen
        // being visible.
        audioUtil.initAudio();
        audioUtil.registAudio();
    }

    @Override
    protected void onPause() {
        super.onPause();
        audioUtil.audioPause();
    }

    private void initEvents() {
        back.setOnClickListener(this);
        String bannerUrl = intent.getStringExtra("banner_url");
        // Reads the extra directly rather than the url field, and falls back to the fixed address
        // when Tools.isNull rejects it.
        webView.loadUrl(Tools.isNull(bannerUrl) ? "http://wap.shop.example/huodong/activity171027.php" : bannerUrl);
    }


    public void init() {
        webView = (BannerWebView) findViewById(R.id.banner_web);
        webView.setWebChromeClient(new BannerWebChromeClient());
        tvBack = (TextView) findViewById(R.id.tv_back);
        back = (LinearLayout) findViewById(R.id.back);
        mClose = (ImageView) findViewById(R.id.iv_close);
        mClose.setOnClickListener(this);
        loadBar = (ProgressBar) findViewById(R.id.loadingProgbar);
        noNetWorkView = findViewById(R.id.bannerNonetwork);
        // Lets the web view show or hide the close button, or end the activity.
        webView.setCloseSurface(new BannerWebView.CloseSurface() {
            @Override
            public void canClose() {
                mClose.setVisibility(View.VISIBLE);
            }

            @Override
            public void noClose() {
                mClose.setVisibility(View.GONE);
            }

            @Override
            public void finishView() {
                finish();
            }
        });

        intent = getIntent();
        if (!Tools.isNull(intent.getStringExtra("banner_url"))) {
            url = intent.getStringExtra("banner_url");
        }
        // The title text is only set when a title extra is given; otherwise the view keeps
        // whatever the layout provides.
        if (!Tools.isNull(intent.getStringExtra("title"))) {
            title = intent.getStringExtra("title");
            tvBack.setText(title);
        }

        if (intent.getSerializableExtra("Share_info") != null) {
            shareInfo = (ShareInfo) intent
                    .getSerializableExtra("Share_info");
        }

        type = intent.getIntExtra("type", 0);
        content = intent.getStringExtra("content");

        mShareButton = (LinearLayout) findViewById(R.id.ll_refresh);
        mShareImg = (ImageView) findViewById(R.id.tv_refresh);
        mShareImg.setImageResource(R.drawable.share);
        mShareButton.setOnClickListener(this);

        // Keeping the button hidden without ShareInfo means handleShare, which uses shareInfo
        // directly, only runs once share data is present.
        if (shareInfo == null) {
            mShareButton.setVisibility(View.GONE);
        } else {
            mShareButton.setVisibility(View.VISIBLE);
        }

        mParentLayout = (LinearLayout) findViewById(R.id.webview_lay);

        webView.setLoadBar(loadBar);
        webView.setmParentLayout(mParentLayout);
        webView.setNoNetWorkView(noNetWorkView);
        // Replaces the platform's agent string entirely with the session's one. Nothing from the
        // default agent is kept.
        webView.getSettings().setUserAgentString(mSession.getUserAgent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 1:
                // Each of the codes 1 to 3 acts only once the session holds a non-empty token.
                if (!TextUtils.isEmpty(mSession.getToken())) {
                    startActivity(new Intent(mContext, TicketListActivity.class));
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(mSession.getToken())) {
                    startActivity(new Intent(mContext, CouponListActivity.class));
                }
                break;
            case 3: // 登录
                if (!TextUtils.isEmpty(mSession.getToken())) {
                    AppApi.getWelrolioActivities(mContext, this, mSession.getUid());
                }
                break;
            case FILECHOOSER_RESULTCODE://file
                if (null == mUploadMessage) {
                    break;
                }
                // A cancelled pick gives null, so the page still gets a reply. Clearing the field
                // afterwards prevents a second delivery.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
                break;
            case FILECHOOSER_RESULTCODE_FOR_ANDROID_5:
                Uri result2 = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (null != mUploadMessageForAndroid5) {
                    if (null != result2) {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result2});
                    } else {
                        // On cancel an empty array is passed instead of null.
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                    }
                    mUploadMessageForAndroid5 = null;
                }
                break;
        }
    }

    private class BannerWebChromeClient extends WebChromeClient {// file

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooserImpl(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooserImpl(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooserImpl(uploadMsg);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
            openFileChooserImplForAndroid5(uploadMsg);
            // Returning true takes ownership of uploadMsg, which must then always be answered;
            // onActivityResult does that.
            return true;
        }
    }

    /**
     * The callback is stored first because the pick returns later in onActivityResult under
     * FILECHOOSER_RESULTCODE. Only openable images are offered.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

    }

    /**
     * Same as the single-Uri helper, but builds the ACTION_CHOOSER wrapper by hand with the inner
     * intent and a title.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back walks the web history and closes the screen only when nothing is left to go
                // back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                    break;
                } else {
                    finish();
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.ll_refresh:
                handleShare();
                break;
            default:
                break;
        }
    }

    private void handleShare() {
        // Sets a shared flag read by share handling elsewhere.
        ConstantValues.SHARE_FROM = "native";
        // 短信分享
        String sms_body;
        // The title comes first, then ": body" if the body is non-empty, then a space and the URL.
        // Title T, body B and URL U give "T: B U"; with no body they give "T U".
        sms_body = (TextUtils.isEmpty(shareInfo.getBody()) ? title : (title + ": " + shareInfo.getBody())) + " " + shareInfo.getUrl();
        ShareWidgetUtils sw = new ShareWidgetUtils(this, mParentLayout);
        sw.setTitle(title);
        sw.openSmsShare(sms_body, shareInfo.getImg_url(), shareInfo.getUrl(), null, title);
    }

    static class ShareToWx {
        String code;
    }


    /**
     * Only ActivitesHtml replies with non-empty HTML are loaded, against the AppApi.BASIC_URL
     * base.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case WELROLIO_ACTIVITIES_JSON:
                if (obj instanceof ActivitesHtml) {
                    final ActivitesHtml activitesHtml = (ActivitesHtml) obj;
                    if (!TextUtils.isEmpty(activitesHtml.getHtmlinfo())) {
                        webView.loadDataWithBaseURL(AppApi.BASIC_URL, activitesHtml.getHtmlinfo(), "text/html", "utf-8", null);
                        // Clearing the history after 1000 ms makes back finish the screen instead
                        // of returning to pages from before the reload.
                        webView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                webView.clearHistory();
                            }
                        }, 1000);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {
            case WELROLIO_ACTIVITIES_JSON:
                // A toast appears only for a ResponseErrorMessage with a non-empty message; other
                // errors are dropped.
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
                    if (!TextUtils.isEmpty(errorMessage.getMessage())) {
                        ShowMessage.ShowToast(mContext, errorMessage.getMessage());
                    }
                }
                break;
        }
    }
}
