/*
 * Drives the group-buy list against scripted replies for selectors, category counts, update data
 * and the Goods/new_goods page query. Helpers build a page of goods and wait either for a number
 * of Goods/new_goods requests or for a number of titles on screen. Each test opens the list and
 * picks a category, sort, district, filter, metro station or travel city. It then checks the next
 * request's parameters and the titles that replace the old rows. Paging follows the reply's count
 * and offset: a further page is asked for at the end of the list only while offset is below count.
 */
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
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.vo.City;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Browsing the group-buy list: a category picked on the category screen opens its list, and a
 * sort or district picked in the filter popups sends the request the list builds; each time the
 * list shows what the stand-in server answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupbuyListActivityTest extends ScreenTest {

    /**
     * Update data of type 1, the category tree: 全部分类 (id 0) has three subcategories and 抽奖 (id 16)
     * has one.
     */
    private static final String CATEGORIES = "[{\"update_type\":1,\"update_data\":{\"categories\":{\"category\":["
            + "{\"category_id\":\"0\",\"category_name\":\"全部分类\",\"subcategory\":["
            + "{\"subcategory_id\":\"0\",\"subcategory_name\":\"全部\"},"
            + "{\"subcategory_id\":\"1\",\"subcategory_name\":\"美食\"},"
            + "{\"subcategory_id\":\"2\",\"subcategory_name\":\"电影\"}]},"
            + "{\"category_id\":\"16\",\"category_name\":\"抽奖\",\"subcategory\":[{\"subcategory_id\":\"16\",\"subcategory_name\":\"抽奖\"}]}]}}}]";

    /**
     * Update data of type 2: two districts and no subway lines. Tests replace the empty subways
     * array when they need stations.
     */
    private static final String DISTRICTS = "[{\"update_type\":2,\"update_data\":{\"districts\":["
            + "{\"district_id\":\"0\",\"district_name\":\"全城\"},"
            + "{\"district_id\":\"31\",\"district_name\":\"朝阳区\"}],\"subways\":[]}}]";

    @Before
    public void setUp() throws Exception {
        // Selector for category 1, giving its filters, its price choices and the sort rules 4, 1
        // and 3 that the sort popup offers.
        answerCached("Selector/getSelectors", "{\"ret\":10000,\"msg\":\"ok\",\"result\":["
                + "{\"id\":\"1\",\"content\":{\"filters\":[\"4\"],\"price\":{\"0\":\"50元以下\"},\"sort_rule\":[\"4\",\"1\",\"3\"]}}]}");
        // Goods counts keyed by category id.
        answerCached("Category/getCateNum", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"1\":\"35\",\"2\":\"8\"}}");
        Session session = Session.get(context);
        // a chosen city that is not the located one, with no stored centre: no location fix is waited for
        session.setCity_id("1");
        session.setCity_lat("");
        session.setCity_lng("");
    }

    /**
     * One page holding every goods: count and offset both equal the number of titles, so no
     * further page is due.
     */
    private void goods(String... titles) throws Exception {
        page(titles.length, titles.length, titles);
    }

    /**
     * Scripts a Goods/new_goods page. count is the total, and offset is how many goods are loaded
     * once this page is in. Goods get ids from 700 upwards, the given short titles, and products
     * 店0, 店1 and so on.
     */
    private void page(int count, int offset, String... titles) throws Exception {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < titles.length; i++) {
            list.append(i == 0 ? "" : ",").append("{\"goods_id\":\"").append(700 + i)
                    .append("\",\"short_title\":\"").append(titles[i]).append("\",\"product\":\"店").append(i)
                    .append("\",\"price\":\"59\",\"value\":\"99\"}");
        }
        answerCached("Goods/new_goods", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"count\":\"" + count
                + "\",\"offset\":\"" + offset + "\",\"page_size\":\"20\",\"goods_list\":[" + list + "]}}");
    }

    private void waitForGoodsRequests(int count) throws Exception {
        // Counts every request made to Goods/new_goods, whatever its parameters.
        waitFor(() -> sentTo("Goods/new_goods").size() >= count);
    }

    private List<String> titles(GroupbuyListActivity list) {
        // Title texts of the rows now in the pull-to-refresh list.
        return texts(((PullToRefreshListView) list.findViewById(R.id.ptr_lv)).getRefreshableView(), R.id.tv_title);
    }

    private void waitForTitles(GroupbuyListActivity list, int count) throws Exception {
        // Waits for an exact count, so a test also sees that old rows were replaced rather than
        // appended to.
        waitFor(() -> titles(list).size() == count);
    }

    private GroupbuyListActivity openList(Intent intent) throws Exception {
        GroupbuyListActivity list = Robolectric.buildActivity(GroupbuyListActivity.class, intent).setup().get();
        // Waits for the first page request and for the progress view to disappear, so the first
        // page is on screen before the test goes on.
        waitForGoodsRequests(1);
        waitFor(() -> list.findViewById(R.id.layout_progress).getVisibility() != View.VISIBLE);
        return list;
    }

    private ListView popupList(int listId) {
        PopupWindow popup = shadowOf((Application) context).getLatestPopupWindow();
        // The popup must be showing when its list is taken, so a tap that opened nothing fails
        // here.
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView().findViewById(listId);
    }

    @Test
    public void aCategoryPickedOpensItsGoodsAndASortPickedReordersThem() throws Exception {
        answerCached("Update/updateData", "{\"ret\":10000,\"msg\":\"ok\",\"result\":" + CATEGORIES + "}");
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        ListView categoryList = (ListView) categories.findViewById(R.id.listview_category);
        waitFor(() -> categoryList.getAdapter().getCount() > 0);
        // rows: 全部分类, 美食, 电影, 抽奖
        assertEquals(4, categoryList.getAdapter().getCount());
        // Row 1 is 美食, and its id 1 becomes the cate_id extra.
        shadowOf(categoryList).performItemClick(1);
        Intent open = shadowOf(categories).getNextStartedActivity();
        assertEquals(GroupbuyListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("cate_id", -1));

        goods("川味火锅", "日式烤肉");
        GroupbuyListActivity list = openList(open);
        // The first request asks for category 1 in the session's city 1, starting at offset 0.
        JSONObject first = sentTo("Goods/new_goods").get(0);
        assertEquals("1", first.getString("category"));
        assertEquals("1", first.getString("city_id"));
        assertEquals("0", first.getString("offset"));
        assertEquals("[川味火锅, 日式烤肉]", titles(list).toString());

        // The next reply is scripted before the tap, so the reordered request receives it.
        goods("人均最低的小吃");
        // Earlier requests are counted so the new request's index is known.
        int sentBefore = sentTo("Goods/new_goods").size();
        list.findViewById(R.id.layout_sort).performClick();
        ListView sorts = popupList(R.id.lv_sort);
        // the category's sort rules: 4, 1, 3
        assertEquals(3, sorts.getAdapter().getCount());
        // Row 2 is the third rule, 3, which is sent as order.
        shadowOf(sorts).performItemClick(2);
        waitForGoodsRequests(sentBefore + 1);
        waitForTitles(list, 1);
        JSONObject sorted = sentTo("Goods/new_goods").get(sentBefore);
        assertEquals("3", sorted.getString("order"));
        // The category stays the same across the sort.
        assertEquals("1", sorted.getString("category"));
        assertEquals("[人均最低的小吃]", titles(list).toString());
    }

    @Test
    public void aDistrictPickedNarrowsTheList() throws Exception {
        answerCached("Update/updateData", "{\"ret\":10000,\"msg\":\"ok\",\"result\":" + DISTRICTS + "}");
        goods("全城火锅", "全城烧烤");
        Intent intent = new Intent(context, GroupbuyListActivity.class);
        intent.putExtra("cate_id", 1);
        GroupbuyListActivity list = openList(intent);
        assertEquals("[全城火锅, 全城烧烤]", titles(list).toString());

        goods("朝阳火锅");
        int sentBefore = sentTo("Goods/new_goods").size();
        list.findViewById(R.id.layout_district).performClick();
        ListView districts = popupList(R.id.lv_first);
        // Row 1 is 朝阳区, id 31; no zone under it is picked, so zone_id is 0.
        shadowOf(districts).performItemClick(1);
        waitForGoodsRequests(sentBefore + 1);
        waitForTitles(list, 1);
        JSONObject sent = sentTo("Goods/new_goods").get(sentBefore);
        assertEquals("31", sent.getString("district_id"));
        assertEquals("0", sent.getString("zone_id"));
        assertEquals("[朝阳火锅]", titles(list).toString());
        // The district button takes the name of the picked district.
        assertEquals("朝阳区", textOf(list, R.id.bt_filter_district));
    }

    @Test
    public void theNextPageIsLoadedAtTheEndOfTheList() throws Exception {
        answerCached("Update/updateData", "{\"ret\":10000,\"msg\":\"ok\",\"result\":" + DISTRICTS + "}");
        // 3 goods of 4: one more page to come
        page(4, 3, "第一", "第二", "第三");
        Intent intent = new Intent(context, GroupbuyListActivity.class);
        intent.putExtra("cate_id", 1);
        GroupbuyListActivity list = openList(intent);
        assertEquals(3, titles(list).size());

        // The second page adds one goods, and offset reaches the total of 4.
        page(4, 4, "第四");
        int sentBefore = sentTo("Goods/new_goods").size();
        PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.ptr_lv);
        ListView lv = ptr.getRefreshableView();
        // the list reports its last row on screen
        ptr.onScroll(lv, 0, lv.getCount(), lv.getCount());
        waitForGoodsRequests(sentBefore + 1);
        waitForTitles(list, 4);
        // The next page starts where the first ended, at offset 3.
        assertEquals("3", sentTo("Goods/new_goods").get(sentBefore).getString("offset"));
        assertEquals("[第一, 第二, 第三, 第四]", titles(list).toString());

        // with every goods loaded, reaching the end again asks for nothing
        ptr.onScroll(lv, 0, lv.getCount(), lv.getCount());
        // Lets any pending request go out before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sentBefore + 1, sentTo("Goods/new_goods").size());
    }

    @Test
    public void theLotteryListIsLoadedAfreshOnReturnAfterASecondPage() throws Exception {
        answerCached("Update/updateData", "{\"ret\":10000,\"msg\":\"ok\",\"result\":" + CATEGORIES + "}");
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        ListView categoryList = (ListView) categories.findViewById(R.id.listview_category);
        waitFor(() -> categoryList.getAdapter().getCount() > 0);
        // Row 3 is 抽奖, id 16.
        shadowOf(categoryList).performItemClick(3);
        Intent open = shadowOf(categories).getNextStartedActivity();
        assertEquals(16, open.getIntExtra("cate_id", -1));

        page(4, 3, "一等奖", "二等奖", "三等奖");
        ActivityController<GroupbuyListActivity> screen = Robolectric.buildActivity(GroupbuyListActivity.class, open).setup();
        GroupbuyListActivity list = screen.get();
        waitForTitles(list, 3);
        page(4, 4, "四等奖");
        PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.ptr_lv);
        // The same end-of-list scroll loads page two, so the list holds four rows before the
        // screen is paused.
        ptr.onScroll(ptr.getRefreshableView(), 0, ptr.getRefreshableView().getCount(), ptr.getRefreshableView().getCount());
        waitForTitles(list, 4);

        // back on the list, the first page is asked for and shown again
        page(4, 3, "一等奖", "二等奖", "三等奖");
        int sentBefore = sentTo("Goods/new_goods").size();
        // Pausing and resuming makes the lottery list ask again from offset 0, dropping the second
        // page.
        screen.pause().resume();
        waitForGoodsRequests(sentBefore + 1);
        waitForTitles(list, 3);
        assertEquals("0", sentTo("Goods/new_goods").get(sentBefore).getString("offset"));
        // In this category each row shows 【抽奖】 followed by the product, not the short title.
        assertEquals("[【抽奖】店0, 【抽奖】店1, 【抽奖】店2]", titles(list).toString());
    }

    @Test
    public void aTravelCityPickedLoadsTheGoodsAroundIt() throws Exception {
        // Adds a 旅游 subcategory with id 300 after 电影, so it becomes row 3 and 抽奖 moves one row
        // down.
        answerCached("Update/updateData", "{\"ret\":10000,\"msg\":\"ok\",\"result\":" + CATEGORIES.replace(
                "{\"subcategory_id\":\"2\",\"subcategory_name\":\"电影\"}",
                "{\"subcategory_id\":\"2\",\"subcategory_name\":\"电影\"},{\"subcategory_id\":\"300\",\"subcategory_name\":\"旅游\"}") + "}");
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        ListView categoryList = (ListView) categories.findViewById(R.id.listview_category);
        waitFor(() -> categoryList.getAdapter().getCount() > 0);
        shadowOf(categoryList).performItemClick(3);
        Intent open = shadowOf(categories).getNextStartedActivity();
        assertEquals(300, open.getIntExtra("cate_id", -1));
        goods("北京一日游");
        GroupbuyListActivity list = openList(open);

        // Tapping the title opens city switching and waits for a result.
        list.findViewById(R.id.title_tv).performClick();
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(SwitchCityActivity.class.getName(), pick.getComponent().getClassName());
        // as the switch-city screen keeps the city picked
        Session.get(context).setSelectTravelCity(new Gson().fromJson(
                "{\"city_id\":\"7\",\"name\":\"三亚\",\"centerx\":\"109.5\",\"centery\":\"18.25\"}", City.class));
        goods("蜈支洲岛");
        int sentBefore = sentTo("Goods/new_goods").size();
        // Returning RESULT_OK makes the list reload for the travel city kept in the session.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, null);
        waitForGoodsRequests(sentBefore + 1);
        JSONObject sent = sentTo("Goods/new_goods").get(sentBefore);
        assertEquals("7", sent.getString("city_id"));
        assertEquals("18.25", sent.getString("lat"));
        // centery 18.25 goes out as lat and centerx 109.5 as lng.
        assertEquals("109.5", sent.getString("lng"));
    }

    @Test
    public void aTapOnTheListsHeaderOpensNothing() throws Exception {
        answerCached("Update/updateData", "{\"ret\":10000,\"msg\":\"ok\",\"result\":" + DISTRICTS + "}");
        goods("烤鸭");
        Intent intent = new Intent(context, GroupbuyListActivity.class);
        intent.putExtra("cate_id", 1);
        GroupbuyListActivity list = openList(intent);
        waitForTitles(list, 1);
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.ptr_lv)).getRefreshableView();
        // Position 0 is the list's header, which opens nothing.
        shadowOf(lv).performItemClick(0);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aFilterPickedSendsItsChoices() throws Exception {
        // with no categories known yet the list starts under 全部分类 (0), whose selector is used
        answer("Selector/getSelectors", "{\"ret\":10000,\"msg\":\"ok\",\"result\":[{\"id\":\"0\",\"content\":"
                + "{\"filters\":[\"voucher\",\"price_range\"],\"price\":{\"100\":\"50-100元\",\"50\":\"50元以下\"},\"sort_rule\":[\"4\"]}}]}");
        goods("全部火锅");
        Intent intent = new Intent(context, GroupbuyListActivity.class);
        intent.putExtra("cate_id", 1);
        GroupbuyListActivity list = openList(intent);

        goods("代金券火锅");
        int sentBefore = sentTo("Goods/new_goods").size();
        list.findViewById(R.id.layout_filter).performClick();
        View popup = shadowOf((Application) context).getLatestPopupWindow().getContentView();
        // only the selector's filters are offered
        assertEquals(View.VISIBLE, popup.findViewById(R.id.layout_voucher).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.layout_appointment).getVisibility());
        android.widget.GridView prices = (android.widget.GridView) popup.findViewById(R.id.gv_price);
        // 不限, then the prices by their ids: 50, 100
        assertEquals(3, prices.getAdapter().getCount());
        ((android.widget.CheckBox) popup.findViewById(R.id.cb_voucher)).setChecked(true);
        // Position 2 is the 100 price, which is sent as price_range.
        shadowOf(prices).performItemClick(2);
        popup.findViewById(R.id.bt_done).performClick();

        waitForGoodsRequests(sentBefore + 1);
        waitForTitles(list, 1);
        JSONObject sent = sentTo("Goods/new_goods").get(sentBefore);
        // The checked voucher box goes out as 1, and booking, which is not offered here, goes out
        // as 0.
        assertEquals("1", sent.getString("voucher"));
        assertEquals("0", sent.getString("booking"));
        assertEquals("100", sent.getString("price_range"));
        assertEquals("[代金券火锅]", titles(list).toString());
    }

    @Test
    public void aMetroStationPickedNarrowsTheListWhoseGoodsOpenTheirDetail() throws Exception {
        answer("Update/updateData", "{\"ret\":10000,\"msg\":\"ok\",\"result\":" + DISTRICTS.replace("\"subways\":[]",
                "\"subways\":[{\"line_id\":\"1\",\"line_name\":\"1号线\",\"stations\":[{\"zhan_id\":\"0\",\"zhan_name\":\"全部\"},"
                        + "{\"zhan_id\":\"101\",\"zhan_name\":\"国贸\"}]}]") + "}");
        goods("全城火锅");
        Intent intent = new Intent(context, GroupbuyListActivity.class);
        intent.putExtra("cate_id", 1);
        GroupbuyListActivity list = openList(intent);

        goods("国贸火锅");
        int sentBefore = sentTo("Goods/new_goods").size();
        list.findViewById(R.id.layout_district).performClick();
        View popup = shadowOf((Application) context).getLatestPopupWindow().getContentView();
        // In subway mode, lv_first lists the lines and lv_sub lists the stations of the picked
        // line.
        popup.findViewById(R.id.ctv_subway).performClick();
        // the lines, then the picked line's stations
        shadowOf((ListView) popup.findViewById(R.id.lv_first)).performItemClick(0);
        ListView stations = (ListView) popup.findViewById(R.id.lv_sub);
        assertEquals(2, stations.getAdapter().getCount());
        shadowOf(stations).performItemClick(1);
        waitForGoodsRequests(sentBefore + 1);
        waitForTitles(list, 1);
        JSONObject sent = sentTo("Goods/new_goods").get(sentBefore);
        assertEquals("1", sent.getString("subway"));
        assertEquals("1", sent.getString("line"));
        assertEquals("101", sent.getString("station"));
        // A station pick sends district_id 0.
        assertEquals("0", sent.getString("district_id"));
        assertEquals("[国贸火锅]", titles(list).toString());
        assertEquals("国贸", textOf(list, R.id.bt_filter_district));

        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.ptr_lv)).getRefreshableView();
        int row = 0;
        // Rows with no item, such as headers, are skipped to reach the first goods row.
        while (lv.getAdapter().getItem(row) == null) {
            row++;
        }
        shadowOf(lv).performItemClick(row);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the whole goods object as a serializable extra, not just its id.
        assertEquals("国贸火锅", ((NormalGoods) detail.getSerializableExtra("myGoods")).getShort_title());
    }
}
