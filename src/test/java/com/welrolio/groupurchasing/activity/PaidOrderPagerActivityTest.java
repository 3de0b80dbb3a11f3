/*
 * Exercises the paid-orders pager tab by tab against the test server for uid 42. Each test sets
 * the Order/orderList answer and builds the pager, then calls openTab, which switches the
 * ViewPager and idles until that tab's fragment list holds rows and an orderList request with the
 * tab's order_type has been made. The row actions then checked are buying again, deleting chosen
 * orders in edit mode, opening a comment, opening a logistics detail and showing refund details.
 * Answers are kept per path, so every tab is served the same list, and only the order_type
 * parameter shows which tab asked.
 */
package com.welrolio.groupurchasing.activity;

import static com.welrolio.groupurchasing.activity.ScreenTest.assertShown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.OrderItem;
import com.welrolio.groupurchasing.fragment.PaidOrderAllFragment;
import com.welrolio.groupurchasing.fragment.PaidOrderBackPayFragment;
import com.welrolio.groupurchasing.fragment.PaidOrderExpressdetailFragment;
import com.welrolio.groupurchasing.fragment.PaidOrderUncommentFragment;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The paid orders: each tab lists what the stand-in answers for the user, chosen orders are deleted,
 * and a row opens its comment or its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaidOrderPagerActivityTest {

    /**
     * Serves a fresh copy of the server data for each test and stops it afterwards.
     */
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
        // Several orderList requests arrive at start, but only the first is awaited here.
        server.await(1);

        // the shown tab and the next one ask at once, in either order
        assertEquals("42", server.paramsOf("Order/orderList", "order_type", "1").getString("uid"));
        // Tab 0 is the all-orders fragment, which asks with order_type 1.
        ListView list = openTab(activity, 0, PaidOrderAllFragment.class, "1");
        View row = UnpaiedOrderListActivityTest.firstRow(list);
        assertEquals("单人自助午餐", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aRefusedBuyAgainSaysWhyAndClosesItsSpinner() throws Exception {
        OrdersServer.login(context);
        server.answer("Order/orderList", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"offset\":\"1\",\"count\":\"1\",\"orders\":"
                + "[{\"trade_no\":\"T300\",\"otype\":\"1\",\"goods_type\":\"1\",\"goods_id\":\"8\",\"product\":\"单人自助午餐\","
                + "\"total_fee\":\"39.00\",\"amount\":\"1\",\"status\":\"1\",\"is_cbuy\":\"1\",\"feedback\":[]}]}}");
        // The buy-again check is refused with ret 0 and a message that should reach a toast.
        server.answer("PaySimple/check", "{\"ret\":0,\"msg\":\"库存不足\",\"result\":{}}");
        PaidOrderPagerActivity activity = Robolectric.buildActivity(PaidOrderPagerActivity.class).setup().get();
        ListView list = openTab(activity, 0, PaidOrderAllFragment.class, "1");
        UnpaiedOrderListActivityTest.firstRow(list).findViewById(R.id.bt_purchase_again).performClick();
        server.await("PaySimple/check", 1);
        assertEquals("8", server.paramsOf("PaySimple/check").getString("goods_id"));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // The progress dialog opened for the check must be closed again after the refusal.
        assertFalse(com.melnodex.utils.ShowProgressDialog.isDialogShowing());
    }

    /**
     * Two orders shared by the tab tests. T301 is labelled 退款中 and is the row the refund tab
     * refuses to delete. T302 has goods 9, is_del 1 and one feedback entry with fd_id 9.
     */
    private static final String ORDERS = "{\"ret\":10000,\"msg\":\"\",\"result\":{\"offset\":\"2\",\"count\":\"2\",\"orders\":["
            + "{\"trade_no\":\"T301\",\"otype\":\"1\",\"goods_type\":\"1\",\"goods_id\":\"8\",\"product\":\"单人自助午餐\",\"total_fee\":\"39.00\","
            + "\"amount\":\"1\",\"status\":\"6\",\"is_del\":\"0\",\"trade_type_str\":\"退款中\"},"
            + "{\"trade_no\":\"T302\",\"otype\":\"1\",\"goods_type\":\"1\",\"goods_id\":\"9\",\"product\":\"精品洗车\",\"total_fee\":\"25.00\","
            + "\"amount\":\"1\",\"status\":\"7\",\"is_del\":\"1\",\"ftype\":\"1\",\"trade_type_str\":\"待评价\","
            + "\"feedback\":[{\"fd_id\":\"9\",\"codes\":\"C1\",\"type\":0}]}]}}";

    /** Opens the paid orders on a tab and returns that tab's list once it shows the stand-in's orders */
    private ListView openTab(PaidOrderPagerActivity activity, int tab, Class<?> type, String orderType) throws Exception {
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(tab);
        // At most 300 rounds, each idling the looper and sleeping 20 ms, so about six seconds plus
        // the looper's work before giving up.
        for (int i = 0; i < 300; i++) {
            OrderPayTestSupport.idle();
            // Fragments are matched by type because the pager can hold several created pages; a
            // page counts only once its view exists.
            for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    ListView list = ((PullToRefreshListView) f.getView().findViewById(R.id.list)).getRefreshableView();
                    // Headers and footers of the pull-to-refresh list count as items, so data rows
                    // exist only when the count exceeds both together.
                    if (list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()) {
                        UnpaiedOrderListActivityTest.firstRow(list);
                        // Requiring a request with this tab's order_type ties the rows found to
                        // this tab having asked for its own type.
                        assertTrue(asked(orderType));
                        return list;
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " with orders");
    }

    /**
     * Scans every request the app made, in order, for an orderList whose decrypted order_type
     * matches.
     */
    private boolean asked(String orderType) throws Exception {
        for (int i = 0; i < ScreenTest.appRequests(server.server).size(); i++) {
            if (server.url(i).equals(OrdersServer.API + "Order/orderList") && orderType.equals(server.params(i).getString("order_type"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theRefundTabDeletesTheChosenOrdersButNotOneBeingRefunded() throws Exception {
        OrdersServer.login(context);
        server.answer("Order/orderList", ORDERS);
        server.answer("Order/del_orders", "{\"ret\":10000,\"msg\":\"\",\"result\":\"删除成功\"}");
        PaidOrderPagerActivity activity = Robolectric.buildActivity(PaidOrderPagerActivity.class).setup().get();
        // Tab 2 is the refund fragment, which asks with order_type 4.
        ListView list = openTab(activity, 2, PaidOrderBackPayFragment.class, "4");
        assertShown(activity.findViewById(R.id.right_img));
        // The right image switches on edit mode, which shows the delete button and the list tab
        // strip.
        activity.findViewById(R.id.right_img).performClick();
        Button delete = (Button) activity.findViewById(R.id.deleteAllBT);
        assertShown(delete, activity.findViewById(R.id.pstb_list_tab));
        // Positions are offset by the header count. The first row, T301, is refused with a toast
        // and not counted.
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        assertEquals("退款中的订单不可删除", ShadowToast.getTextOfLatestToast());
        // The second row, T302, is chosen, so the button reads one selected.
        shadowOf(list).performItemClick(list.getHeaderViewsCount() + 1);
        assertEquals("删除（1）", delete.getText().toString());

        // Requests are counted from here so the wait covers both the delete and the reload that
        // follows, before plus 2.
        int before = ScreenTest.appRequests(server.server).size();
        delete.performClick();
        server.await(before + 2);
        JSONObject sent = server.paramsOf("Order/del_orders");
        // Only T302 is posted; is_del goes out as 2 although the row's own is_del is 1.
        assertEquals("T302", sent.getString("orders"));
        assertEquals("2", sent.getString("is_del"));
        assertEquals("42", sent.getString("uid"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // the tab is loaded again
        assertEquals(OrdersServer.API + "Order/orderList", server.url(before + 1));
        // After the delete, request before+1 is the reload with order_type 4, and the button
        // returns to its plain label.
        assertEquals("4", server.params(before + 1).getString("order_type"));
        assertEquals("删除", delete.getText().toString());
    }

    @Test
    public void theUncommentTabOpensTheCommentOfAnOrder() throws Exception {
        OrdersServer.login(context);
        server.answer("Order/orderList", ORDERS);
        PaidOrderPagerActivity activity = Robolectric.buildActivity(PaidOrderPagerActivity.class).setup().get();
        ListView list = openTab(activity, 1, PaidOrderUncommentFragment.class, "5");
        // getChildAt indexes visible views, so the second data row subtracts the first visible
        // position from its list position.
        View row = list.getChildAt(list.getHeaderViewsCount() + 1 - list.getFirstVisiblePosition());
        assertEquals("精品洗车", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        row.findViewById(R.id.bt_comment).performClick();
        // The comment screen is started for a result with trade T302 and goods id 9.
        Intent comment = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CommentActivityNew.class.getName(), comment.getComponent().getClassName());
        assertEquals("T302", comment.getStringExtra(CommentActivityNew.EXTRA_TRADE_NO));
        assertEquals("9", comment.getStringExtra(CommentActivityNew.EXTRA_GOODS_ID));
    }

    @Test
    public void theExpressTabOpensAnOrdersDetailAsALogisticsOrder() throws Exception {
        OrdersServer.login(context);
        // The express tab is served the same orders, with the second row's label changed to 未发货.
        server.answer("Order/orderList", ORDERS.replace("待评价", "未发货"));
        PaidOrderPagerActivity activity = Robolectric.buildActivity(PaidOrderPagerActivity.class).setup().get();
        ListView list = openTab(activity, 3, PaidOrderExpressdetailFragment.class, "6");
        // Clicking T302 opens the detail screen for a result, with orderType order_logistics and
        // the row's OrderItem.
        shadowOf(list).performItemClick(list.getHeaderViewsCount() + 1);
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PaidOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("order_logistics", detail.getStringExtra("orderType"));
        assertEquals("T302", ((OrderItem) detail.getSerializableExtra("orderItem")).getTrade_no());
    }

    @Test
    public void aRefundingOrderShowsItsRefundDetails() throws Exception {
        OrdersServer.login(context);
        server.answer("Order/orderList", ORDERS);
        // With has_refund_info 1, the html of this answer becomes the content extra of
        // WebViewActivity_X5.
        server.answer("TradeRefund/refundInfo", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"status\":\"1\",\"has_refund_info\":\"1\","
                + "\"html\":\"<p>退款处理中</p>\"}}");
        PaidOrderPagerActivity activity = Robolectric.buildActivity(PaidOrderPagerActivity.class).setup().get();
        ListView list = openTab(activity, 2, PaidOrderBackPayFragment.class, "4");
        View row = UnpaiedOrderListActivityTest.firstRow(list);
        // Counting from here, before+1 waits for exactly the refundInfo request the payback button
        // sends for the first row, T301.
        int before = ScreenTest.appRequests(server.server).size();
        row.findViewById(R.id.bt_payback).performClick();
        server.await(before + 1);
        assertEquals("T301", server.paramsOf("TradeRefund/refundInfo").getString("trade_no"));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity_X5.class.getName(), details.getComponent().getClassName());
        assertEquals("<p>退款处理中</p>", details.getStringExtra("content"));
    }
}
