/*
 * Sets the travel city in the session, opens ArroudToursimActivity and checks that the hot list
 * shows one package while the new-product block stays hidden. It then checks that the category
 * list has two rows and that the second row's name fills its parent's height. Tapping that row
 * must start ArroudToursimListActivity with cate_id 42.
 */
package com.welrolio.groupurchasing.activity.tourism;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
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
 * Nearby travel: the hot packages and the categories of the travel city, a category opening its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArroudToursimActivityTest extends ScreenTest {

    @Test
    public void showsHotPackagesAndOpensACategory() throws Exception {
        // The city is set before building the activity, since setup runs the screen's creation.
        Session.get(context).setTravelCityId("2419");
        ArroudToursimActivity activity = Robolectric.buildActivity(ArroudToursimActivity.class).setup().get();
        await(2);
        ListView hot = activity.findViewById(R.id.slv_hot_sale_list);
        assertEquals(1, hot.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hot_sale).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.new_product).getVisibility());

        AdapterView<?> like = activity.findViewById(R.id.slv_recommended_list);
        assertEquals(2, like.getAdapter().getCount());
        // the category's name has the row's whole height, not what padding leaves of it
        TextView name = (TextView) like.getChildAt(1).findViewById(R.id.tv_look_like);
        assertShown(name);
        // Comparing against the parent's height catches padding on the parent cutting into the
        // name's height.
        assertEquals(((View) name.getParent()).getHeight(), name.getHeight());
        like.performItemClick(null, 1, 1);
        Intent list = started(activity, ArroudToursimListActivity.class);
        // getIntExtra returns the default 0 if cate_id is missing or not an int, so reading 42
        // shows the extra was put as an int.
        assertEquals(42, list.getIntExtra("cate_id", 0));
    }
}
