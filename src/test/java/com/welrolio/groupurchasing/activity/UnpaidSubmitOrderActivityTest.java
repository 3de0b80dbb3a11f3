/*
 * Checks the screen for paying an unpaid trade. The first test reaches it from the pay screen
 * after a payment that comes back unpaid. The screen then loads the trade's order info and pay
 * ways, sends a new payment for the picked way, and hands the returned tn to the UnionPay
 * activity. When that payment also fails, it shows a failure dialog and loads the order info
 * again. The second test opens the screen directly and checks that a refused cancel only toasts
 * the server's msg. Both tests wait on per-path request counts through server.await(path, n), so
 * each step waits for the request it depends on.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.unionpay.uppay.PayActivity;
import com.welrolio.groupurchasing.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A payment that the stand-in leaves unpaid opens the trade's unpaid-order pay screen, which loads
 * the trade and pays it again.
 */
@RunWith(RobolectricTestRunner.class)
public class UnpaidSubmitOrderActivityTest {

    @Rule
    public OrdersServer server = new OrdersServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anUnpaidTradeIsLoadedAndPaidAgainThroughUnionPay() throws Exception {
        OrdersServer.login(app);
        // The pay screen gets trade T900 and goods 501 through the same extra keys that the unpaid
        // screen reads later.
        Intent intent = new Intent(app, OrderPayActivity.class).putExtra("trade_no_extra", "T900").putExtra("goodsId", "501");
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        server.await("Pay/payways", 1);
        // The Pay/pay answer is registered after the pay ways have loaded and before the pay
        // button is clicked.
        server.answer("Pay/pay", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"payInfo\":{\"info\":\"partner=1&out_trade_no=T900\"}}}");
        ListView orderWays = (ListView) pay.findViewById(R.id.payways_listview);
        // The list's rows are built before item 0 is clicked, so the click lands on a real row.
        shadowOf(orderWays).populateItems();
        shadowOf(orderWays).performItemClick(0);
        pay.findViewById(R.id.bt_confirm).performClick();
        // The flow reaches the Payment/paylog request once, after the payment.
        server.await("Payment/paylog", 1);

        // the Alipay stand-in answered unpaid: the trade's unpaid-order screen opens
        Intent unpaid = ScreenTest.started(pay, UnpaidSubmitOrderActivity.class);
        // The unpaid screen is started with the same trade_no_extra, T900.
        assertEquals("T900", unpaid.getStringExtra("trade_no_extra"));
        UnpaidSubmitOrderActivity screen = Robolectric.buildActivity(UnpaidSubmitOrderActivity.class, unpaid).setup().get();
        // This is the second Pay/payways request in the test: the first came from the pay screen,
        // and this one from the unpaid screen.
        server.await("Pay/payways", 2);
        assertEquals("T900", server.paramsOf("Pay/orderinfo").getString("trade_no"));
        assertEquals("501", server.paramsOf("Pay/payways").getString("goods_id"));
        assertEquals("双人火锅套餐", ScreenTest.textOf(screen, R.id.good_name));
        assertEquals("￥40", ScreenTest.textOf(screen, R.id.total_text));
        ListView ways = (ListView) screen.findViewById(R.id.pay_ways_list);
        // The unpaid screen lists two pay ways, and their names are compared in list order.
        assertEquals(ScreenTest.texts(ways, R.id.pay_name_tv).toString(), "[支付宝, 银联支付]");

        // paid again with UnionPay, whose stand-in answers unpaid
        server.answer("Payment/pay", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"payInfo\":{\"union_info\":\"<tn>202</tn>\"}}}");
        // Item 1, the second way, is picked. The Payment/pay answer registered just before carries
        // a union_info with a tn of 202.
        shadowOf(ways).performItemClick(1);
        // text_business_phone is the view clicked to send the payment on this screen.
        screen.findViewById(R.id.text_business_phone).performClick();
        server.await("Payment/pay", 1);
        JSONObject sent = server.paramsOf("Payment/pay");
        assertEquals("T900", sent.getString("trade_no"));
        assertEquals("4", sent.getString("thirdPayType"));
        // The payment goes out for T900 with a thirdPayType of "4" and a from of "waitpay".
        assertEquals("waitpay", sent.getString("from"));
        Intent payControl = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The tn taken out of union_info, 202, is passed to the activity started for a result.
        assertEquals("202", payControl.getStringExtra("tn"));
        PayActivity control = Robolectric.buildActivity(PayActivity.class, payControl).setup().get();
        // The UnionPay activity is run, and its result code and intent are fed back to the unpaid
        // screen as the result of that start.
        shadowOf(screen).receiveResult(payControl, shadowOf(control).getResultCode(), shadowOf(control).getResultIntent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付失败！", shadowOf(dialog).getMessage().toString());
        // After the failure dialog, the screen asks for the trade's order info a second time.
        server.await("Pay/orderinfo", 2);
    }

    @Test
    public void aCancelTheServerRefusesLeavesTheTradeOpen() throws Exception {
        OrdersServer.login(app);
        Intent intent = new Intent(app, UnpaidSubmitOrderActivity.class).putExtra("trade_no_extra", "T900").putExtra("goodsId", "501");
        UnpaidSubmitOrderActivity screen = Robolectric.buildActivity(UnpaidSubmitOrderActivity.class, intent).setup().get();
        server.await("Pay/payways", 1);
        // The cancel answer is registered after the pay ways have loaded. It carries ret 20001 and
        // a msg.
        server.answer("Order/cancel_order", "{\"ret\":20001,\"msg\":\"订单已支付，不能取消\"}");
        screen.findViewById(R.id.title_rule_text).performClick();
        server.await("Order/cancel_order", 1);
        assertEquals("订单已支付，不能取消", ShadowToast.getTextOfLatestToast());
        // After the refused cancel the screen shows the server's msg as a toast and stays open.
        assertFalse(screen.isFinishing());
    }
}
