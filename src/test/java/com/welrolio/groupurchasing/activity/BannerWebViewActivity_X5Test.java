/*
 * Drives the X5 banner screen from an intent that carries the address, the title and an optional
 * ShareInfo, then follows each share target into the screen it starts. The refresh row pops a
 * share panel, and clickInSharePanel finds that panel through the application's shadow, so it must
 * run right after the step that shows it. Each share screen is then built from the very intent the
 * banner screen started, and both are expected to report their fail result code and finish. The
 * second test reaches the page's link handling through the platform WebView inside the X5 view.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.smtt.sdk.WebView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.ShareInfo;
import com.welrolio.groupurchasing.utils.ShareToSina;
import com.welrolio.groupurchasing.utils.ShareToWeiXin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A banner's web page: its address is loaded under its title, and sharing it goes to WeChat and
 * Weibo through their stand-ins, which share nothing; a share link in the page opens the page's own
 * share panel. The page's view needs the app's own application.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerWebViewActivity_X5Test extends ScreenTest {

    @Test
    public void loadsTheBannersAddressAndSharingReachesNeitherWeChatNorWeibo() throws Exception {
        // The ShareInfo carries only a url; the expected text is the intent's title, a space, then
        // that url.
        ShareInfo share = new ShareInfo();
        share.setUrl("http://m.groupbuy.example/sale");
        Intent intent = new Intent(context, BannerWebViewActivity_X5.class).putExtra("banner_url", "http://m.groupbuy.example/sale")
                .putExtra("title", "夏日特惠").putExtra("Share_info", share);
        BannerWebViewActivity_X5 activity = Robolectric.buildActivity(BannerWebViewActivity_X5.class, intent).setup().get();
        assertEquals("夏日特惠", textOf(activity, R.id.tv_back));
        assertEquals("http://m.groupbuy.example/sale", ((WebView) activity.findViewById(R.id.banner_web)).getUrl());

        // Each tap pops a new panel, which is why the row is pressed again before the Weibo share.
        activity.findViewById(R.id.ll_refresh).performClick();
        clickInSharePanel(R.id.weixin);
        Intent toWeiXin = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareToWeiXin.class.getName(), toWeiXin.getComponent().getClassName());
        assertEquals("夏日特惠 http://m.groupbuy.example/sale", toWeiXin.getStringExtra("text"));
        // Setup of the share screen runs on the captured intent; the toast and SHARE_WX_FAIL code
        // are what it reports when it can't share.
        ShareToWeiXin weiXin = Robolectric.buildActivity(ShareToWeiXin.class, toWeiXin).setup().get();
        assertEquals("您还没有安装微信或微信的版本不支持", ShadowToast.getTextOfLatestToast());
        assertEquals(ShareToWeiXin.SHARE_WX_FAIL, shadowOf(weiXin).getResultCode());
        assertTrue(weiXin.isFinishing());

        activity.findViewById(R.id.ll_refresh).performClick();
        clickInSharePanel(R.id.sina_weibo);
        Intent toSina = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareToSina.class.getName(), toSina.getComponent().getClassName());
        ShareToSina sina = Robolectric.buildActivity(ShareToSina.class, toSina).setup().get();
        assertEquals(ShareToSina.SHARE_SINA_FAIL, shadowOf(sina).getResultCode());
        assertTrue(sina.isFinishing());
    }

    @Test
    public void aShareLinkInThePageOpensItsSharePanel() throws Exception {
        Intent intent = new Intent(context, BannerWebViewActivity_X5.class).putExtra("banner_url", "http://m.groupbuy.example/sale")
                .putExtra("title", "夏日特惠");
        BannerWebViewActivity_X5 activity = Robolectric.buildActivity(BannerWebViewActivity_X5.class, intent).setup().get();
        // getView gives the platform WebView inside the X5 view, and its shadow holds the client
        // that the page's links go through.
        android.webkit.WebView page = (android.webkit.WebView) ((WebView) activity.findViewById(R.id.banner_web)).getView();
        String link = "lashougroup://m.groupbuy.example/share.php?title=%E7%83%A4%E9%B8%AD&url=http%3A%2F%2Fm.groupbuy.example%2Fd%2F7";
        // A true return means the screen handles the share link itself instead of loading it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));

        clickInSharePanel(R.id.weixin_friend);
        Intent toWeiXin = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareToWeiXin.class.getName(), toWeiXin.getComponent().getClassName());
        // The default of 0 keeps a missing SceneId extra from passing for the expected 1.
        assertEquals(1, toWeiXin.getIntExtra("SceneId", 0));
        // The link's title and url query values arrive decoded, after a fixed prefix, and webUrl
        // carries the decoded url alone.
        assertEquals("#拉手网#今日团购:烤鸭 http://m.groupbuy.example/d/7", toWeiXin.getStringExtra("text"));
        assertEquals("http://m.groupbuy.example/d/7", toWeiXin.getStringExtra("webUrl"));
    }

    /**
     * Takes the latest popup the application has shown, asserts it's open and clicks a view in it
     * by id; it acts on whatever panel came last.
     */
    private void clickInSharePanel(int id) {
        PopupWindow panel = shadowOf((Application) context).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        View button = panel.getContentView().findViewById(id);
        button.performClick();
    }
}
