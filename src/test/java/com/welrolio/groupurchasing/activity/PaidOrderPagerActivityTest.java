package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The paid orders: the "all" tab lists what the stand-in answers for the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaidOrderPagerActivityTest {

    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theAllTabListsThePaidOrders() throws Exception {
        OrdersServer.login(context);
        server.answer("Order/orderList", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"offset\":\"1\",\"count\":\"1\",\"orders\":"
                + "[{\"trade_no\":\"T300\",\"otype\":\"1\",\"goods_type\":\"1\",\"goods_id\":\"8\",\"product\":\"单人自助午餐\","
                + "\"total_fee\":\"39.00\",\"amount\":\"1\",\"status\":\"1\",\"feedback\":[]}]}}");
        PaidOrderPagerActivity activity = Robolectric.buildActivity(PaidOrderPagerActivity.class).setup().get();
        server.await(1);

        assertEquals(OrdersServer.API + "Order/orderList", server.url(0));
        assertEquals("1", server.params(0).getString("order_type"));
        assertEquals("42", server.params(0).getString("uid"));
        ListView list = filledList(activity.getWindow().getDecorView());
        View row = UnpaiedOrderListActivityTest.firstRow(list);
        assertEquals("单人自助午餐", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    }

    /** The tab's list that holds rows: the pager keeps the neighbouring tabs' lists too */
    private static ListView filledList(View view) {
        if (view instanceof PullToRefreshListView) {
            ListView list = ((PullToRefreshListView) view).getRefreshableView();
            if (list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()) {
                return list;
            }
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = filledList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
