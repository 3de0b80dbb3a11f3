/*
 * Follows the map picker from the address screen. The map's address label must leave its loading
 * text before the point is confirmed. The confirm sends "District/getCityByLocation" with the
 * map's starting latitude. When the city returned matches the selected city, the map finishes with
 * an AddressEntity, and the address screen passes it on to its own caller. Otherwise a toast names
 * the selected city and the map stays open.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.AddressEntity;
import com.welrolio.groupurchasing.vo.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/**
 * Picking a point on the map from the address screen: once the device's geocoder has answered, the
 * server says which city it is in, and a point of the current city goes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectPointMapActivityTest extends ScreenTest {

    @Test
    public void aPointOfTheCurrentCityIsTaken() throws Exception {
        Session session = Session.get(context);
        // One city is saved as both selected and located; its centre is where the map starts, so
        // centery "39.908" is the latitude sent and centerx "116.397" the longitude returned.
        City city = new Gson().fromJson("{\"city_id\":\"2419\",\"name\":\"北京\",\"centerx\":\"116.397\",\"centery\":\"39.908\"}", City.class);
        session.saveSelectCity(city);
        session.saveLocationCity(city);

        ModifyAddressActivity addresses = Robolectric.buildActivity(ModifyAddressActivity.class).setup().get();
        addresses.findViewById(R.id.select_in_map_layout).performClick();
        // The map button starts the picker, and its intent is reused below both to build the map
        // and to route its result back.
        Intent intent = shadowOf(addresses).getNextStartedActivity();
        assertEquals(SelectPointMapActivity.class.getName(), intent.getComponent().getClassName());
        SelectPointMapActivity map = Robolectric.buildActivity(SelectPointMapActivity.class, intent).setup().get();
        TextView label = map.findViewById(R.id.select_address_tv);
        // the device's geocoder knows no address here, and answers with an empty one
        waitFor(5, () -> !label.getText().toString().startsWith("正在加载"));

        map.findViewById(R.id.ok_tv).performClick();
        await(1);
        // The city lookup is the first request the app makes here, checked by its full URL.
        assertEquals("http://api7.mobile.groupbuy.example/api.php/District/getCityByLocation", appRequests(server).get(0).url());
        assertEquals("39.908", sentParams(0).getString("latitude"));
        assertTrue(map.isFinishing());
        // The result is read after finish; it holds the picked address with the city id the server
        // answered.
        Intent result = shadowOf(map).getResultIntent();
        AddressEntity picked = (AddressEntity) result.getSerializableExtra(SelectPointMapActivity.EXTRA_MAP_SELECTED_ADDRESS);
        assertEquals("2419", picked.getCity_id());

        // the address screen hands the point on to its caller
        shadowOf(addresses).receiveResult(intent, Activity.RESULT_OK, result);
        assertTrue(addresses.isFinishing());
        AddressEntity chosen = (AddressEntity) shadowOf(addresses).getResultIntent()
                .getSerializableExtra(ModifyAddressActivity.EXTRA_SELECT_ADDRESS);
        // The longitude handed on is the map centre's, so the point passes through both screens
        // unchanged.
        assertEquals("116.397", chosen.getLng());
    }

    @Test
    public void aPointOfAnotherCityIsRefused() throws Exception {
        Session session = Session.get(context);
        // Located in one city but with another selected, so the map starts on the selected city's
        // centre and the lookup answers with a city other than the selected one.
        session.saveLocationCity(new Gson().fromJson("{\"city_id\":\"2419\",\"name\":\"北京\",\"centerx\":\"116.397\",\"centery\":\"39.908\"}", City.class));
        session.saveSelectCity(new Gson().fromJson("{\"city_id\":\"2500\",\"name\":\"上海\",\"centerx\":\"121.47\",\"centery\":\"31.23\"}", City.class));
        SelectPointMapActivity map = Robolectric.buildActivity(SelectPointMapActivity.class).setup().get();
        TextView label = map.findViewById(R.id.select_address_tv);
        waitFor(5, () -> !label.getText().toString().startsWith("正在加载"));
        map.findViewById(R.id.ok_tv).performClick();
        await(1);
        // the map starts on Shanghai's centre; the server places the point in Beijing
        assertEquals("31.23", sentParams(0).getString("latitude"));
        assertEquals("不能选择该位置，请选择上海内的位置", ShadowToast.getTextOfLatestToast());
        // The map stays open after the refusal, so another point can be picked.
        assertFalse(map.isFinishing());
    }
}
