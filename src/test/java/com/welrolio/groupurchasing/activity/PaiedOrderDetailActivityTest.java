/*
 * Logs in, queues answers for the code-list and refund-info calls, then opens the paid-order
 * detail screen with an OrderItem parsed from JSON as its "orderItem" extra. After three requests,
 * the test checks that the order-detail and refund-info calls carried the trade number and that
 * the detail call also carried the logged-in uid. It then checks that the product name and refund
 * button are shown. Clicking refund must send a refund check and start ApplyRefundActivity, with
 * the returned form HTML as its "html" extra.
 */
package com.welrolio.groupurchasing.activity;

import static com.welrolio.groupurchasing.activity.ScreenTest.assertShown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.OrderItem;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A paid order as the paid-order list opens it: the detail from the stand-in, and a refund that
 * the server allows opens its refund form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaiedOrderDetailActivityTest {

    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheOrderAndOpensTheRefundForm() throws Exception {
        // Logging in fills the session the screen reads, which is where the uid asserted below as
        // "42" comes from.
        OrdersServer.login(context);
        // Answers are queued before the activity is built, because setup() is what starts the
        // screen's loads.
        server.answer("Code/codesList", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"offset\":\"1\",\"count\":\"1\",\"codelist\":[]}}");
        // A refundInfo status of "1" is the answer under which the test expects the refund button
        // to show.
        server.answer("TradeRefund/refundInfo", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"status\":\"1\",\"has_refund_info\":\"0\"}}");
        // Only trade_no, otype and product are set; every other OrderItem field keeps its Gson
        // default.
        OrderItem order = new Gson().fromJson("{\"trade_no\":\"T300\",\"otype\":\"1\",\"product\":\"单人自助午餐\"}", OrderItem.class);
        Intent intent = new Intent(context, PaiedOrderDetailActivity.class).putExtra("orderItem", order);
        PaiedOrderDetailActivity activity = Robolectric.buildActivity(PaiedOrderDetailActivity.class, intent).setup().get();
        // Waits for three requests in all, so the parameter checks below read a complete log.
        server.await(3);
        JSONObject sent = server.paramsOf("Order/orderDetail");
        assertEquals("T300", sent.getString("trade_no"));
        assertEquals("42", sent.getString("uid"));
        assertEquals("T300", server.paramsOf("TradeRefund/refundInfo").getString("trade_no"));
        assertEquals("单人自助午餐", ((TextView) activity.findViewById(R.id.tv_product_name)).getText().toString());
        assertShown(activity.findViewById(R.id.tv_product_name), activity.findViewById(R.id.btn_refund));

        // Counting first makes the wait below target exactly the one request the click adds,
        // however many loads the screen made.
        int before = ScreenTest.appRequests(server.server).size();
        activity.findViewById(R.id.btn_refund).performClick();
        server.await(before + 1);
        assertEquals("T300", server.paramsOf("TradeRefund/refundCheck").getString("trade_no"));
        // getNextStartedActivity hands back the intent Robolectric recorded when the screen called
        // startActivity.
        Intent refund = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyRefundActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals("<form><select name=\"reason\"><option>买多了</option></select></form>", refund.getStringExtra("html"));
    }
}
