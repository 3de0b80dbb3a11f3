/*
 * Checks the newer promotion screen, which is given only a title and loads a fixed page, and how
 * its WebView client routes links: an app-scheme jswap link starts JsBridgeActivity with the
 * nested address decoded, a plain http link loads in place, and a share link pops the share panel.
 * The last test then plays WeChat's replies through WXEntryActivity and watches the page's last
 * loaded URL to see which reply reaches it. Each test builds its own screen, so the page checked
 * at the end is the one opened in that test.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.ShareToWeiXin;
import com.welrolio.groupurchasing.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The promotion page opens its fixed address under the given title; without share data it offers no sharing.
 * A share link in the page opens the share panel, and WeChat's answer that it was shared goes back to the page.
 * Its view needs the app's own application.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerWebViewNewActivityTest extends ScreenTest {

    @Test
    public void opensThePromotionsAddressUnderItsTitle() {
        BannerWebViewNewActivity activity = Robolectric.buildActivity(BannerWebViewNewActivity.class,
                new Intent(context, BannerWebViewNewActivity.class).putExtra("title", "双十一")).setup().get();
        assertEquals("双十一", textOf(activity, R.id.tv_back));
        assertEquals("http://wap.shop.example/huodong/activity171027.php",
                shadowOf((WebView) activity.findViewById(R.id.banner_web)).getLastLoadedUrl());
        // Without a Share_info extra the share row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_refresh).getVisibility());
    }

    @Test
    public void aLinkKeepsItsNestedAddressWholeAndAPercentSignInAPageLinkLoads() {
        BannerWebViewNewActivity activity = Robolectric.buildActivity(BannerWebViewNewActivity.class,
                new Intent(context, BannerWebViewNewActivity.class).putExtra("title", "双十一")).setup().get();
        WebView page = (WebView) activity.findViewById(R.id.banner_web);
        // The nested address's & is encoded as %26, so the expected a=1&b=2 only comes through if
        // the url value is decoded whole.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "lashougroup://m.groupbuy.example/jswap.php?url=http%3A%2F%2Fm.groupbuy.example%2Fd.php%3Fa%3D1%26b%3D2");
        assertEquals("http://m.groupbuy.example/d.php?a=1&b=2",
                started(activity, JsBridgeActivity.class).getStringExtra("duoBao_url"));

        // The trailing % has no hex digits after it; the link must still load exactly as given.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://wap.shop.example/huodong/sale.php?off=50%");
        assertEquals("http://wap.shop.example/huodong/sale.php?off=50%", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aShareLinkOpensTheSharePanelAndWeChatsAnswerReachesThePage() {
        BannerWebViewNewActivity activity = Robolectric.buildActivity(BannerWebViewNewActivity.class,
                new Intent(context, BannerWebViewNewActivity.class).putExtra("title", "双十一")).setup().get();
        WebView page = (WebView) activity.findViewById(R.id.banner_web);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "lashougroup://m.groupbuy.example/share.php?title=%E7%83%A4%E9%B8%AD&url=http%3A%2F%2Fm.groupbuy.example%2Fd%2F7");
        // Clicks the weixin button in the panel the share link just popped.
        shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.weixin).performClick();
        Intent toWeiXin = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareToWeiXin.class.getName(), toWeiXin.getComponent().getClassName());
        assertEquals("#示例网#今日团购:烤鸭 http://m.groupbuy.example/d/7", toWeiXin.getStringExtra("text"));

        // WeChat's answers, as WeChat would hand them to its entry screen: a cancel leaves the page, a share reaches it
        BaseResp cancelled = new BaseResp() {
        };
        // The cancel is sent first; afterwards the page's last URL must still be its start page,
        // so nothing reached it.
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The entry screen is built and handed the response directly, as WeChat's callback would
        // hand it.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(cancelled);
        assertTrue(entry.isFinishing());
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        assertEquals("http://wap.shop.example/huodong/activity171027.php", shadowOf(page).getLastLoadedUrl());
        BaseResp shared = new BaseResp() {
        };
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        // A second entry screen gets ERR_OK, and the page built earlier in this test is expected
        // to run a share call with code 200.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(shared);
        assertEquals("javascript:share({\"code\":200})", shadowOf(page).getLastLoadedUrl());
    }
}
