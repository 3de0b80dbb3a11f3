/*
 * Tests CharacterClassificationActivity, opened with a CategoryBean and a one-item list of beans
 * as extras. Each step sets a new Goods/custom_goods answer whose title marks it, triggers a
 * request, and waits for that title to show in the list. The sent parameters then show which mode
 * asked: type 1 for the category's picked goods and type 2 for nearby ones.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.CategoryBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A featured category from the home page lists its picked goods, and "nearby" asks for the ones
 * around the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CharacterClassificationActivityTest extends ScreenTest {

    /**
     * City 1 is asserted on the first request; the latitude is blanked before any page opens.
     */
    @Before
    public void setUp() throws Exception {
        Session.get(context).setCity_id("1");
        Session.get(context).setCity_lat("");
    }

    /**
     * Overloads ScreenTest's answer to set one goods with the given title as the
     * Goods/custom_goods answer.
     */
    private void answer(String title) throws Exception {
        answer("Goods/custom_goods", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"offset\":20,\"page_size\":20,\"count\":1,"
                + "\"goods_list\":[{\"goods_id\":\"9\",\"short_title\":\"" + title + "\",\"product\":\"店\",\"price\":\"30\",\"value\":\"50\"}]}}");
    }

    /**
     * Waits until expected appears among the tv_title texts, then returns the last title, or null
     * if the list is empty.
     */
    private String shownTitle(CharacterClassificationActivity page, String expected) throws Exception {
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.classificationRefreshListView)).getRefreshableView();
        waitFor(() -> texts(list, R.id.tv_title).contains(expected));
        List<String> titles = texts(list, R.id.tv_title);
        return titles.isEmpty() ? null : titles.get(titles.size() - 1);
    }

    @Test
    public void pickedGoodsAreListedAndNearbyOnesAskedFor() throws Exception {
        // Category 5 with one sub-category, 51, which gives the strip above the list something to
        // show.
        CategoryBean bean = new Gson().fromJson("{\"cate_id\":5,\"cate_name\":\"亲子\",\"cate_type\":2,\"sub_cate\":[{\"id\":\"51\",\"name\":\"摄影\"}]}", CategoryBean.class);
        ArrayList<CategoryBean> beans = new ArrayList<CategoryBean>();
        beans.add(bean);
        Intent intent = new Intent(context, CharacterClassificationActivity.class);
        intent.putExtra("categoryBean", bean);
        intent.putExtra("categoryBeanList", beans);

        answer("亲子乐园门票");
        CharacterClassificationActivity page = Robolectric.buildActivity(CharacterClassificationActivity.class, intent).setup().get();
        assertEquals("亲子乐园门票", shownTitle(page, "亲子乐园门票"));
        // the category's sub-categories stand in the strip above the list
        assertShown(page.findViewById(R.id.subcategoryTextView));
        // The first custom_goods request asks for picked goods, type 1, of category 5 in city 1.
        JSONObject first = sentTo("Goods/custom_goods").get(0);
        assertEquals("5", first.getString("cate_id"));
        assertEquals("1", first.getString("type"));
        assertEquals("1", first.getString("city_id"));

        answer("附近的儿童摄影");
        // The nearby request is picked out below by type 2, and it must start from offset 0.
        page.findViewById(R.id.nearbyButton).performClick();
        assertEquals("附近的儿童摄影", shownTitle(page, "附近的儿童摄影"));
        // the picked goods' reload after the failed location may reach the server after it
        assertEquals("0", lastSentTo("Goods/custom_goods", "type", "2").getString("offset"));

        // "more" opens the drawer of categories, and a picked one is asked for again as picked goods
        page.findViewById(R.id.moreImageView).performClick();
        // performItemClick with the child view at position 0 picks the first category in the
        // drawer's grid.
        GridView categories = page.findViewById(R.id.contentGridView);
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        // Filtering by type 1 finds the latest picked-goods request, the one made after that
        // choice.
        assertEquals("1", lastSentTo("Goods/custom_goods", "type", "1").getString("type"));
    }
}
