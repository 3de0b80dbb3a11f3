/*
 * Shows a page in a WebView, either from a URL or from inline HTML, depending on intent extras
 * read in onCreate; the back button finishes the activity. Results from activities it started are
 * routed in onActivityResult. Codes 1 and 2 open the ticket or coupon list once a user id exists.
 * Code 3 requests activities HTML, and the success callback loads it into the same WebView.
 * Downloads are handed to other apps rather than saved.
 */
package com.welrolio.groupurchasing.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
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
import com.welrolio.groupurchasing.utils.ShareWidgetUtils;
import com.welrolio.groupurchasing.utils.Tools;

public class BannerWebviewActivity extends BaseActivity
    implements android.view.View.OnClickListener, ApiRequestListener
{

    /**
     * Holds this activity, set in onCreate. It is the Context used for intents, the API call and
     * messages.
     */
    Context activityContext;
    private ImageView backButton;
    /**
     * Keeps the constructor default unless onCreate finds a banner_url extra. The share button
     * also reloads this URL.
     */
    private String bannerUrl;
    /**
     * Inline HTML from the content extra, loaded only when pageType is 1.
     */
    private String content;
    private Intent intent;
    /**
     * Comes from the type extra and defaults to 0.
     */
    private int pageType;
    ProgressBar progressBar;
    private LinearLayout shareLayout;
    /**
     * Replaced from the title extra. The constructor default is never written to titleView, so
     * without the extra the layout's own text stays.
     */
    private String title;
    private TextView titleView;
    private WebView webView;
    View loadingView;

    public BannerWebviewActivity()
    {
        bannerUrl = "http://www.groupbuy.example";
        title = "\u793a\u4f8b";
        titleView = null;
        loadingView = null;
    }

    /**
     * Builds the text from two fixed tags, then the title (an empty or null title becomes blank),
     * a space and the link. For title A and link u, the text ends in "A u". A null shareUrl is
     * appended by StringBuffer as the word null. The image URL and link are also passed
     * separately, with the last two arguments null.
     */
    public void shareContent(String shareTitle, String shareUrl, String shareImgUrl)
    {
        StringBuffer text = new StringBuffer();
        text.append("#\u793a\u4f8b\u7f51#");
        text.append("\u4eca\u65e5\u56e2\u8d2d:");
        if (TextUtils.isEmpty(shareTitle))
            shareTitle = "";
        text.append(shareTitle).append(" ");
        text.append(shareUrl);
        (new ShareWidgetUtils(this, shareLayout)).openShare(text.toString(), shareImgUrl, shareUrl, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // One Intent serves whichever list opens. Only requestCode is examined, never resultCode
        // or data.
        Intent listIntent = new Intent();
        switch (requestCode)
        {
        case 1:
            // Opens the ticket list only if the session now has a user id; with an empty id
            // nothing happens.
            if (!TextUtils.isEmpty(mSession.getUserId()))
            {
                listIntent.setClass(activityContext, TicketListActivity.class);
                startActivity(listIntent);
            }
            break;

        case 2:
            if (!TextUtils.isEmpty(mSession.getUserId()))
            {
                listIntent.setClass(activityContext, CouponListActivity.class);
                startActivity(listIntent);
            }
            break;

        case 3:
            // The reply comes back through this listener's onSuccess or onError under
            // WELROLIO_ACTIVITIES_JSON.
            AppApi.getWelrolioActivities(activityContext, this, mSession.getUid());
            break;

        default:
            break;
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.banner_share_button: 
            webView.loadUrl(bannerUrl);
            break;

        case R.id.banner_back_button: 
            finish();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activityContext = this;
        setContentView(R.layout.banner_webview);
        webView = (WebView)findViewById(R.id.banner_webview);
        titleView = (TextView)findViewById(R.id.banner_title_text);
        backButton = (ImageView)findViewById(R.id.banner_back_button);
        progressBar = (ProgressBar)findViewById(R.id.banner_progress);
        loadingView = findViewById(R.id.banner_loading_view);
        intent = getIntent();
        // bannerUrl keeps its default unless the extra passes the Tools.isNull check.
        if (!Tools.isNull(intent.getStringExtra("banner_url")))
            bannerUrl = intent.getStringExtra("banner_url");
        if (!Tools.isNull(intent.getStringExtra("title")))
        {
            title = intent.getStringExtra("title");
            titleView.setText(title);
        }
        pageType = intent.getIntExtra("type", 0);
        content = intent.getStringExtra("content");
        intent.getStringExtra("interfaceUrl");
        // The share button is hidden but still gets this click listener.
        findViewById(R.id.banner_share_button).setVisibility(View.GONE);
        findViewById(R.id.banner_share_button).setOnClickListener(this);
        shareLayout = (LinearLayout)findViewById(R.id.banner_share_layout);
        backButton.setOnClickListener(this);
        android.webkit.WebSettings webSettings = webView.getSettings();
        // Lets scripts on the loaded pages run.
        webSettings.setJavaScriptEnabled(true);
        webView.setDownloadListener(new BannerDownloadListener());
        // type 1 carries the page as inline HTML instead of a URL
        if (pageType == 1)
        {
            // The API base URL resolves relative links and resources inside the inline HTML.
            webView.loadDataWithBaseURL("http://api.mobile.groupbuy.example/index.php/", content, "text/html", "utf-8", null);
        } else
        {
            webView.loadUrl(bannerUrl);
        }
        Intent loginIntent = new Intent(this, LoginActivity.class);
        // The client is built with this activity and an intent that targets LoginActivity.
        webView.setWebViewClient(new BannerWebViewClient(this, loginIntent));
    }

    @Override
    public void onError(AppApi.Action action, Object obj)
    {
        switch (action)
        {
        case WELROLIO_ACTIVITIES_JSON:
            // Only a ResponseErrorMessage with a non-empty message is shown. Other error objects
            // and other actions are ignored without notice.
            if (obj instanceof ResponseErrorMessage)
            {
                ResponseErrorMessage errorMessage = (ResponseErrorMessage)obj;
                if (!TextUtils.isEmpty(errorMessage.getMessage()))
                    ShowMessage.show(activityContext, errorMessage.getMessage());
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onSuccess(AppApi.Action action, Object obj)
    {
        switch (action)
        {
        case WELROLIO_ACTIVITIES_JSON:
            if (obj instanceof ActivitesHtml)
            {
                ActivitesHtml activitesHtml = (ActivitesHtml)obj;
                // Replaces the current page, using the same base URL as the inline content. Empty
                // HTML leaves the page as it is.
                if (!TextUtils.isEmpty(activitesHtml.getHtmlinfo()))
                    webView.loadDataWithBaseURL("http://api.mobile.groupbuy.example/index.php/", activitesHtml.getHtmlinfo(), "text/html", "utf-8", null);
            }
            break;

        default:
            break;
        }
    }

    /**
     * Downloads go to whichever app handles ACTION_VIEW for the link; the web view saves nothing.
     */
    private class BannerDownloadListener implements DownloadListener
    {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
        {
            try
            {
                // If no app handles the link, the stack trace is printed and the download is
                // dropped.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e)
            {
                e.printStackTrace();
            }
        }
    }
}
