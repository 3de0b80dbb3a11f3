package com.welrolio.groupurchasing.activity.tourism;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.welrolio.groupurchasing.core.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The travel home: the three destinations and the hot packages of the travel city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TourismHomeIndexActivityTest extends ScreenTest {

    @Test
    public void listsDestinationsAndPackagesOfTheTravelCity() throws Exception {
        Session session = Session.get(context);
        session.setTravelCityId("2419");
        session.setTravelCityName("北京");
        TourismHomeIndexActivity activity = Robolectric.buildActivity(TourismHomeIndexActivity.class).setup().get();
        await(2);
        assertEquals("2419", sentParams(1).getString("city_id"));
        assertEquals("境外游", ((TextView) activity.findViewById(R.id.tv_outbound_name)).getText().toString());
        assertEquals("名山古镇", ((TextView) activity.findViewById(R.id.tv_country_descrip)).getText().toString());
        ListView hot = activity.findViewById(R.id.slv_hot_arround_list);
        assertEquals(1, hot.getAdapter().getCount());
        ListView out = activity.findViewById(R.id.slv_hot_out_listview);
        shadowOf(out).performItemClick(0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("702", detail.getStringExtra("goods_id"));

        activity.findViewById(R.id.ll_country_content).performClick();
        Intent house = shadowOf(activity).getNextStartedActivity();
        assertEquals(HouseAndOutlandTravelActivity.class.getName(), house.getComponent().getClassName());
        assertEquals(1, house.getIntExtra("TYPE", -1));
    }
}
