/*
 * Drives ArroudToursimListActivity under Robolectric for travel city 2419 and checks the requests
 * it sends and what it shows. Each test sets the session's travel city and starts the screen with
 * a cate_id extra. It then reads request parameters by their position among the requests sent so
 * far. The before variables hold the request count at a given moment, so indices from before
 * onward point at the requests a later action caused. The tests cover the tab that opens and its
 * first package, a sort choice that rebuilds the pages and keeps the order in the session, and a
 * failed pull-up whose retry keeps the same offset.
 */
package com.welrolio.groupurchasing.activity.tourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.widget.LazyViewPager;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.ConstantValues;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * A nearby-travel category: its tab is opened and lists the category's packages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArroudToursimListActivityTest extends ScreenTest {

    @Test
    public void opensTheTabOfThePickedCategoryWithItsPackages() throws Exception {
        Session.get(context).setTravelCityId("2419");
        Intent intent = new Intent(context, ArroudToursimListActivity.class).putExtra("cate_id", 42);
        ArroudToursimListActivity activity = Robolectric.buildActivity(ArroudToursimListActivity.class, intent).setup().get();
        await(2);
        // Request 0 carries the cate_id from the intent extra; the pager holds two pages and shows
        // the one at index 1.
        assertEquals(42, sentParams(0).getInt("cate_id"));
        LazyViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        await(3);
        // the shown page loads its own category (the pages' requests may reach the server in either order)
        boolean shownPageAsked = false;
        // The loop starts at 1 to skip request 0. optInt is used because a request may lack
        // cate_id, and |= keeps the flag true once any request matches.
        for (int i = 1; i < appRequests(server).size(); i++) {
            shownPageAsked |= sentParams(i).optInt("cate_id") == 42;
        }
        assertTrue(shownPageAsked);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The first data row is indexed past the header views, because a ListView with headers
        // exposes an adapter that counts the headers first.
        assertEquals("九华山庄温泉", ((com.welrolio.groupurchasing.entity.travel.HotGoods) list.getAdapter()
                .getItem(list.getHeaderViewsCount())).getProduct());
    }

    @Test
    public void aNewSortReloadsTheCategoriesAndTheirPackages() throws Exception {
        Session.get(context).setTravelCityId("2419");
        Intent intent = new Intent(context, ArroudToursimListActivity.class).putExtra("cate_id", 41);
        ArroudToursimListActivity activity = Robolectric.buildActivity(ArroudToursimListActivity.class, intent).setup().get();
        await(3);
        TextView sort = activity.findViewById(R.id.tv_sort_name);
        sort.performClick();
        // The sort choices live in a popup, so the list is found through the latest popup window
        // Robolectric recorded.
        ListView choices = shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.lv_sort);
        // the third choice is order 2
        int before = appRequests(server).size();
        shadowOf(choices).performItemClick(2);
        // The label shows the string resource that MAP_SORT holds under key "2", matching the
        // chosen row.
        assertEquals(context.getString(ConstantValues.MAP_SORT.get("2")), sort.getText().toString());
        await(before + 2);
        // sentParams(before) is the first request after the choice: order 2 and offset 0, so the
        // reload starts from the top.
        assertEquals(2, sentParams(before).getInt("order"));
        assertEquals(0, sentParams(before).getInt("offset"));
        // the rebuilt pages ask with the new order
        assertEquals(2, sentParams(before + 1).getInt("order"));
        // The chosen order is kept in the session until the back button, which sets it to 4.
        assertEquals(2, Session.get(context).getOrder());
        activity.findViewById(R.id.iv_back).performClick();
        assertEquals(4, Session.get(context).getOrder());
    }

    @Test
    public void aFailedPullUpAsksForTheSamePackagesAgain() throws Exception {
        Session.get(context).setTravelCityId("2419");
        Intent intent = new Intent(context, ArroudToursimListActivity.class).putExtra("cate_id", 42);
        ArroudToursimListActivity activity = Robolectric.buildActivity(ArroudToursimListActivity.class, intent).setup().get();
        await(3);
        LazyViewPager pager = activity.findViewById(R.id.pager);
        ArroundTravelListFragment page = (ArroundTravelListFragment) pager.getAdapter().instantiateItem(pager, 1);
        PullToRefreshListView list = (PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_list);
        // The recorded getAroundList answer is read from disk so it can be served again after the
        // failing answer.
        File answer = new File(data, "api7.mobile.groupbuy.example/api.php/Travel/getAroundList");
        String packages = FileUtils.readFileToString(answer, "UTF-8");

        // the next packages fail once, then come
        answer("Travel/getAroundList", "{\"ret\":500,\"msg\":\"服务繁忙\"}");
        int before = appRequests(server).size();
        page.onPullUpToRefresh(list);
        await(before + 1);
        // The failed pull-up asks from offset 1.
        assertEquals(1, sentParams(before).getInt("offset"));
        answer("Travel/getAroundList", packages);
        page.onPullUpToRefresh(list);
        await(before + 2);
        // The retry also asks from offset 1, so the failure did not advance the paging offset.
        assertEquals(1, sentParams(before + 1).getInt("offset"));
    }
}
