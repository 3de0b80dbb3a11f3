/*
 * Opens HouseAndOutlandTravelActivity with TYPE 1 and to_city 101, follows the domestic list into
 * a package's detail, then switches to the outbound tab. The two helpers read the page the pager
 * currently shows and that page's first data row past any list headers. Domestic requests are
 * checked by index. Outbound ones are matched by path, because the domestic pages' requests can
 * arrive in between.
 */
package com.welrolio.groupurchasing.activity.tourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.melnodex.widget.LazyViewPager;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.travel.HotCountryData;
import com.welrolio.groupurchasing.entity.travel.HotGoods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Domestic travel lists the packages by destination city; the outbound tab loads its own cities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HouseAndOutlandTravelActivityTest extends ScreenTest {

    private ListView shownList(LazyViewPager pager) {
        // Asks the adapter for the page at the current index and unwraps the pull-to-refresh view
        // to reach its ListView.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return ((PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    private Object firstRow(LazyViewPager pager) {
        ListView list = shownList(pager);
        // Position getHeaderViewsCount() is the first data row, because the adapter counts header
        // views ahead of the data.
        return list.getAdapter().getItem(list.getHeaderViewsCount());
    }

    @Test
    public void domesticThenOutboundTravel() throws Exception {
        Session.get(context).setTravelCityId("2419");
        Intent intent = new Intent(context, HouseAndOutlandTravelActivity.class).putExtra("TYPE", 1).putExtra("to_city", "101");
        HouseAndOutlandTravelActivity activity = Robolectric.buildActivity(HouseAndOutlandTravelActivity.class, intent).setup().get();
        await(2);
        // Request 0 goes to getHouseList and carries the to_city extra as a string.
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Travel/getHouseList/", appRequests(server).get(0).url());
        assertEquals("101", sentParams(0).getString("to_city"));
        LazyViewPager house = activity.findViewById(R.id.house_pager);
        assertEquals(1, house.getCurrentItem());
        assertEquals("丽江古城4日", ((HotCountryData) firstRow(house)).getProduct());
        ListView houseList = shownList(house);
        // Clicking the first data row starts GoodsDetailActivity with that package's goods_id,
        // 731.
        houseList.performItemClick(null, houseList.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("731", detail.getStringExtra("goods_id"));

        activity.findViewById(R.id.travel_out_btn).performClick();
        // After the switch, the outbound button is disabled and the domestic content block is
        // gone.
        assertFalse(activity.findViewById(R.id.travel_out_btn).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_house_content).getVisibility());
        // the travel city's outbound cities, then the pages' packages (the domestic pages' may still come between)
        assertEquals("2419", awaitSent("Travel/getOutboundList/", 2).get(0).getString("city_id"));
        LazyViewPager out = activity.findViewById(R.id.out_pager);
        // the server's current city is shown first
        assertEquals(1, out.getCurrentItem());
        // the shown page asks for its own city's packages
        lastSentTo("Travel/getOutboundList/", "city_id", "201");
        await(0);
        assertEquals("东京大阪6日", ((HotGoods) firstRow(out)).getProduct());
    }
}
