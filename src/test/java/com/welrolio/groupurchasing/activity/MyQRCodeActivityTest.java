/*
 * Covers the QR screen and its help page. The first test stores the user id in the session and
 * builds the request path the screen will use for it. It places a picture at the matching location
 * under the data directory, so the request is answered with an image, then polls until the image
 * view holds a bitmap. The second test opens the help page from the screen and feeds a load error
 * straight to the WebView's client to check the retry view.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.STIDUtil;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * My QR code: the picture the server draws for the user's encoded id is shown with the user's name;
 * its help page loads, and a failed load offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyQRCodeActivityTest extends ScreenTest {

    @Test
    public void showsTheServersCodeForTheEncodedUserId() throws Exception {
        Session session = Session.get(context);
        session.setUid("42");
        session.setUser_id("zhangsan");
        // "42" in Base64 is "NDI=", made URL-safe "NDI." and reversed
        String path = "Tools/getQr/STID/" + STIDUtil.toSTID(context) + "/id/.IDN";
        // The picture is copied to the path the request will ask for, so the answer is a real
        // image the view can decode.
        FileUtils.copyFile(new File(data, "img.groupbuy.example/goods.png"),
                new File(data, "api7.mobile.groupbuy.example/api.php/" + path));
        MyQRCodeActivity activity = Robolectric.buildActivity(MyQRCodeActivity.class).setup().get();
        // The name comes from user_id in the session and is shown at once, before any request
        // finishes.
        assertEquals("zhangsan", textOf(activity, R.id.user_tv));
        await(1);
        assertEquals("/api.php/" + path, appRequests(server).get(0).path);
        ImageView code = (ImageView) activity.findViewById(R.id.qrcode_img);
        // The image is decoded after the request is seen, so the loop waits one step at a time, up
        // to 100 tries, until a BitmapDrawable appears; if none does, the assertion message prints
        // the drawable that was there.
        for (int i = 0; i < 100 && !(code.getDrawable() instanceof BitmapDrawable); i++) {
            await(1);
        }
        assertTrue(String.valueOf(code.getDrawable()), code.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theHelpPageLoadsAndAFailedLoadIsRetriedByATap() {
        Session.get(context).setUid("42");
        MyQRCodeActivity activity = Robolectric.buildActivity(MyQRCodeActivity.class).setup().get();
        activity.findViewById(R.id.tv_help).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRCodeHelperActivity.class.getName(), next.getComponent().getClassName());

        QRCodeHelperActivity help = Robolectric.buildActivity(QRCodeHelperActivity.class, next).setup().get();
        WebView web = (WebView) help.findViewById(R.id.webview);
        assertEquals(QRCodeHelperActivity.USERS_INVITE_HELP_URL, shadowOf(web).getLastLoadedUrl());
        // Error code -2 is passed straight to the page's WebViewClient, as the WebView would on a
        // failed load; the error view and back button then show and the WebView hides.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", QRCodeHelperActivity.USERS_INVITE_HELP_URL);
        View retry = help.findViewById(R.id.rl_no_network);
        assertShown(retry, help.findViewById(R.id.back));
        assertEquals(View.GONE, web.getVisibility());

        web.loadUrl("about:blank"); // marks what the retry must load again
        // The retry hides the error view, shows the WebView again and loads the help URL anew,
        // replacing about:blank.
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(QRCodeHelperActivity.USERS_INVITE_HELP_URL, shadowOf(web).getLastLoadedUrl());
        help.findViewById(R.id.back).performClick();
        assertTrue(help.isFinishing());
    }
}
