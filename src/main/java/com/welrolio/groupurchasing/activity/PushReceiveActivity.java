/*
 * Shows a web page in a portrait-only BannerWebView, loading the "url" extra from the launching
 * intent. A launch marked with push_flag also stores its extras on the application object. Results
 * come back through onActivityResult. Request codes 1 and 2 open the ticket or coupon list when a
 * session token exists. Code 3 asks AppApi for activity HTML, which onSuccess loads into the same
 * view. A page's file picker goes through BannerWebChromeClient, which keeps the page's callback
 * in mUploadMessage until FILECHOOSER_RESULTCODE returns. Audio and RecordUtils follow the resume
 * and pause cycle.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.GroupBuyApplication;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.ActivitesHtml;
import com.welrolio.groupurchasing.utils.AudioUtil;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.BannerWebView;

public class PushReceiveActivity extends BaseActivity implements ApiRequestListener {

    private RelativeLayout mParentLayout;
    private ProgressBar mLoadingProgressBar;
    private String mUrl = "";
    private BannerWebView mActivityWebView;
    private TextView mBackTv;

    private AudioUtil audioUtil;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//不可旋转
        setContentView(R.layout.push_receive_activity_layout);
        audioUtil = new AudioUtil(this);

        // initData must set mUrl and initComponents must create the view before loadWebView uses
        // both.
        initPushBundle();
        initComponents();
        initData();
        loadWebView();
    }

    protected void onResume() {
        super.onResume();
        // Audio is set up and registered again on every resume, because onPause pauses it each
        // time the screen leaves the foreground.
        audioUtil.initAudio();
        audioUtil.registAudio();
        RecordUtils.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        audioUtil.audioPause();
        RecordUtils.onPause(this);
    }

    /**
     * 判断推送报文，并将其保存到全局
     */
    private void initPushBundle() {
        // Only launches flagged with push_flag are stored. Other launches just show the page.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getBooleanExtra("push_flag", false)) {
            Bundle bundle = getIntent().getExtras();
            ((GroupBuyApplication) getApplication()).setPushBundle(bundle);
        }
    }

    private void initComponents() {
        mParentLayout = (RelativeLayout) findViewById(R.id.pushParent);
        mLoadingProgressBar = (ProgressBar) findViewById(R.id.loading);
        mActivityWebView = (BannerWebView) findViewById(R.id.activity_webview);
        WebSettings webSettings = mActivityWebView.getSettings();
        // This WebView is denied file system access.
        webSettings.setAllowFileAccess(false);
        mActivityWebView.setWebChromeClient(new BannerWebChromeClient());// 支持网页选择图片上传
        mBackTv = (TextView) findViewById(R.id.tv_back);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hands the BannerWebView the progress bar and parent layout created in this layout.
        mActivityWebView.setLoadBar(mLoadingProgressBar);
        mActivityWebView.setmParentLayout(mParentLayout);
    }

    /**
     * Holds the page's pending upload callback. A non-null value means a chooser is already open,
     * so further requests are ignored until the result clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    private static final int FILECHOOSER_RESULTCODE = 333;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent = new Intent();
        switch (requestCode) {
            // Codes 1 and 2 check only that a token is present after the return and ignore
            // resultCode.
            case 1:
                if(!TextUtils.isEmpty(mSession.getToken())) {
                        intent.setClass(mContext, TicketListActivity.class);
                        startActivity(intent);
                }
                break;
            case 2:
                if(!TextUtils.isEmpty(mSession.getToken())) {
                    intent.setClass(mContext, CouponListActivity.class);
                    startActivity(intent);
                }
                break;
            case 3:
                // The response arrives asynchronously in onSuccess or onError, because this
                // activity is passed as the listener.
                AppApi.getWelrolioActivities(mContext, this, mSession.getUid());
                break;
            case FILECHOOSER_RESULTCODE:
                if (null == mUploadMessage)
                    return;
                // A cancelled chooser or missing data hands null to the page, so it learns that no
                // file was picked. Clearing the field afterwards lets the next request open a
                // chooser.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
                break;
        }
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case WELROLIO_ACTIVITIES_JSON:
                if (obj instanceof ActivitesHtml) {
                    ActivitesHtml activity = (ActivitesHtml) obj;
                    if (!TextUtils.isEmpty(activity.getHtmlinfo())) {
                        // The HTML loads with BASIC_URL as its base, so relative links and
                        // resources resolve against that address. Empty HTML leaves the current
                        // page as it is.
                        mActivityWebView.loadDataWithBaseURL(AppApi.BASIC_URL, activity.getHtmlinfo(), "text/html",
                                "utf-8", null);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {
            case WELROLIO_ACTIVITIES_JSON:
                // A toast appears only when the error carries a non-empty message. Other failures
                // pass silently.
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage resulte = (ResponseErrorMessage) statusCode;
                    if (!TextUtils.isEmpty(resulte.getMessage())) {
                        ShowMessage.ShowToast(mContext, resulte.getMessage());
                    }
                }
                break;
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // mUrl becomes null when the extra is absent.
            mUrl = intent.getStringExtra("url");
        }
    }

    private void loadWebView() {
        mActivityWebView.loadUrl(mUrl);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // 支持网页选择图片上传
    private class BannerWebChromeClient extends WebChromeClient {

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (mUploadMessage == null) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                ((Activity) mContext).startActivityForResult(Intent.createChooser(i, "请选择图片"),
                        FILECHOOSER_RESULTCODE);

            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

    }

}
