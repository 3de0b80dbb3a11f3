/*
 * Checks the search result screen against canned "Search/search" answers built by result(). It
 * covers the parameters of each request, the rows shown, opening a goods, and how the category,
 * district and zone, and sort popups each send a new search. A filter search starts again from
 * offset "0" and keeps the filters picked before. Requests are read back by index through
 * sentParams, so each await count matches the number of searches made so far in the test. answer
 * is called before the action whose request should receive it.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.vo.City;
import com.welrolio.groupurchasing.vo.updatedata.MyGoods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The search results: in the located city they wait for its address; a row opens its goods, and a
 * category picked in the filter searches again within it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchResultActivityTest extends ScreenTest {

    /**
     * The common answer with an empty zone_info, for tests that never open the district popup.
     */
    private static String result(String goods) {
        return result(goods, "");
    }

    /**
     * Wraps the given goods JSON in a successful reply (ret 10000) with two categories, ids "0"
     * and "1", and the given districts. Its offset 20 is what the next page sends, as the last
     * test checks.
     */
    private static String result(String goods, String zones) {
        return "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"result_type\":1,\"list_type\":1,\"offset\":20,\"page_size\":20,"
                + "\"total\":1,\"goods_list\":[" + goods + "],\"category_info\":[{\"category_id\":\"0\",\"category_name\":\"全部\"},"
                + "{\"category_id\":\"1\",\"category_name\":\"美食\"}],\"zone_info\":[" + zones + "]}}";
    }

    /**
     * Position getHeaderViewsCount() is the first goods row, because the pull-to-refresh list puts
     * its own header views before the data rows.
     */
    private String firstTitle(ListView list) {
        return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_title))
                .getText().toString();
    }

    @Test
    public void aResultOpensItsGoodsAndACategoryNarrowsTheSearch() throws Exception {
        // in the located city the search waits for a fresh fix and its address
        locatedInBeijing();
        // The same city is saved as both selected and located, which is the case where the search
        // waits for a fresh fix and sends its coordinates.
        City beijing = new Gson().fromJson("{\"city_id\":\"2419\",\"name\":\"北京\"}", City.class);
        Session.get(context).saveSelectCity(beijing);
        Session.get(context).saveLocationCity(beijing);
        answer("Search/search", result("{\"goods_id\":\"501\",\"goods_type\":\"1\",\"short_title\":\"重庆老火锅双人餐\",\"price\":\"98\",\"images\":[]}"));
        Intent intent = new Intent(context, SearchResultActivity.class).putExtra("searchContent", "火锅");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        // Waits until one "Search/search" request has been recorded; its parameters then carry the
        // latitude of the fix and the address label is filled.
        awaitSent("Search/search", 1);
        assertEquals("火锅", sentParams(0).getString("keyword"));
        assertEquals("39.9087", sentParams(0).getString("latitude"));
        assertEquals("北京市东城区东华门街道天安门", textOf(activity, R.id.select_address_tv));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.searchResultListView)).getRefreshableView();
        assertEquals("重庆老火锅双人餐", firstTitle(list));

        // the first row opens its goods
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", ((MyGoods) detail.getSerializableExtra("myGoods")).getGoods_id());

        // A new answer is set before the category pick, so the second search lists different goods
        // and the list can be seen to change.
        answer("Search/search", result("{\"goods_id\":\"601\",\"goods_type\":\"1\",\"short_title\":\"火锅底料礼盒\",\"price\":\"30\"}"));
        activity.findViewById(R.id.categoryRelativeLayout).performClick();
        PopupWindow popup = shadowOf((Application) context).getLatestPopupWindow();
        ListView categories = (ListView) popup.getContentView().findViewById(R.id.categorySearchListView);
        // Position 1 is the second entry of category_info, id "1"; its name becomes the button
        // text.
        shadowOf(categories).performItemClick(1);
        await(2);
        assertEquals("1", sentParams(1).getString("category"));
        assertEquals("火锅", sentParams(1).getString("keyword"));
        assertEquals("0", sentParams(1).getString("offset"));
        assertEquals("美食", textOf(activity, R.id.categoryButton));
        assertEquals("火锅底料礼盒", firstTitle(list));
    }
    @Test
    public void aZoneAndASortPickedSearchAgain() throws Exception {
        // A chosen city other than the located one with no stored centre, so the search does not
        // wait for a location fix.
        Session.get(context).setCity_id("1");
        Session.get(context).setCity_lat("");
        // Two districts: id "0" with no zones and id "31" with one zone, "311".
        answer("Search/search", result("{\"goods_id\":\"501\",\"goods_type\":\"1\",\"short_title\":\"重庆老火锅双人餐\",\"price\":\"98\"}",
                "{\"district_id\":\"0\",\"district_name\":\"全城\",\"zone_list\":[]},{\"district_id\":\"31\",\"district_name\":\"朝阳区\","
                        + "\"zone_list\":[{\"zone_id\":\"311\",\"zone_name\":\"三里屯\"}]}"));
        Intent intent = new Intent(context, SearchResultActivity.class).putExtra("searchContent", "火锅");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        await(1);

        // a district with zones waits for its zone
        activity.findViewById(R.id.districtRelativeLayout).performClick();
        View popup = shadowOf((Application) context).getLatestPopupWindow().getContentView();
        // Picking district 31 fills the second list with its single zone; the request count still
        // being one shows that a district with zones does not search on its own.
        shadowOf((ListView) popup.findViewById(R.id.lv_first)).performItemClick(1);
        ListView zones = (ListView) popup.findViewById(R.id.lv_sub);
        assertEquals(1, zones.getAdapter().getCount());
        assertEquals(1, appRequests(server).size());
        // Only the zone pick searches, sending the district and zone ids from offset "0"; the
        // button shows the district's name.
        shadowOf(zones).performItemClick(0);
        await(2);
        assertEquals("31", sentParams(1).getString("district_id"));
        assertEquals("311", sentParams(1).getString("zone_id"));
        assertEquals("0", sentParams(1).getString("offset"));
        assertEquals("朝阳区", textOf(activity, R.id.districtButton));

        activity.findViewById(R.id.sortTypeRelativeLayout).performClick();
        popup = shadowOf((Application) context).getLatestPopupWindow().getContentView();
        // Position 4 of the sort popup sends sort_type "3" and keeps the zone picked earlier in
        // the request.
        shadowOf((ListView) popup.findViewById(R.id.categorySearchListView)).performItemClick(4);
        await(3);
        assertEquals("3", sentParams(2).getString("sort_type"));
        assertEquals("311", sentParams(2).getString("zone_id"));
        assertEquals("价格最低", textOf(activity, R.id.sortTypeButton));
    }

    @Test
    public void aSortPickedAfterTheNextPageSearchesFromTheFirstPage() throws Exception {
        Session.get(context).setCity_id("1");
        Session.get(context).setCity_lat("");
        answer("Search/search", result("{\"goods_id\":\"501\",\"goods_type\":\"1\",\"short_title\":\"重庆老火锅双人餐\",\"price\":\"98\"}"));
        Intent intent = new Intent(context, SearchResultActivity.class).putExtra("searchContent", "火锅");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        await(1);
        // Calling the scroll callback directly loads the next page; its offset "20" is the one the
        // previous answer returned.
        activity.onLastItemVisible();
        await(2);
        assertEquals("20", sentParams(1).getString("offset"));

        activity.findViewById(R.id.sortTypeRelativeLayout).performClick();
        View popup = shadowOf((Application) context).getLatestPopupWindow().getContentView();
        // The sort pick after that page sends offset "0", so a new sort restarts from the first
        // page instead of continuing from 20.
        shadowOf((ListView) popup.findViewById(R.id.categorySearchListView)).performItemClick(4);
        await(3);
        assertEquals("3", sentParams(2).getString("sort_type"));
        assertEquals("0", sentParams(2).getString("offset"));
    }
}
