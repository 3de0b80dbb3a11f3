/*
 * Follows a flash sale opened with a goods id in the intent. The screen posts Shopping/flashSale
 * with that id, show_type 2 and page 1. It runs a day/hour/minute countdown in a list header,
 * driven by the main looper, and lists the sale's goods. Reaching the end of the list posts the
 * next page and appends its rows. Tapping a goods row starts the detail screen with that row's id,
 * while tapping the header starts nothing.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The flash sale: the tapped goods' sale is asked for, its countdown runs in the list's header and
 * its goods are listed page by page, each opening its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlashSaleGoodsActivityTest extends MallTest {

    @Test
    public void theSaleCountsDownAndListsItsGoods() throws Exception {
        Intent intent = new Intent(context, FlashSaleGoodsActivity.class).putExtra("goods_id", "73");
        FlashSaleGoodsActivity activity = Robolectric.buildActivity(FlashSaleGoodsActivity.class, intent).setup().get();
        // awaitSent waits until this many requests have reached the path and returns their
        // parameters in order; index 0 holds the screen's opening query.
        JSONObject sent = awaitSent("Shopping/flashSale", 1).get(0);
        assertEquals("73", sent.getString("goods_id"));
        assertEquals("2", sent.getString("show_type"));
        assertEquals(1, sent.getInt("page"));

        // 93600 s left: one day, two hours; after a few ticks, 01:59:5x
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ptr_sv_flash_sale_goods_list)).getRefreshableView();
        assertEquals("1", textOf(activity.getWindow().getDecorView(), R.id.day_tv));
        assertEquals("01", textOf(activity.getWindow().getDecorView(), R.id.hour_tv));
        assertEquals("59", textOf(activity.getWindow().getDecorView(), R.id.minute_tv));

        // Header rows come first in the adapter, so goods positions are shifted by the header
        // count, and footers are left out of the total; here three goods remain.
        int header = list.getHeaderViewsCount();
        assertEquals(3, list.getAdapter().getCount() - header - list.getFooterViewsCount());
        // Position header + 1 is the second goods row, whose title and sold share are checked.
        View row = list.getAdapter().getView(header + 1, null, list);
        assertEquals("台灯", textOf(row, R.id.falsh_sale_goods_title_tv));
        assertEquals("已售 80%", textOf(row, R.id.sales_percent_tv));

        // scrolled to the end, the next page is asked for and added
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.ptr_sv_flash_sale_goods_list);
        // onScroll with first visible 0 and visible count equal to the total counts the last row
        // as visible, which starts loading page 2.
        pull.onScroll(list, 0, list.getAdapter().getCount(), list.getAdapter().getCount());
        assertEquals(2, awaitSent("Shopping/flashSale", 2).get(1).getInt("page"));
        // The second page appends three more goods to the first three: 3 + 3 = 6.
        assertEquals(6, list.getAdapter().getCount() - header - list.getFooterViewsCount());

        list.performItemClick(row, header + 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the tapped row's own id, 72, not the sale's 73 from the
        // launching intent.
        assertEquals("72", detail.getStringExtra("goods_id"));
    }

    @Test
    public void tappingTheCountdownHeaderOpensNothing() throws Exception {
        Intent intent = new Intent(context, FlashSaleGoodsActivity.class).putExtra("goods_id", "73");
        FlashSaleGoodsActivity activity = Robolectric.buildActivity(FlashSaleGoodsActivity.class, intent).setup().get();
        awaitSent("Shopping/flashSale", 1);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ptr_sv_flash_sale_goods_list)).getRefreshableView();
        // Position 0 is the countdown header, which has no goods behind it to open.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
