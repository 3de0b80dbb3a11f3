package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.vo.updatedata.MyGoods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The search results: a row opens its goods, and a category picked in the filter searches again within it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchResultActivityTest extends ScreenTest {

    private static String result(String goods) {
        return "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"result_type\":1,\"list_type\":1,\"offset\":20,\"page_size\":20,"
                + "\"total\":1,\"goods_list\":[" + goods + "],\"category_info\":[{\"category_id\":\"0\",\"category_name\":\"全部\"},"
                + "{\"category_id\":\"1\",\"category_name\":\"美食\"}],\"zone_info\":[]}}";
    }

    private String firstTitle(ListView list) {
        return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_title))
                .getText().toString();
    }

    @Test
    public void aResultOpensItsGoodsAndACategoryNarrowsTheSearch() throws Exception {
        // a chosen city that is not the located one, with no stored centre: no location fix is waited for
        Session.get(context).setCity_id("1");
        Session.get(context).setCity_lat("");
        answer("Search/search", result("{\"goods_id\":\"501\",\"goods_type\":\"1\",\"short_title\":\"重庆老火锅双人餐\",\"price\":\"98\",\"images\":[]}"));
        Intent intent = new Intent(context, SearchResultActivity.class).putExtra("searchContent", "火锅");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        await(1);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.searchResultListView)).getRefreshableView();
        assertEquals("重庆老火锅双人餐", firstTitle(list));

        // the first row opens its goods
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", ((MyGoods) detail.getSerializableExtra("myGoods")).getGoods_id());

        answer("Search/search", result("{\"goods_id\":\"601\",\"goods_type\":\"1\",\"short_title\":\"火锅底料礼盒\",\"price\":\"30\"}"));
        activity.findViewById(R.id.categoryRelativeLayout).performClick();
        PopupWindow popup = shadowOf((Application) context).getLatestPopupWindow();
        ListView categories = (ListView) popup.getContentView().findViewById(R.id.categorySearchListView);
        shadowOf(categories).performItemClick(1);
        await(2);
        assertEquals("1", sentParams(1).getString("category"));
        assertEquals("火锅", sentParams(1).getString("keyword"));
        assertEquals("0", sentParams(1).getString("offset"));
        assertEquals("美食", ((TextView) activity.findViewById(R.id.categoryButton)).getText().toString());
        assertEquals("火锅底料礼盒", firstTitle(list));
    }
}
