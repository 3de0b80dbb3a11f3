/*
 * Checks the address switching screen, which puts the current place above the recently picked
 * places and returns the chosen one as an MPoiItem under the "city" extra. Location comes from
 * Robolectric's LocationManager shadow, with both location permissions granted first. The fix is
 * written to the session and sent to the server. Each test seeds the session's selected and
 * located cities before setup, because the screen compares a picked place's city with the selected
 * one and refuses a mismatch with a toast naming the selected city.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.LatLonPoint;
import com.welrolio.groupurchasing.entity.MPoiItem;
import com.welrolio.groupurchasing.vo.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Switching the address the home list is sorted by: relocating takes the place the device reports;
 * a recent place of the current city is taken, one of another city refused; a failed fix says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwicthAdressActivityTest extends ScreenTest {

    @Test
    public void relocatingReturnsTheDevicesPlace() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Both the enabled provider and its last known location are needed for a fix; the third
        // test disables the provider so that the fix fails.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9165);
        here.setLongitude(116.3972);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Session session = Session.get(context);
        City city = new Gson().fromJson("{\"city_id\":\"2419\",\"name\":\"北京\",\"centerx\":\"116.40\",\"centery\":\"39.90\"}", City.class);
        session.saveSelectCity(city);
        // The same city is both selected and located, so relocating passes the city comparison.
        session.saveLocationCity(city);

        SwicthAdressActivity activity = Robolectric.buildActivity(SwicthAdressActivity.class).setup().get();
        await(1);
        // The session keeps the latitude as a string, written exactly as set on the Location:
        // 39.9165.
        assertEquals("39.9165", session.getLocation_city_lat());
        // the fix is sent to the server to learn its city, and shown above the recent addresses
        assertEquals("39.9165", sentParams(0).getString("latitude"));
        ListView list = activity.findViewById(R.id.list_recent_address);
        // Row 0 of the adapter is the current place; once a fix exists, its text is no longer the
        // placeholder shown while locating.
        TextView current = list.getAdapter().getView(0, null, list).findViewById(R.id.current_address);
        assertEquals(false, "定位中...".equals(current.getText().toString()));

        activity.findViewById(R.id.re_location_layout).performClick();
        // Relocating finishes only after the address lookup answers, so the test waits for the
        // screen to finish before it reads the result.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        MPoiItem picked = (MPoiItem) shadowOf(activity).getResultIntent().getSerializableExtra("city");
        assertEquals("北京", picked.getCityName());
        // The longitude comes from the device fix, 116.3972, not from the city's centre, 116.40,
        // and is compared within 1e-6.
        assertEquals(116.3972, picked.getPoint().getLongitude(), 1e-6);
        // with the address that AMap's server gives the fix
        assertEquals("天安门 东长安街 1号", picked.getSnippet());
    }

    @Test
    public void aRecentAddressOfTheCityIsTakenAndOneOfAnotherRefused() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Session session = Session.get(context);
        session.saveSelectCity(new Gson().fromJson("{\"city_id\":\"2419\",\"name\":\"北京\"}", City.class));
        // what the place search keeps of the places picked from it
        ArrayList<MPoiItem> recent = new ArrayList<MPoiItem>();
        recent.add(new MPoiItem("北京市", new LatLonPoint(39.9087, 116.3975), "天安门", "东长安街", "010"));
        recent.add(new MPoiItem("上海市", new LatLonPoint(31.2397, 121.4998), "外滩", "中山东一路", "021"));
        // The list is stored under this session key in the form the place search keeps, so the
        // screen loads these two places as its recent ones.
        session.setObj("pref.welrolio.rencentlyaddress", recent);

        SwicthAdressActivity activity = Robolectric.buildActivity(SwicthAdressActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_recent_address);
        // the current place and the recent places' title above them
        assertEquals(2, list.getHeaderViewsCount());
        // Position 3 is the Shanghai place while Beijing is selected, so the screen refuses it
        // with a toast and stays open.
        shadowOf(list).performItemClick(3);
        assertEquals("地址与选择的城市(北京)不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        shadowOf(list).performItemClick(2);
        assertTrue(activity.isFinishing());
        MPoiItem picked = (MPoiItem) shadowOf(activity).getResultIntent().getSerializableExtra("city");
        assertEquals("天安门", picked.getTitle());
        assertEquals(39.9087, picked.getPoint().getLatitude(), 1e-6);
    }

    @Test
    public void aFailedFixSaysSoAndRelocatingInAnotherCityIsRefused() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With its only provider disabled, the fix fails and the current row shows the failure
        // text.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Session session = Session.get(context);
        session.saveLocationCity(new Gson().fromJson("{\"city_id\":\"2419\",\"name\":\"北京\",\"centerx\":\"116.40\",\"centery\":\"39.90\"}", City.class));
        // The located city is Beijing but the selected one is Shanghai, so relocating conflicts
        // with the selection.
        session.saveSelectCity(new Gson().fromJson("{\"city_id\":\"2500\",\"name\":\"上海\"}", City.class));

        SwicthAdressActivity activity = Robolectric.buildActivity(SwicthAdressActivity.class).setup().get();
        // Runs the main looper's pending tasks so that the failed fix has been reported before the
        // row is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.list_recent_address);
        TextView current = list.getAdapter().getView(0, null, list).findViewById(R.id.current_address);
        assertEquals("定位失败", current.getText().toString());

        activity.findViewById(R.id.re_location_layout).performClick();
        // The refusal names the selected city, Shanghai, not the located one.
        assertEquals("地址与选择的城市(上海)不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
