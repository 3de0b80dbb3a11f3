package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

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
 * My QR code: the picture the server draws for the user's encoded id is shown with the user's name.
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
        FileUtils.copyFile(new File(data, "img.groupbuy.example/goods.png"),
                new File(data, "api7.mobile.groupbuy.example/api.php/" + path));
        MyQRCodeActivity activity = Robolectric.buildActivity(MyQRCodeActivity.class).setup().get();
        assertEquals("zhangsan", ((TextView) activity.findViewById(R.id.user_tv)).getText().toString());
        await(1);
        assertEquals("/api.php/" + path, server.requests().get(0).path);
        ImageView code = (ImageView) activity.findViewById(R.id.qrcode_img);
        for (int i = 0; i < 100 && !(code.getDrawable() instanceof BitmapDrawable); i++) {
            await(1);
        }
        assertTrue(String.valueOf(code.getDrawable()), code.getDrawable() instanceof BitmapDrawable);
    }
}
