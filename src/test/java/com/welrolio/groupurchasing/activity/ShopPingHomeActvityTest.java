package com.welrolio.groupurchasing.activity;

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
 * from the stand-in, and a category or a flash-sale tile opens its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopPingHomeActvityTest extends MallTest {

    private String text(ShopPingHomeActvity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theSectionsFillFromTheServerAndOpenTheirLists() throws Exception {
        Session.get(context).setCity_id("5");
        ShopPingHomeActvity activity = Robolectric.buildActivity(ShopPingHomeActvity.class).setup().get();
        assertEquals("5", awaitSent("Shopping/categoryList", 1).get(0).getString("city_id"));
        awaitSent("Shopping/homeThemeList", 1);

        // the sale ends 93600 s after the server's now: one day and two hours
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1", text(activity, R.id.day_tv));
        assertEquals("01:59:5", text(activity, R.id.count_down_tv).substring(0, 7));
        assertEquals("¥45", text(activity, R.id.pic_tv2));
        assertEquals("毛巾", text(activity, R.id.hot_goods_name2));
        assertEquals("¥ 55", text(activity, R.id.to_day_goods_new_price3));
        LinearLayout themes = (LinearLayout) activity.findViewById(R.id.theme_list);
        assertEquals(1, themes.getChildCount());
        assertEquals("年货节", ((TextView) themes.getChildAt(0).findViewById(R.id.theme_title_name1)).getText().toString());

        GridView sorts = (GridView) activity.findViewById(R.id.sort_tab_gv);
        assertEquals(2, sorts.getAdapter().getCount());
        sorts.performItemClick(sorts.getAdapter().getView(1, null, sorts), 1, 1);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopPingSortGoodsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("12", list.getStringExtra("category"));
        assertEquals("数码", list.getStringExtra("titleName"));

        activity.findViewById(R.id.flash_sale_fl3).performClick();
        Intent sale = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlashSaleGoodsActivity.class.getName(), sale.getComponent().getClassName());
        assertEquals("73", sale.getStringExtra("goods_id"));
    }
}
