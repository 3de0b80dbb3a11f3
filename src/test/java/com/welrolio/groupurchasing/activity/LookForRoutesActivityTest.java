package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LookForRoutesActivityTest extends ScreenTest {

    private LookForRoutesActivity open(String lat, String lng) {
        Session.get(context).setLocation_city_lat("39.908");
        Session.get(context).setLocation_city_lng("116.397");
        Intent intent = new Intent(context, LookForRoutesActivity.class)
                .putExtra(LookForRoutesActivity.EXTRA_LAT, lat)
                .putExtra(LookForRoutesActivity.EXTRA_LONG, lng)
                .putExtra(LookForRoutesActivity.EXTRA_SHOP_NAME, "望京店");
        return Robolectric.buildActivity(LookForRoutesActivity.class, intent).setup().get();
    }

    /** Waits for the search SDK's answer, which comes back on the main looper. */
    private void waitForToast() throws Exception {
        waitFor(20, () -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void busSearchThatFailsOfflineSwitchesAFarShopToDriving() throws Exception {
        // About 13 km from the location set above: past the 1000 m walking limit.
        LookForRoutesActivity activity = open("39.996", "116.481");
        waitForToast();
        assertEquals("没有公交方案，已为您切换到驾车", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bus_no_result_tv).getVisibility());

        // The drive search that follows fails too, and the map screen opens for the drive tab.
        long end = System.currentTimeMillis() + 20000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("没有找到相关路线", ShadowToast.getTextOfLatestToast());
        assertEquals(LookForRoutesMapActivity.class.getName(), next.getComponent().getClassName());
        LookForRoutesMapActivity map = Robolectric.buildActivity(LookForRoutesMapActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The routes are drawn once the map has loaded its tiles, which it cannot do offline.
        assertEquals(false, map.isFinishing());
    }

    @Test
    public void aShopWithoutCoordinatesIsNotSearched() {
        open(null, null);
        assertEquals("暂无法获取该商家路线，请稍后再试~", ShadowToast.getTextOfLatestToast());
    }
}
