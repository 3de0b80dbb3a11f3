/*
 * Tests the nearby map and the list screen it opens. A shared setup stores one city as both the
 * chosen and the located city, so requests go out around its centre. Each test queues answers,
 * builds the map with a category extra or none, waits for the first request and checks the
 * parameters sent. It then checks the card and marker shown for each shop and the intents that
 * open shop pages, goods and the list. sentParams counts requests across the whole test, so a
 * reload after a new category or a marker tap is read at index 1 or 2.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.google.gson.Gson;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.vo.City;
import com.welrolio.groupurchasing.vo.updatedata.FoodGoods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The nearby map: shops around the located position come from the server, get numbered markers and
 * cards with their distances, and the list button shows them as a list; a tapped marker shows its
 * shop, whose page and goods open, and the shops around it load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NearByMapActivityTest extends ScreenTest {

    /**
     * Saving the same city as selected and located makes the map search around its centre: centery
     * 39.908 goes out as lat and centerx 116.397 as lng.
     */
    private City beijing() {
        Session session = Session.get(context);
        City city = new Gson().fromJson("{\"city_id\":\"2419\",\"name\":\"北京\",\"centerx\":\"116.397\",\"centery\":\"39.908\"}", City.class);
        session.saveSelectCity(city);
        session.saveLocationCity(city);
        return city;
    }

    /**
     * Two shops in this order: the first 1223 m away, shown as "1.2 km", the second 280 m away,
     * shown as "280 m"; both the answer and the city are in place before any activity is built.
     */
    private void twoShops() throws Exception {
        answer("Goods/new_goods", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"fd_list\":["
                + "{\"fd_id\":\"31\",\"fd_name\":\"望京小馆\",\"lat\":\"39.919\",\"lng\":\"116.397\",\"distance\":\"1223\",\"score\":\"4.5\","
                + "\"goods_list\":[{\"product\":\"双人套餐\",\"price\":\"59\",\"value\":\"98\",\"bought\":\"120\"}]},"
                + "{\"fd_id\":\"32\",\"fd_name\":\"胡同面馆\",\"lat\":\"39.910\",\"lng\":\"116.399\",\"distance\":\"280\",\"score\":\"4\","
                + "\"goods_list\":[{\"product\":\"炸酱面\",\"price\":\"18\",\"value\":\"25\",\"bought\":\"40\"}]}]}}");
        beijing();
    }

    @Test
    public void nearbyShopsAreMarkedAndListed() throws Exception {
        twoShops();
        Intent intent = new Intent(context, NearByMapActivity.class)
                .putExtra(NearByMapActivity.EXTRA_CATEGORY_ID, "1").putExtra(NearByMapActivity.EXTRA_CATEGORY_NAME, "美食");
        // is_map "1" in the request marks it as the map's load.
        NearByMapActivity activity = Robolectric.buildActivity(NearByMapActivity.class, intent).setup().get();
        await(1);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Goods/new_goods", appRequests(server).get(0).url());
        assertEquals("39.908", sentParams(0).getString("lat"));
        assertEquals("116.397", sentParams(0).getString("lng"));
        assertEquals("1", sentParams(0).getString("is_map"));

        assertEquals("美食", textOf(activity, R.id.category_tv));
        assertEquals("望京小馆", textOf(activity, R.id.shop_titleTv));
        // The card shows the first shop: 1223 m becomes kilometres with one decimal, 1.2 km.
        assertEquals("1.2 km", textOf(activity, R.id.distance_tv));
        // One pager card per shop, two here.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertShown(activity.findViewById(R.id.pager).findViewById(R.id.item_shop_name_tv), activity.findViewById(R.id.shop_titleTv));
        List<Marker> markers = ((MapView) activity.findViewById(R.id.map)).getMap().getMapScreenMarkers();
        // Markers carry a 1-based number as their object, so "2" belongs to the second shop at
        // latitude 39.910, and exactly one marker may hold it.
        int numbered = 0;
        for (Marker marker : markers) {
            if ("2".equals(marker.getObject())) {
                assertEquals(39.910, marker.getPosition().latitude, 1e-6);
                numbered++;
            }
        }
        assertEquals(1, numbered);

        // The list button hands the loaded shops to NearbyMapListActivity, which is built from
        // that intent and must list both.
        activity.findViewById(R.id.list_img).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NearbyMapListActivity.class.getName(), next.getComponent().getClassName());
        NearbyMapListActivity list = Robolectric.buildActivity(NearbyMapListActivity.class, next).setup().get();
        ListView lv = list.findViewById(R.id.shop_goods_lv);
        assertEquals(2, lv.getAdapter().getCount());
        // Row 1 is the second shop; under a kilometre the distance stays in metres, 280 m.
        android.view.View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("胡同面馆", textOf(row, R.id.tv_business_title));
        assertEquals("280 m", textOf(row, R.id.tv_business_distance));
    }

    @Test
    public void theCinemaCategoryShowsNearbyCinemas() throws Exception {
        // Category "29" makes the map ask the cinema endpoint instead of the goods one; each item
        // becomes a shop on the map.
        answer("ApiIndex/v1cinemasBy", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"count\":1,\"items\":["
                + "{\"cinemaId\":\"77\",\"cinemaName\":\"东方影城\",\"latitude\":\"39.915\",\"longitude\":\"116.401\","
                + "\"distance\":\"860\",\"buyType\":\"0\",\"grade\":\"4\",\"restScheduleCount\":5,\"lowestPrice\":35,\"districtName\":\"王府井\",\"address\":\"王府井大街1号\"}]}}");
        beijing();
        Intent intent = new Intent(context, NearByMapActivity.class)
                .putExtra(NearByMapActivity.EXTRA_CATEGORY_ID, "29").putExtra(NearByMapActivity.EXTRA_CATEGORY_NAME, "电影");
        NearByMapActivity activity = Robolectric.buildActivity(NearByMapActivity.class, intent).setup().get();
        await(1);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/ApiIndex/v1cinemasBy", appRequests(server).get(0).url());
        assertEquals("东方影城", textOf(activity, R.id.shop_titleTv));
        // 860 is below 1000, so the distance stays in metres.
        assertEquals("860 m", textOf(activity, R.id.distance_tv));

        activity.findViewById(R.id.list_img).performClick();
        NearbyMapListActivity list = Robolectric.buildActivity(NearbyMapListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView lv = list.findViewById(R.id.shop_goods_lv);
        assertEquals(1, lv.getAdapter().getCount());
        // A tapped cinema row opens the cinema detail screen with the Cinema object as a
        // serializable extra.
        shadowOf(lv).performItemClick(0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("77", ((com.welrolio.groupurchasing.entity.movie.Cinema) detail.getSerializableExtra("cinema")).getCinemaId());
    }

    @Test
    public void anotherCategoryReloadsAroundTheSamePoint() throws Exception {
        // No shops come back, so the later list tap has nothing to show.
        answer("Goods/new_goods", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"fd_list\":[]}}");
        answer("Update/updateData", "{\"ret\":10000,\"msg\":\"\",\"result\":[{\"update_type\":1,\"update_data\":{\"categories\":"
                + "{\"category\":[{\"category_id\":\"0\",\"category_name\":\"全部分类\",\"is_map\":\"1\",\"subcategory\":["
                + "{\"subcategory_id\":\"0\",\"subcategory_name\":\"全部\",\"is_map\":\"1\"},"
                + "{\"subcategory_id\":\"1\",\"subcategory_name\":\"美食\",\"is_map\":\"1\"},"
                + "{\"subcategory_id\":\"2\",\"subcategory_name\":\"丽人\",\"is_map\":\"0\"},"
                + "{\"subcategory_id\":\"29\",\"subcategory_name\":\"电影\",\"is_map\":\"1\"}]}]}}}]}");
        // a cached answer carries its cache key and time
        answer("Update/updateData.headers", "key: updateData\nwebtime: 1700000000");
        // No category extra: the map starts on the whole category and sends category "0".
        beijing();
        NearByMapActivity activity = Robolectric.buildActivity(NearByMapActivity.class,
                new Intent(context, NearByMapActivity.class)).setup().get();
        await(1);
        assertEquals("全部分类", textOf(activity, R.id.category_tv));
        assertEquals("0", sentParams(0).getString("category"));

        // Opening the category picker sends the second request, for the category data, and shows
        // the result in a popup window.
        activity.findViewById(R.id.near_by_category_layout).performClick();
        await(2);
        ListView categories = shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.lv_first);
        // the whole category, then the subcategories shown on the map
        assertEquals(3, categories.getAdapter().getCount());
        // Item 1 is the subcategory with id "1"; picking it renames the title and reloads at once.
        shadowOf(categories).performItemClick(1);
        assertEquals("美食", textOf(activity, R.id.category_tv));
        await(3);
        // The third request, index 2, is the reload: category "1" around the same lat as before.
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Goods/new_goods", appRequests(server).get(2).url());
        assertEquals("1", sentParams(2).getString("category"));
        assertEquals("39.908", sentParams(2).getString("lat"));

        // no shops around: the list has nothing to show
        activity.findViewById(R.id.list_img).performClick();
        // With no shops loaded, the list button only shows a toast and starts nothing.
        assertEquals("请先获取周边数据", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aKeywordFromTheSearchScreenMarksTheShopsFound() throws Exception {
        // The initial load finds nothing, so any shop shown later must come from the search.
        answer("Goods/new_goods", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"fd_list\":[]}}");
        answer("Search/search", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"result_type\":1,\"list_type\":3,\"fd_list\":["
                + "{\"fd_id\":\"41\",\"fd_name\":\"老火锅\",\"lat\":\"39.912\",\"lng\":\"116.402\",\"distance\":\"650\",\"score\":\"4\","
                + "\"goods_list\":[{\"goods_id\":\"501\",\"product\":\"火锅双人餐\",\"price\":\"98\",\"images\":[]}]}]}}");
        beijing();
        NearByMapActivity activity = Robolectric.buildActivity(NearByMapActivity.class,
                new Intent(context, NearByMapActivity.class)).setup().get();
        await(1);
        // The search box opens the search screen with a flag asking it to return a keyword.
        activity.findViewById(R.id.search_view).performClick();
        Intent toSearch = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity_7_50.class.getName(), toSearch.getComponent().getClassName());
        assertEquals(true, toSearch.getBooleanExtra("extra_is_get_keyword", false));
        // the search screen hands back the keyword
        shadowOf(activity).receiveResult(toSearch, Activity.RESULT_OK, new Intent().putExtra("extra_keyword", "火锅"));
        // The returned keyword starts a search around the city centre, sent as latitude rather
        // than lat; the one shop found fills the card, 650 m away.
        await(2);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Search/search", appRequests(server).get(1).url());
        assertEquals("火锅", sentParams(1).getString("keyword"));
        assertEquals("39.908", sentParams(1).getString("latitude"));
        assertEquals("老火锅", textOf(activity, R.id.shop_titleTv));
        assertEquals("650 m", textOf(activity, R.id.distance_tv));
    }

    @Test
    public void theListShowsAShopsOtherGoodsAndOpensThem() throws Exception {
        // One shop with three goods, so its row shows two and offers the rest.
        answer("Goods/new_goods", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"fd_list\":["
                + "{\"fd_id\":\"31\",\"fd_name\":\"望京小馆\",\"lat\":\"39.919\",\"lng\":\"116.397\",\"distance\":\"1223\",\"goods_list\":["
                + "{\"goods_id\":\"701\",\"product\":\"双人套餐\",\"price\":\"59\"},{\"goods_id\":\"702\",\"product\":\"四人套餐\",\"price\":\"99\"},"
                + "{\"goods_id\":\"703\",\"product\":\"烤鸭\",\"price\":\"128\"}]}]}}");
        beijing();
        NearByMapActivity map = Robolectric.buildActivity(NearByMapActivity.class, new Intent(context, NearByMapActivity.class)
                .putExtra(NearByMapActivity.EXTRA_CATEGORY_ID, "1").putExtra(NearByMapActivity.EXTRA_CATEGORY_NAME, "美食")).setup().get();
        await(1);
        map.findViewById(R.id.list_img).performClick();
        NearbyMapListActivity list = Robolectric.buildActivity(NearbyMapListActivity.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
        ListView lv = list.findViewById(R.id.shop_goods_lv);
        // getView with no recycled row binds row 0 from scratch.
        android.view.View row = lv.getAdapter().getView(0, null, lv);
        android.view.ViewGroup goods = row.findViewById(R.id.layout_business_child);
        assertEquals(2, goods.getChildCount());
        // Three goods less the two shown leaves one, the count in the load-more label.
        assertEquals("查看其余1个团购", textOf(row, R.id.tv_business_load_more));

        // the shop's other goods unfold
        row.findViewById(R.id.layout_load_more).performClick();
        // The row is bound again with itself as the recycled view, as the list would after the
        // tap; it must now hold all three goods and hide the load-more link.
        row = lv.getAdapter().getView(0, row, lv);
        goods = row.findViewById(R.id.layout_business_child);
        assertEquals(3, goods.getChildCount());
        assertEquals(android.view.View.GONE, row.findViewById(R.id.layout_load_more).getVisibility());

        // Child 2 is the third good; the detail receives the shop id and the good itself.
        goods.getChildAt(2).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("31", detail.getStringExtra("fd_id"));
        assertEquals("烤鸭", ((com.welrolio.groupurchasing.vo.updatedata.FoodGoods) detail.getSerializableExtra("myGoods")).getProduct());

        // The row's shop header opens the shop page with the same id.
        row.findViewById(R.id.layout_business_item_first).performClick();
        Intent shop = shadowOf(list).getNextStartedActivity();
        assertEquals(BranchDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("31", shop.getStringExtra("fd_id"));
    }

    @Test
    public void aTappedMarkerShowsItsShopWhoseGoodsAndPageOpenAndShopsAroundItLoad() throws Exception {
        twoShops();
        NearByMapActivity activity = Robolectric.buildActivity(NearByMapActivity.class, new Intent(context, NearByMapActivity.class)
                .putExtra(NearByMapActivity.EXTRA_CATEGORY_ID, "1").putExtra(NearByMapActivity.EXTRA_CATEGORY_NAME, "美食")).setup().get();
        await(1);
        // The marker is picked by its 1-based number, so "2" is the second shop.
        Marker second = null;
        for (Marker marker : ((MapView) activity.findViewById(R.id.map)).getMap().getMapScreenMarkers()) {
            if ("2".equals(marker.getObject())) {
                second = marker;
            }
        }
        // what the map does when the marker is tapped
        activity.onMarkerClick(second);
        // Marker "2" moves the pager to position 1, because pages count from 0.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("胡同面馆", textOf(activity, R.id.shop_titleTv));

        // The card title opens the shop page, passing the shop's fd_id as the address_id extra.
        activity.findViewById(R.id.shop_titleTv).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(BranchDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("32", shop.getStringExtra("address_id"));
        ListView goods = activity.findViewById(R.id.good_list_content);
        // The goods list under the card holds the tapped shop's goods, so item 0 is its only good.
        shadowOf(goods).performItemClick(0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("32", detail.getStringExtra("fd_id"));
        assertEquals("炸酱面", ((FoodGoods) detail.getSerializableExtra("myGoods")).getProduct());

        // The second request is the load around the tapped marker: its latitude 39.910 is sent as
        // "39.91", with the trailing zero gone, and its longitude 116.399 unchanged.
        await(2);
        assertEquals("39.91", sentParams(1).getString("lat"));
        assertEquals("116.399", sentParams(1).getString("lng"));
    }
}
