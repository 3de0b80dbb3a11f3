/*
 * Drives CateActivity under Robolectric against canned server answers set through ScreenTest
 * helpers. Each test seeds the Session with a city and, where needed, a stored category list,
 * registers answers, builds the activity with an int cate_id extra, and waits for requests before
 * reading the list. The goods helper changes the Goods/new_goods answer between steps, so the
 * title in the first row tells which request filled the list. Clicks on the sub-category grid and
 * the list are checked through the parameters the goods request carried and the Intent the
 * activity starts next.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.vo.updatedata.Category;
import com.welrolio.groupurchasing.vo.updatedata.MyGoods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The food category page: a sub-category picked in its grid lists that sub-category's goods, and a row opens its goods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CateActivityTest extends ScreenTest {

    /**
     * Sets the Goods/new_goods answer to one goods with the given id and title; the first test
     * calls it again mid-way and expects the next request to get the new goods.
     */
    private void goods(String id, String title) throws Exception {
        answerCached("Goods/new_goods", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"count\":\"1\",\"offset\":\"1\",\"page_size\":\"20\","
                + "\"goods_list\":[{\"goods_id\":\"" + id + "\",\"short_title\":\"" + title + "\",\"product\":\"店\",\"price\":\"59\",\"value\":\"99\"}]}}");
    }

    /**
     * Renders the first data row, skipping the list's header views, and returns its tv_title text.
     */
    private String firstTitle(ListView list) {
        return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_title))
                .getText().toString();
    }

    @Test
    public void aSubCategoryListsItsGoodsAndARowOpensOne() throws Exception {
        Session session = Session.get(context);
        session.setCity_id("1");
        session.setCity_lat("");
        session.setCity_lng("");
        // the categories the app keeps from an earlier update; the update answers the districts
        session.setCategoryList(new com.google.gson.Gson().<java.util.ArrayList<Category>>fromJson("[{\"category_id\":\"99\","
                + "\"category_name\":\"美食\",\"subcategory\":[{\"subcategory_id\":\"99\",\"subcategory_name\":\"全部美食\"},"
                + "{\"subcategory_id\":\"101\",\"subcategory_name\":\"火锅\"}]}]",
                new com.google.gson.reflect.TypeToken<java.util.ArrayList<Category>>() { }.getType()));
        answerCached("Update/updateData", "{\"ret\":10000,\"msg\":\"ok\",\"result\":[{\"update_type\":2,\"update_data\":{\"districts\":["
                + "{\"district_id\":\"0\",\"district_name\":\"全城\"}],\"subways\":[]}}]}");
        // Sub-categories 101 and 102 feed the grid; the click below expects the first cell to ask
        // for 101.
        answerCached("Category/getCateSub", "{\"ret\":10000,\"msg\":\"ok\",\"result\":[{\"cate_name\":\"火锅\",\"s_cate_id\":\"101\",\"num\":\"8\"},"
                + "{\"cate_name\":\"烧烤\",\"s_cate_id\":\"102\",\"num\":\"3\"}]}");
        goods("701", "全部美食第一");
        // cate_id is put as an int, 99, the id of the stored category.
        Intent intent = new Intent(context, CateActivity.class).putExtra("cate_id", 99);
        CateActivity activity = Robolectric.buildActivity(CateActivity.class, intent).setup().get();
        // Waits on the requests the screen makes at start before the list is read.
        await(4);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ptr_lv)).getRefreshableView();
        // With no sub-category picked, the goods request names the category itself, 99.
        assertEquals("99", lastSentTo("Goods/new_goods").getString("category"));
        assertEquals("全部美食第一", firstTitle(list));

        goods("702", "川味火锅");
        // Goods requests counted before the click, so exactly one more can be asserted after it.
        int before = sentTo("Goods/new_goods").size();
        GridView grid = (GridView) activity.findViewById(R.id.sgv_second_category);
        // Clicks the first grid cell as the adapter renders it.
        grid.getAdapter().getView(0, null, grid).performClick();
        // Waits for one request beyond all those already seen.
        await(appRequests(server).size() + 1);
        assertEquals(before + 1, sentTo("Goods/new_goods").size());
        assertEquals("101", lastSentTo("Goods/new_goods").getString("category"));
        // A newly picked sub-category starts from offset 0, not from the offset the first page
        // returned.
        assertEquals("0", lastSentTo("Goods/new_goods").getString("offset"));
        assertEquals("川味火锅", firstTitle(list));

        // Clicks the first data row past the headers; the started Intent carries that row's goods
        // as a serializable MyGoods under myGoods.
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("702", ((MyGoods) detail.getSerializableExtra("myGoods")).getGoods_id());
    }

    @Test
    public void aTapOnTheListsHeaderOpensNothing() throws Exception {
        Session.get(context).setCity_id("1");
        goods("701", "全部美食第一");
        Intent intent = new Intent(context, CateActivity.class).putExtra("cate_id", 99);
        CateActivity activity = Robolectric.buildActivity(CateActivity.class, intent).setup().get();
        // Waits for one goods request instead of a total count, since this test answers only the
        // goods.
        awaitSent("Goods/new_goods", 1);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ptr_lv)).getRefreshableView();
        assertEquals("全部美食第一", firstTitle(list));
        // Position 0 falls on the list's header, and the assertion expects that no activity is
        // started.
        shadowOf(list).performItemClick(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aLotteryGoodsWithOneImageIsListed() throws Exception {
        Session session = Session.get(context);
        session.setCity_id("1");
        session.setCategoryList(new com.google.gson.Gson().<java.util.ArrayList<Category>>fromJson("[{\"category_id\":\"16\","
                + "\"category_name\":\"抽奖\",\"subcategory\":[{\"subcategory_id\":\"16\",\"subcategory_name\":\"全部抽奖\"}]}]",
                new com.google.gson.reflect.TypeToken<java.util.ArrayList<Category>>() { }.getType()));
        // One goods with price 0 and a single image; the row title asserted below shows the short
        // title in brackets followed by the product.
        answerCached("Goods/new_goods", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"count\":\"1\",\"offset\":\"1\",\"page_size\":\"20\","
                + "\"goods_list\":[{\"goods_id\":\"801\",\"short_title\":\"抽奖\",\"product\":\"电饭煲\",\"price\":\"0\",\"value\":\"299\","
                + "\"images\":[{\"width\":\"220\",\"height\":\"140\",\"image\":\"http://img.groupbuy.example/801.jpg\"}]}]}}");
        Intent intent = new Intent(context, CateActivity.class).putExtra("cate_id", 16);
        CateActivity activity = Robolectric.buildActivity(CateActivity.class, intent).setup().get();
        awaitSent("Goods/new_goods", 1);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ptr_lv)).getRefreshableView();
        assertEquals("【抽奖】电饭煲", firstTitle(list));
    }
}
