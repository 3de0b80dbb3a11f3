package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.vo.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LookForRoutesActivityTest extends ScreenTest {

    private LookForRoutesActivity open(String lat, String lng) {
        return controller(lat, lng).setup().get();
    }

    private ActivityController<LookForRoutesActivity> controller(String lat, String lng) {
        Session.get(context).setLocation_city_lat("39.908");
        Session.get(context).setLocation_city_lng("116.397");
        Intent intent = new Intent(context, LookForRoutesActivity.class)
                .putExtra(LookForRoutesActivity.EXTRA_LAT, lat)
                .putExtra(LookForRoutesActivity.EXTRA_LONG, lng)
                .putExtra(LookForRoutesActivity.EXTRA_SHOP_NAME, "望京店");
        return Robolectric.buildActivity(LookForRoutesActivity.class, intent);
    }

    /** The address picker if it was opened; the failed searches open the route map meanwhile */
    private Intent picker(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && !ModifyAddressActivity.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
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

    @Test
    public void theStartIsPickedAnywhereAndTheEndsExchange() throws Exception {
        Session session = Session.get(context);
        // browsing Shanghai while located in Beijing: the route screen takes a point of any city
        session.saveSelectCity(new Gson().fromJson("{\"city_id\":\"2500\",\"name\":\"上海\"}", City.class));
        session.saveLocationCity(new Gson().fromJson("{\"city_id\":\"2419\",\"name\":\"北京\"}", City.class));
        session.setLocationAddress("东城区东华门街道");
        ActivityController<LookForRoutesActivity> controller = controller("39.911", "116.399").setup();
        LookForRoutesActivity activity = controller.get();
        TextView start = activity.findViewById(R.id.start_tv);
        TextView end = activity.findViewById(R.id.end_tv);
        assertEquals("我的位置", start.getText().toString());
        assertEquals("望京店", end.getText().toString());

        activity.findViewById(R.id.end_layout).performClick();
        assertNull(picker(activity));
        activity.findViewById(R.id.start_layout).performClick();
        Intent pick = picker(activity);
        assertEquals(ModifyAddressActivity.class.getName(), pick.getComponent().getClassName());
        ModifyAddressActivity addresses = Robolectric.buildActivity(ModifyAddressActivity.class, pick).setup().get();
        addresses.findViewById(R.id.my_location_layout).performClick();
        assertTrue(addresses.isFinishing());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals("东城区东华门街道", start.getText().toString());

        // exchanged, the shop is the start and the picked point the end, which is now the one picked
        activity.findViewById(R.id.exchange_iv).performClick();
        assertEquals("望京店", start.getText().toString());
        assertEquals("东城区东华门街道", end.getText().toString());
        activity.findViewById(R.id.start_layout).performClick();
        assertNull(picker(activity));
        activity.findViewById(R.id.end_layout).performClick();
        assertEquals(ModifyAddressActivity.class.getName(), picker(activity).getComponent().getClassName());
        // a hidden screen lets its searches end quietly
        controller.pause();
    }
}
