/*
 * Fills the mall home from canned answers for its category, flash-sale, hot-goods, new-goods and
 * theme requests. The first test checks that the category request carries the session's city and
 * the flash sale's countdown. It also checks the formats of the prices and the views built for the
 * themes. Each tile, category, theme and the search button starts its screen with the ids the
 * tests expect.
 */
package com.welrolio.groupurchasing.activity;

import static com.welrolio.groupurchasing.activity.ScreenTest.assertShown;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The mall's home: the flash sale counts down, the categories, hot goods, new goods and themes come
 * from the stand-in, and a category or a flash-sale tile opens its list; the goods tiles, themes and
 * search open theirs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopPingHomeActvityTest extends MallTest {

    /**
     * Reads the text of a TextView by id; each call looks the view up again.
     */
    private String text(ShopPingHomeActvity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theSectionsFillFromTheServerAndOpenTheirLists() throws Exception {
        Session.get(context).setCity_id("5");
        ShopPingHomeActvity activity = Robolectric.buildActivity(ShopPingHomeActvity.class).setup().get();
        // Waiting for the theme request as well ensures the last section to load has been
        // requested before the views are checked.
        assertEquals("5", awaitSent("Shopping/categoryList", 1).get(0).getString("city_id"));
        awaitSent("Shopping/homeThemeList", 1);

        // the sale ends 93600 s after the server's now: one day and two hours
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1", text(activity, R.id.day_tv));
        assertEquals("01:59:5", text(activity, R.id.count_down_tv).substring(0, 7));
        // The prices use different formats: the flash-sale tile has no space after the currency
        // sign, while today's new goods have one.
        assertEquals("¥45", text(activity, R.id.pic_tv2));
        assertEquals("毛巾", text(activity, R.id.hot_goods_name2));
        assertEquals("¥ 55", text(activity, R.id.to_day_goods_new_price3));
        LinearLayout themes = (LinearLayout) activity.findViewById(R.id.theme_list);
        // The answer holds one theme, so theme_list gets exactly one child view.
        assertEquals(1, themes.getChildCount());
        assertEquals("年货节", ((TextView) themes.getChildAt(0).findViewById(R.id.theme_title_name1)).getText().toString());

        GridView sorts = (GridView) activity.findViewById(R.id.sort_tab_gv);
        assertEquals(2, sorts.getAdapter().getCount());
        // Clicks position 1 with id 1, passing a view built by the adapter; the second category
        // opens the sorted list with its id and name.
        sorts.performItemClick(sorts.getAdapter().getView(1, null, sorts), 1, 1);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopPingSortGoodsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("12", list.getStringExtra("category"));
        assertEquals("数码", list.getStringExtra("titleName"));

        activity.findViewById(R.id.flash_sale_fl3).performClick();
        Intent sale = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlashSaleGoodsActivity.class.getName(), sale.getComponent().getClassName());
        // The third flash-sale tile opens the flash-sale goods screen for goods "73".
        assertEquals("73", sale.getStringExtra("goods_id"));
    }

    @Test
    public void theGoodsTilesAndThemesOpenTheirScreens() throws Exception {
        Session.get(context).setCity_id("5");
        ShopPingHomeActvity activity = Robolectric.buildActivity(ShopPingHomeActvity.class).setup().get();
        awaitSent("Shopping/homeThemeList", 1);
        // Both later sections are awaited so that every tile clicked below already has its data.
        awaitSent("Shopping/newGoodsList", 1);

        activity.findViewById(R.id.hot_goods_ll2).performClick();
        Intent hot = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals("82", hot.getStringExtra("goods_id"));
        assertEquals("毛巾", hot.getStringExtra("product"));
        // A hot-goods tile passes its goods id, product name and goods_type "2" to the detail
        // screen.
        assertEquals("2", hot.getStringExtra("goods_type"));

        // a new goods opens today's new goods with it first
        activity.findViewById(R.id.to_day_new_goods_ll2).performClick();
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopPingSortGoodsActivity.class.getName(), news.getComponent().getClassName());
        // New goods open the sorted list under category "999", with the tapped goods' id so it can
        // be shown first.
        assertEquals("999", news.getStringExtra("category"));
        assertEquals("92", news.getStringExtra("goods_id"));

        activity.findViewById(R.id.all_hot_goods_ll).performClick();
        Intent allHot = shadowOf(activity).getNextStartedActivity();
        assertEquals("热门商品", allHot.getStringExtra("titleName"));
        // The all-hot link opens the sorted list titled for hot goods with orderl "2".
        assertEquals("2", allHot.getStringExtra("orderl"));

        android.view.View theme = ((LinearLayout) activity.findViewById(R.id.theme_list)).getChildAt(0);
        theme.findViewById(R.id.theme_tltle_fl1).performClick();
        Intent themeDetail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), themeDetail.getComponent().getClassName());
        // The theme's title opens its detail with theme_id "5".
        assertEquals("5", themeDetail.getStringExtra("theme_id"));
        android.widget.AdapterView<?> themeGoods = theme.findViewById(R.id.home_theme_list1);
        // the tile shows its price under its picture and name
        assertShown(themeGoods.getChildAt(0).findViewById(R.id.goods_new_price));
        // An item click needs no view here; position 0 of the theme's goods opens goods "95".
        themeGoods.performItemClick(null, 0, 0);
        assertEquals("95", shadowOf(activity).getNextStartedActivity().getStringExtra("goods_id"));
        activity.findViewById(R.id.theme_all_tv).performClick();
        assertEquals(ThemeListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.right_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity_7_50.class.getName(), search.getComponent().getClassName());
        // The search button opens the search screen with category "3".
        assertEquals("3", search.getStringExtra("category"));
    }
}
