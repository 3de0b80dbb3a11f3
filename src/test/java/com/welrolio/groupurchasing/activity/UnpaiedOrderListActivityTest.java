/*
 * Robolectric tests for UnpaiedOrderListActivity against the OrdersServer rule, with the user
 * logged in before each test. Both tests build the screen, wait for the list request and lay the
 * pull-to-refresh list out, so they can reach the first row. One test long-presses that row and
 * confirms the dialog, expecting a cancel request for its trade. The other presses the row's own
 * buy button and expects the two pay checks and the pay-screen intent. firstRow and findText are
 * static helpers for reaching views that the tests hold no direct reference to.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The unpaid orders: the list the stand-in answers for the user, deleting one order and paying one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnpaiedOrderListActivityTest {

    /**
     * A fresh rule per test, so request indexes start at 0 in each test.
     */
    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        OrdersServer.login(context);
    }

    @Test
    public void listsTheUsersUnpaidOrdersAndDeletesOneAfterConfirming() throws Exception {
        UnpaiedOrderListActivity activity = Robolectric.buildActivity(UnpaiedOrderListActivity.class).setup().get();
        server.await(1);

        // The first request goes to API plus Order/orderList and carries the user's uid and
        // order_type 0.
        assertEquals(OrdersServer.API + "Order/orderList", server.url(0));
        assertEquals("42", server.params(0).getString("uid"));
        assertEquals("0", server.params(0).getString("order_type"));
        // PullToRefreshListView wraps the real ListView; getRefreshableView gives the one that
        // holds the rows.
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list).getVisibility());
        View row = firstRow(list);
        assertEquals("双人火锅套餐", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        // a long press on the row asks before deleting; confirming cancels that trade
        row.performLongClick();
        // The long press opens a dialog; its confirm button is found by its label in the latest
        // dialog's decor view.
        View ok = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ok.performClick();
        server.await(2);
        // The second request, index 1, is the cancel, carrying the row's trade number and the uid.
        assertEquals(OrdersServer.API + "Order/cancel_order", server.url(1));
        assertEquals("T100", server.params(1).getString("trade_no"));
        assertEquals("42", server.params(1).getString("uid"));
    }

    @Test
    public void payingAnOrderFromTheListChecksItAndOpensThePayScreen() throws Exception {
        UnpaiedOrderListActivity activity = Robolectric.buildActivity(UnpaiedOrderListActivity.class).setup().get();
        server.await(1);
        // Unlike the detail test, no replies are set here for the two checks.
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
        // a single order is paid from its own button; the combined pay bar is for combined orders
        assertFalse(firstRow(list).findViewById(R.id.btn_mutil_buy).isShown());
        firstRow(list).findViewById(R.id.bt_buy).performClick();
        // Three requests: the list, PaySimple/check and Pay/check; here Pay/check also carries
        // goods_id 7 besides the trade number.
        server.await(3);
        assertEquals("7", server.paramsOf("PaySimple/check").getString("goods_id"));
        JSONObject check = server.paramsOf("Pay/check");
        assertEquals("T100", check.getString("trade_no"));
        assertEquals("7", check.getString("goods_id"));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("T100", pay.getStringExtra("trade_no_extra"));
        assertEquals("7", pay.getStringExtra("goodsId"));
    }

    /** Lays the list out as the screen would and returns its first data row */
    static View firstRow(ListView list) {
        // Without a measure and layout pass the ListView creates no child views, so getChildAt
        // would return null; EXACTLY 480 by 1600 gives it room for the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        // layout() is what makes the list add its child views for the visible rows.
        list.layout(0, 0, 480, 1600);
        // getChildAt takes an index among the laid-out children, not an adapter position. Header
        // count minus first visible position gives the first data row's child, e.g. with one
        // header and the list at the top, 1 - 0 = 1.
        return list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, checking a
     * view before its children and the children in index order; Button is a TextView, so a dialog
     * button is found by its label.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Only a ViewGroup has children to search; other non-matching views end this branch.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view in the tree shows exactly this text; the caller then fails on the
        // click.
        return null;
    }
}
