/*
 * Tests five promotion screens against the server's default answers, with some tests queuing their
 * own answers first. Each test builds an activity, waits for its load, flattens the window's text
 * with shownText and looks for bracketed entries. It then checks the parameters of the last
 * request sent to the endpoint. Clicks are followed to the next started activity, which is built
 * into the next screen when its content matters. Paging tests answer the second page before
 * driving a scroll or pull, then check the offset sent and what is shown. The city is set in the
 * session before every test.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.melnodex.widget.pulltorefresh.library.PulltorefreshStickyListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.vo.updatedata.MyGoods;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Today's picks (from the my tab), a floor advert and a special (both opened from home banners),
 * and the mall's theme list with a theme's detail, from the stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionListsTest extends ScreenTest {

    @Before
    public void chooseCity() {
        // The picks screen sends this city id as city_id, which the first test asserts.
        Session.get(context).setCity_id("2419");
    }

    @Test
    public void theMyTabOpensTodaysPicksWithTheDayAndItsGoods() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv3).performClick(); // 我的
        await(1);
        // The rl_tuijian row must be shown once the tab's single awaited request has loaded.
        assertTrue(main.findViewById(R.id.rl_tuijian).isShown());
        main.findViewById(R.id.rl_tuijian).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The click can start several activities, so intents without a component or of another
        // class are skipped until the picks screen's intent comes up.
        while (open.getComponent() == null
                || !open.getComponent().getClassName().equals(TodayRecommendActivity.class.getName())) {
            open = shadowOf(main).getNextStartedActivity();
        }
        // Counting first lets the wait cover only the picks screen's own load.
        int before = appRequests(server).size();
        Activity picks = Robolectric.buildActivity(TodayRecommendActivity.class, open).setup().get();
        await(before + 1);
        String shown = shownText(picks.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[12月17日]") && shown.contains("[精选早餐]") && shown.contains("[温泉门票]"));
        // The price must appear as one ¥12 entry; a separate ¥ text before it would read [¥][¥12]
        // and fail.
        assertTrue(shown, shown.contains("[¥12]") && !shown.contains("[¥][¥12]"));
        assertEquals("2419", lastSentTo("UserRecommend/dailyRecommendUserInfo").getString("city_id"));
    }

    @Test
    public void floorAdvertShowsItsFloorsAndOpensAGoods() throws Exception {
        Activity floor = Robolectric.buildActivity(FloorAdvertActivity.class,
                new Intent().putExtra("advert_id", "12")).setup().get();
        await(1);
        String shown = shownText(floor.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[美食楼层]") && shown.contains("[一楼 火锅]") && shown.contains("[麻辣火锅]"));
        JSONObject params = lastSentTo("Advert/buildingGoods");
        assertEquals("12", params.getString("advert_id"));
        // The first page is asked from offset 0.
        assertEquals("0", params.getString("offset"));

        ListView rows = ((PulltorefreshStickyListView) floor.findViewById(R.id.list)).getRefreshableView();
        // Position 1 is the first goods because position 0 is the picture header; no view is
        // passed, only the position.
        rows.performItemClick(null, 1, 1); // the first goods, below the picture
        Intent open = shadowOf(floor).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), open.getComponent().getClassName());
        // 310 is the first goods id in the default floor answer.
        assertEquals("310", ((MyGoods) open.getSerializableExtra("myGoods")).getGoods_id());
    }

    @Test
    public void aFloorAdvertsNextPageJoinsFloorsOfTheSameNameThatHaveNoGoods() throws Exception {
        // Placeholders are filled in order: goods_id, product, short_title.
        String goods = "[{\"goods_id\":\"%s\",\"product\":\"%s\",\"short_title\":\"%s\",\"price\":\"88\",\"bought\":\"1\"}]";
        // First page: count 3 and offset 1, with goods for floor one and none for floor two.
        answer("Advert/buildingGoods", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"title\":\"美食楼层\",\"count\":3,\"offset\":1,"
                + "\"floor_list\":[{\"floor_name\":\"一楼 火锅\",\"goods_list\":" + String.format(goods, "310", "麻辣火锅", "麻辣火锅")
                + "},{\"floor_name\":\"二楼 烤肉\"}]}}");
        Activity floor = Robolectric.buildActivity(FloorAdvertActivity.class,
                new Intent().putExtra("advert_id", "12")).setup().get();
        await(1);
        // The second page is queued before the scroll: floor one now has no goods, and floor two
        // has one.
        answer("Advert/buildingGoods", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"title\":\"美食楼层\",\"count\":3,\"offset\":3,"
                + "\"floor_list\":[{\"floor_name\":\"一楼 火锅\"},{\"floor_name\":\"二楼 烤肉\",\"goods_list\":"
                + String.format(goods, "311", "韩式烤肉", "韩式烤肉") + "}]}}");
        PulltorefreshStickyListView pull = (PulltorefreshStickyListView) floor.findViewById(R.id.list);
        ListView rows = pull.getRefreshableView();
        // Reports every row as visible, which the list takes as having reached its last row.
        pull.onScroll(rows, 0, rows.getCount(), rows.getCount()); // the list stops at its last row
        // Going idle at the end is what triggers the next-page load.
        pull.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(2);
        // The next page is asked from offset 1, the offset the first answer returned.
        assertEquals("1", lastSentTo("Advert/buildingGoods").getString("offset"));
        String shown = shownText(floor.getWindow().getDecorView());
        // Both goods must show, so a second page's floor with the same name as a loaded floor must
        // not push out that floor's goods.
        assertTrue(shown, shown.contains("[麻辣火锅]") && shown.contains("[韩式烤肉]"));
    }

    @Test
    public void specialShowsItsTitleAndGoods() throws Exception {
        Activity special = Robolectric.buildActivity(WelroLioSpecialListActivity.class,
                new Intent().putExtra("advert_id", "11")).setup().get();
        await(1);
        String shown = shownText(special.getWindow().getDecorView());
        // 1.5Km is the distance text from the default special answer.
        assertTrue(shown, shown.contains("[冬季暖身专题]") && shown.contains("[羊肉汤锅]") && shown.contains("[1.5Km]"));
        assertEquals("11", lastSentTo("Advert/themeContent").getString("advert_id"));
    }

    @Test
    public void themeListOpensTheThemesDetail() throws Exception {
        Activity themes = Robolectric.buildActivity(ThemeListActivity.class,
                new Intent().putExtra("city_id", "2419")).setup().get();
        await(1);
        String shown = shownText(themes.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[主题专场]") && shown.contains("[年货节]") && shown.contains("[坚果礼盒]"));

        ListView list = ((PullToRefreshListView) themes.findViewById(R.id.ptr_lv_theme)).getRefreshableView();
        // findViewById returns the first matching view, so this clicks the first theme's picture.
        list.findViewById(R.id.iv_theme).performClick();
        Intent open = shadowOf(themes).getNextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(ThemeDetailActivity.class, open).setup().get();
        // The count is cumulative: the list's request plus the detail's.
        await(2);
        shown = shownText(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[年货一站购齐]") && shown.contains("[坚果礼盒]"));
        // theme_id 7 comes from the clicked theme.
        assertEquals("7", lastSentTo("Shopping/themeDetail").getString("theme_id"));
    }

    /**
     * Goods template with an empty images array; the id and product are filled in.
     */
    private static final String GOODS = "{\"goods_id\":\"%s\",\"product\":\"%s\",\"price\":\"59\",\"value\":\"89\",\"images\":[]}";

    @Test
    public void aThemeRowReusedForAThemeWithoutGoodsShowsNoGoods() throws Exception {
        // Theme 7 has one goods, while theme 8 has no goods_list key at all.
        answer("Shopping/themeList", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"theme_list\":["
                + "{\"theme_id\":\"7\",\"title\":\"年货节\",\"goods_list\":[" + String.format(GOODS, "330", "坚果礼盒") + "]},"
                + "{\"theme_id\":\"8\",\"title\":\"新品\"}]}}");
        Activity themes = Robolectric.buildActivity(ThemeListActivity.class,
                new Intent().putExtra("city_id", "2419")).setup().get();
        await(1);
        ListView list = ((PullToRefreshListView) themes.findViewById(R.id.ptr_lv_theme)).getRefreshableView();
        // Builds theme 7's row fresh, then binds theme 8 into that same row as convertView, as a
        // scrolling list would.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        View reused = list.getAdapter().getView(list.getHeaderViewsCount() + 1, row, list);
        // The reused row must drop theme 7's goods, leaving its horizontal list's adapter empty.
        assertEquals(0, ((AdapterView<?>) reused.findViewById(R.id.hlv_theme_products)).getAdapter().getCount());
    }

    @Test
    public void aThemesNextPageIsAddedOnce() throws Exception {
        // goods_total "2" with one goods on the first page, so a second page is needed.
        answer("Shopping/themeDetail", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"title\":\"年货节\",\"goods_total\":\"2\","
                + "\"goods_list\":[" + String.format(GOODS, "330", "坚果礼盒") + "]}}");
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class,
                new Intent().putExtra("city_id", "2419").putExtra("theme_id", "7")).setup().get();
        await(1);
        answer("Shopping/themeDetail", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"title\":\"年货节\",\"goods_total\":\"2\","
                + "\"goods_list\":[" + String.format(GOODS, "331", "腊肠") + "]}}");
        PullToRefreshListView pull = (PullToRefreshListView) detail.findViewById(R.id.ptr_lv_theme_goods);
        // Calls the pull-up handler directly in place of a gesture.
        detail.onPullUpToRefresh(pull);
        await(2);
        // Offset 1 equals the number of goods already loaded.
        assertEquals("1", lastSentTo("Shopping/themeDetail").getString("offset"));
        ListView list = pull.getRefreshableView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // Binding the same position into the same row again must not add the page's goods twice,
        // so the grid stays at two.
        row = list.getAdapter().getView(list.getHeaderViewsCount(), row, list);
        assertEquals(2, ((AdapterView<?>) row.findViewById(R.id.gv_theme_goods)).getAdapter().getCount());
    }
}
