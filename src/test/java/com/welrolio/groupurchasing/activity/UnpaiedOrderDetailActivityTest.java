/*
 * Robolectric tests for UnpaiedOrderDetailActivity, each starting from one order opened by trade
 * number and order type. The OrdersServer rule holds canned replies by path. The setup answers
 * Order/orderDetail, opens the screen, waits for that first request, then checks the fields it
 * sent and the fields shown. The cancel test expects a second request to Order/cancel_order, a
 * toast and the activity finishing. The pay test answers PaySimple/check and Pay/check before the
 * click, then checks the intent that opens OrderPayActivity.
 */
package com.welrolio.groupurchasing.activity;

import static com.welrolio.groupurchasing.activity.ScreenTest.assertShown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

/**
 * An unpaid order's detail as the unpaid list opens it: cancelling the order, and paying it
 * through the buy and pay checks to the pay screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnpaiedOrderDetailActivityTest {

    /**
     * A JUnit rule, so each test gets its own OrdersServer with its own replies and request log.
     */
    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();
    private UnpaiedOrderDetailActivity activity;

    @Before
    public void open() throws Exception {
        // Log in before the screen is built, since the detail request sends the session's uid,
        // which the test expects to be 42.
        OrdersServer.login(context);
        // In this reply, amount 2 is what orderCountTextView must show, and goods_id 7 is what the
        // pay test expects to be sent to PaySimple/check and handed to the pay screen.
        server.answer("Order/orderDetail", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"trade_no\":\"T100\",\"otype\":\"1\","
                + "\"goods_type\":\"1\",\"goods_id\":\"7\",\"product\":\"双人火锅套餐\",\"price\":\"99.00\",\"total_fee\":\"198.00\","
                + "\"amount\":\"2\",\"status\":\"0\",\"buy_time\":\"2026-12-01 12:00:00\",\"details\":\"<p>锅底一份</p>\"}}");
        // trade_no T100 matches the detail reply, so the request, the screen and the later cancel
        // and pay checks all agree on one order.
        Intent intent = new Intent(context, UnpaiedOrderDetailActivity.class).putExtra("trade_no", "T100").putExtra("otype", "1");
        activity = Robolectric.buildActivity(UnpaiedOrderDetailActivity.class, intent).setup().get();
        // The detail request is the first call, so params(0) holds its body.
        server.await(1);
        assertEquals("T100", server.params(0).getString("trade_no"));
        assertEquals("42", server.params(0).getString("uid"));
        assertEquals("T100", ((TextView) activity.findViewById(R.id.tradeNoTextView)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.orderCountTextView)).getText().toString());
    }

    @Test
    public void cancellingTheOrderClosesTheDetail() throws Exception {
        assertShown(activity.findViewById(R.id.bt_cancel));
        activity.findViewById(R.id.bt_cancel).performClick();
        // Two requests by now: the detail from setup and the cancel from the click.
        server.await(2);
        JSONObject sent = server.paramsOf("Order/cancel_order");
        assertEquals("T100", sent.getString("trade_no"));
        assertEquals("42", sent.getString("uid"));
        assertEquals("成功取消订单", ShadowToast.getTextOfLatestToast());
        // isFinishing is true once finish() has been called, so this shows the screen closes
        // itself after a successful cancel.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payingChecksTheGoodsAndTheOrderThenOpensThePayScreen() throws Exception {
        // Both checks answer ret 10000 with an empty result, the reply under which the test
        // expects the flow to reach the pay screen.
        server.answer("PaySimple/check", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"goods_info\":[]}}");
        server.answer("Pay/check", "{\"ret\":10000,\"msg\":\"\",\"result\":{}}");
        assertShown(activity.findViewById(R.id.bt_pay));
        activity.findViewById(R.id.bt_pay).performClick();
        // Three requests: the detail, then the two checks; paramsOf finds each by path, so their
        // order is not asserted.
        server.await(3);
        assertEquals("7", server.paramsOf("PaySimple/check").getString("goods_id"));
        JSONObject check = server.paramsOf("Pay/check");
        assertEquals("T100", check.getString("trade_no"));

        // getNextStartedActivity removes the intent it returns, so the pay intent is read once and
        // kept.
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("T100", pay.getStringExtra("trade_no_extra"));
        assertEquals("7", pay.getStringExtra("goodsId"));
    }
}
