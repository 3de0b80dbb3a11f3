/*
 * Checks how the scan screen routes decoded QR text. Each test builds the screen through scanned()
 * and hands it a ZXing result. It then runs the main looper with await until the expected number
 * of app requests has reached the local server, which is restarted on a fresh copy of the test
 * data before each test. The params of each request are read back by decrypting its body through
 * sentParams. The next screen is read from the shadow's started intents. answer() overwrites one
 * API path's data file, so a test shapes the reply it needs before scanning.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.media.AudioManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.CheckBuy;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the scanner does with a decoded code: a link of the app's site is resolved by the server and
 * shown in the web page screen; a buy code asks whether the goods can be bought and opens the order;
 * another site's link opens in the browser once confirmed, and plain text is offered for copying.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QRCodeScanActivityTest extends ScreenTest {

    /**
     * Builds a fresh scan screen and calls the decode handler directly, with no camera. The result
     * carries null raw bytes and null points, so only the text and the QR format reach the
     * handler.
     */
    private QRCodeScanActivity scanned(String text) {
        // a phone on silent: the scanner only vibrates
        context.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // setup() drives the activity through create, start, resume and visible, so the handler
        // runs on a live screen.
        QRCodeScanActivity activity = Robolectric.buildActivity(QRCodeScanActivity.class).setup().get();
        activity.handleDecodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        return activity;
    }

    @Test
    public void aSiteLinkIsResolvedByTheServerAndItsPageShown() throws Exception {
        // startServer cleared the session, so the uid has to be set here for the resolve request
        // to carry it.
        Session.get(context).setUid("42");
        // The result's html field is what the web page screen later loads.
        answer("Users/invite", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"html\":\"<p>邀请有礼</p>\"}}");
        QRCodeScanActivity activity = scanned("http://m.groupbuy.example/invite.php?code=9");
        // Waits for the one resolve request and then idles more, so the reply's callback has
        // started the next screen.
        await(1);
        // Index 0 is the first request, with map hosts left out, which here is the resolve call.
        JSONObject sent = sentParams(0);
        assertEquals("http://m.groupbuy.example/invite.php?code=9", sent.getString("url"));
        assertEquals("42", sent.getString("uid"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The scanner finishes itself once it has handed off to the page.
        assertTrue(activity.isFinishing());

        // Builds the page from the captured intent, so its title and html come only from the
        // extras the scanner set.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals("扫码结果", textOf(page, R.id.title_text));
        WebView web = (WebView) page.findViewById(R.id.web_info);
        // The html from the answer is loaded as data with a base URL, not fetched as a page.
        assertEquals("<p>邀请有礼</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aBuyCodeChecksTheGoodsAndOpensTheOrder() throws Exception {
        answer("PaySimple/check", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"category_str\":\"美食\"}}");
        // With gt=1 the check goes out at once. Compare gt=2 below, which asks for login first.
        // The gid 77 becomes goods_id and fr travels on as an extra.
        QRCodeScanActivity activity = scanned("http://m.groupbuy.example/exect.php?btype=1&gid=77&gt=1&fr=shop9");
        await(1);
        JSONObject sent = sentParams(0);
        assertEquals("77", sent.getString("goods_id"));
        assertEquals(1, sent.getInt("is_scan"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        // The check's result is parsed into the CheckBuy extra, so category_str comes back as
        // getCategoryStr().
        assertEquals("美食", ((CheckBuy) next.getSerializableExtra("check_buy_extra")).getCategoryStr());
        assertEquals("shop9", next.getStringExtra("fr"));
    }

    @Test
    public void aBuyCodeNeedingLoginBuysOnceTheUserHasLoggedIn() throws Exception {
        answer("PaySimple/check", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"category_str\":\"美食\"}}");
        // With gt=2 and no token in the session, LoginActivity starts before any request is sent.
        QRCodeScanActivity activity = scanned("http://m.groupbuy.example/exect.php?btype=1&gid=77&gt=2&fr=shop9");
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Logging in is imitated by filling the session and then delivering result code 20 for the
        // login intent. The scanner then sends the check it held back.
        Session.get(context).setToken("t-1");
        Session.get(context).setUid("42");
        shadowOf(activity).receiveResult(login, 20, new Intent());
        await(1);
        // lastSentTo reads the newest request to that path.
        assertEquals("77", lastSentTo("PaySimple/check").getString("goods_id"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anotherSitesLinkOpensOnceConfirmedAndPlainTextIsCopied() {
        QRCodeScanActivity activity = scanned("http://news.example/a/1");
        // A host other than the app's site is not resolved by the server. The screen asks first,
        // and dialog_button2 confirms.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否打开链接？\nhttp://news.example/a/1", ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
        ask.findViewById(R.id.dialog_button2).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://news.example/a/1", browser.getDataString());
        assertTrue(activity.isFinishing());

        // A second scan screen in the same test; getLatestDialog now returns its copy prompt.
        QRCodeScanActivity text = scanned("柜台 8 号");
        Dialog copy = ShadowDialog.getLatestDialog();
        assertEquals("扫描内容：\n柜台 8 号\n是否复制？", ((TextView) copy.findViewById(R.id.dialog_message)).getText().toString());
        copy.findViewById(R.id.dialog_button2).performClick();
        assertEquals("柜台 8 号", context.getSystemService(ClipboardManager.class).getText().toString());
        assertTrue(text.isFinishing());
        // Neither the other site's link nor plain text produced any request.
        assertEquals(0, appRequests(server).size());
    }
}
