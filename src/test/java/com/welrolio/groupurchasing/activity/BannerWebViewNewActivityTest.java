package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The promotion page opens its fixed address under the given title; without share data it offers no sharing.
 * Its view needs the app's own application.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerWebViewNewActivityTest extends ScreenTest {

    @Test
    public void opensThePromotionsAddressUnderItsTitle() {
        BannerWebViewNewActivity activity = Robolectric.buildActivity(BannerWebViewNewActivity.class,
                new Intent(context, BannerWebViewNewActivity.class).putExtra("title", "双十一")).setup().get();
        assertEquals("双十一", ((TextView) activity.findViewById(R.id.tv_back)).getText().toString());
        assertEquals("http://wap.shop.example/huodong/activity171027.php",
                shadowOf((WebView) activity.findViewById(R.id.banner_web)).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_refresh).getVisibility());
    }
}
