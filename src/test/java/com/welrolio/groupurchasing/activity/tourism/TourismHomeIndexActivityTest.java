/*
 * Checks TourismHomeIndexActivity against the index for the session's travel city: the banner,
 * destination headings, hot lists and their clicks. The first test also clicks the banner while
 * signed out, sets a token, returns the login result, and expects the next screen to receive the
 * banner's advert_id. The second test stores a located city that differs from the travel city and
 * expects a prompt. Accepting the prompt rewrites the travel city and the filter label, and the
 * index is requested again with the new city.
 */
package com.welrolio.groupurchasing.activity.tourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.google.gson.Gson;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.vo.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The travel home: the three destinations and the hot packages of the travel city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TourismHomeIndexActivityTest extends ScreenTest {

    /**
     * The index requests are matched by this path, so the banner request, which may come first,
     * does not shift their indices.
     */
    private static final String INDEX = "Travel/getIndex/";

    @Test
    public void listsDestinationsAndPackagesOfTheTravelCity() throws Exception {
        // The banner answer is set before the activity is built, because the banner is requested
        // during setup. Its advert_id 21 is what the last assertion expects.
        answer("Advert/advertBanner", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"traveling_banner\":[{\"advert_id\":\"21\","
                + "\"title\":\"海岛季\",\"img_mid\":\"http://img.groupbuy.example/banner1.png\",\"advert_type\":\"9\"}]}}");
        Session session = Session.get(context);
        session.setTravelCityId("2419");
        session.setTravelCityName("北京");
        TourismHomeIndexActivity activity = Robolectric.buildActivity(TourismHomeIndexActivity.class).setup().get();
        await(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adsLooper_travel_index).getVisibility());
        // the banner and the index are asked for at once and may reach the server in either order
        assertEquals("2419", awaitSent(INDEX, 1).get(0).getString("city_id"));
        assertEquals("境外游", ((TextView) activity.findViewById(R.id.tv_outbound_name)).getText().toString());
        assertEquals("名山古镇", ((TextView) activity.findViewById(R.id.tv_country_descrip)).getText().toString());
        ListView hot = activity.findViewById(R.id.slv_hot_arround_list);
        assertEquals(1, hot.getAdapter().getCount());
        // a domestic package from one city to another shows the arrow between them
        ListView country = activity.findViewById(R.id.slv_hot_country_listview);
        // The first domestic row shows the arrow view between its two cities.
        assertShown(country.getChildAt(0).findViewById(R.id.iv_mid_travel));
        ListView out = activity.findViewById(R.id.slv_hot_out_listview);
        // Clicking the first outbound package starts a detail screen carrying goods_id 702.
        shadowOf(out).performItemClick(0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("702", detail.getStringExtra("goods_id"));

        activity.findViewById(R.id.ll_country_content).performClick();
        Intent house = shadowOf(activity).getNextStartedActivity();
        assertEquals(HouseAndOutlandTravelActivity.class.getName(), house.getComponent().getClassName());
        // The domestic block opens HouseAndOutlandTravelActivity with TYPE 1, the same extra its
        // own test starts it with.
        assertEquals(1, house.getIntExtra("TYPE", -1));

        // the banner is a shake: signed out, the login opens, and after it the shake gets the banner's id
        Gallery banners = (Gallery) activity.findViewById(R.id.adsLooper_travel_index).findViewById(R.id.home_advs_gallery);
        // The gallery's selected view is passed as the clicked view for position 0.
        banners.performItemClick(banners.getSelectedView(), 0, 0);
        Intent login = shadowOf(activity).getNextStartedActivity();
        // The token is stored before the login result is delivered, so the session is signed in
        // when the screen handles that result.
        session.setToken("tok-9");
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals("21", shadowOf(activity).getNextStartedActivity().getStringExtra("advert_id"));
    }

    @Test
    public void offersTheLocatedCityAndReloadsWithIt() throws Exception {
        Session session = Session.get(context);
        session.setTravelCityId("2500");
        session.setTravelCityName("上海");
        // The located city 2419 is parsed with Gson and differs from the stored travel city 2500.
        session.saveLocationCity(new Gson().fromJson("{\"city_id\":\"2419\",\"name\":\"北京\",\"centerx\":\"116.40\",\"centery\":\"39.90\"}", City.class));
        TourismHomeIndexActivity activity = Robolectric.buildActivity(TourismHomeIndexActivity.class).setup().get();
        await(2);
        // The first index request still uses the stored travel city, 2500.
        assertEquals(2500, awaitSent(INDEX, 1).get(0).getInt("city_id"));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // the second button switches to the located city
        prompt.findViewById(R.id.dialog_button2).performClick();
        assertEquals("2419", session.getTravelCityId());
        assertEquals("北京", ((TextView) activity.findViewById(R.id.bt_filter_travel)).getText().toString());
        // The second index request uses the located city, and the prompt is closed afterwards.
        assertEquals(2419, awaitSent(INDEX, 2).get(1).getInt("city_id"));
        assertFalse(prompt.isShowing());
    }
}
