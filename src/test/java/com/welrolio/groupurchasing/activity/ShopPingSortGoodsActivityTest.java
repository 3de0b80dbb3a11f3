/*
 * Tests a mall category's goods screen against canned goods-list answers. Each list change sends
 * another goods-list request, so the nth request is read at index n-1. The order starts from the
 * orderl extra, and each tap on the price sort sends a new order code. A toggle shows the same
 * goods in a grid whose cells open goods details. The category picker's result re-requests the
 * list and retitles the screen. Goods with no images still render their title, and a failed first
 * page puts a no-goods tip in the progress view.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshGridView;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A mall category's goods: listed from the stand-in, sorted by price on a tap, shown as a grid,
 * and re-listed for the sub-category picked in the category picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopPingSortGoodsActivityTest extends MallTest {

    /**
     * Every list, sort, filter and retry on this screen sends a request to this path.
     */
    private static final String LIST = "Shopping/goodsList";

    @Test
    public void goodsAreListedSortedAndFilteredByThePickedCategory() throws Exception {
        Session.get(context).setCity_id("5");
        // orderl is sent as the request's "order"; goods_id is empty and subCategoryID is true for
        // this category.
        Intent intent = new Intent(context, ShopPingSortGoodsActivity.class).putExtra("category", "12")
                .putExtra("titleName", "数码").putExtra("orderl", "4").putExtra("goods_id", "")
                .putExtra("subCategoryID", true);
        ShopPingSortGoodsActivity activity = Robolectric.buildActivity(ShopPingSortGoodsActivity.class, intent).setup().get();
        JSONObject first = awaitSent(LIST, 1).get(0);
        assertEquals("12", first.getString("category"));
        assertEquals("4", first.getString("order"));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ptr_sv_shopping_sort_goods_list)).getRefreshableView();
        // The pull-to-refresh list adds header and footer views to its adapter, so these are
        // subtracted to count only the 4 goods in the default answer.
        assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Adapter positions include the header views, so the second goods sits at the header count
        // plus one.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("毛巾", ((TextView) row.findViewById(R.id.goods_title_tv)).getText().toString());

        // price: lowest first, then highest first
        activity.findViewById(R.id.price_sort_rl).performClick();
        // The order codes go from 4 at start to 3 after the first tap and 6 after the second.
        assertEquals("3", awaitSent(LIST, 2).get(1).getString("order"));
        activity.findViewById(R.id.price_sort_rl).performClick();
        assertEquals("6", awaitSent(LIST, 3).get(2).getString("order"));

        activity.findViewById(R.id.shoping_list_style_rl).performClick();
        GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.ptr_sv_shopping_sort_goods_grid)).getRefreshableView();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ptr_sv_shopping_sort_goods_grid).getVisibility());
        // The grid has no header views, so its adapter holds exactly the 4 goods and position 2
        // maps straight to goods "83".
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("83", detail.getStringExtra("goods_id"));

        // the filter opens the category picker on this category; its pick lists that category
        activity.findViewById(R.id.right_map).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllShopPingSortActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("12", picker.getStringExtra("category"));
        // A result code of 1 carrying a new category, title and orderl sends a fourth request for
        // category "122" and changes the title.
        shadowOf(activity).receiveResult(picker, 1, new Intent().putExtra("category", "122")
                .putExtra("titleName", "耳机").putExtra("orderl", "4"));
        assertEquals("122", awaitSent(LIST, 4).get(3).getString("category"));
        assertEquals("耳机", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void goodsWithoutImagesAreListedAndGridded() throws Exception {
        // This goods has an empty images array; both the row and the grid cell must still show its
        // title.
        answer(LIST, "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"count\":\"1\",\"offset\":\"0\",\"goods_list\":"
                + "[{\"goods_id\":\"91\",\"product\":\"茶杯\",\"price\":\"19\",\"value\":\"29\",\"images\":[]}]}}");
        Intent intent = new Intent(context, ShopPingSortGoodsActivity.class).putExtra("category", "3")
                .putExtra("titleName", "热门商品").putExtra("orderl", "2").putExtra("goods_id", "");
        ShopPingSortGoodsActivity activity = Robolectric.buildActivity(ShopPingSortGoodsActivity.class, intent).setup().get();
        awaitSent(LIST, 1);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ptr_sv_shopping_sort_goods_list)).getRefreshableView();
        // The only goods sits right after the header views.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("茶杯", ((TextView) row.findViewById(R.id.goods_title_tv)).getText().toString());
        activity.findViewById(R.id.shoping_list_style_rl).performClick();
        GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.ptr_sv_shopping_sort_goods_grid)).getRefreshableView();
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("茶杯", ((TextView) cell.findViewById(R.id.goods_title_tv)).getText().toString());
    }

    @Test
    public void aFailedFirstPageSaysThereAreNoGoods() throws Exception {
        // An error ret on the first page leaves the list empty.
        answer(LIST, "{\"ret\":30001,\"msg\":\"服务暂不可用\"}");
        Intent intent = new Intent(context, ShopPingSortGoodsActivity.class).putExtra("category", "3")
                .putExtra("titleName", "热门商品").putExtra("orderl", "2").putExtra("goods_id", "");
        ShopPingSortGoodsActivity activity = Robolectric.buildActivity(ShopPingSortGoodsActivity.class, intent).setup().get();
        // Here orderl "2" is sent as the first request's order.
        assertEquals("2", awaitSent(LIST, 1).get(0).getString("order"));
        View empty = activity.findViewById(R.id.progressBarView);
        // The failure text is shown in the tip inside progressBarView rather than in a list row.
        assertEquals("没有商品列表", ((TextView) empty.findViewById(R.id.tipTextView)).getText().toString());
    }
}
