/*
 * Checks the paid order detail screen for trade T300 against the test server, logged in as uid 42.
 * One test reads the detail request's parameters and the title and info the screen shows. The
 * other patches the default detail answer to allow buying again, waits for the screen's start-up
 * requests, clicks the repeat-buy button and follows the check into the order form.
 */
package com.welrolio.groupurchasing.activity;

import static com.welrolio.groupurchasing.activity.ScreenTest.assertShown;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.CheckBuy;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/**
 * A paid order's detail as the stand-in answers it, and buying its goods again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaidOrderDetailActivityTest {

    /**
     * Serves a fresh copy of the server data for each test and stops it afterwards.
     */
    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheOrderTheServerAnswers() throws Exception {
        OrdersServer.login(context);
        Intent intent = new Intent(context, PaidOrderDetailActivity.class).putExtra("trade_no", "T300");
        PaidOrderDetailActivity activity = Robolectric.buildActivity(PaidOrderDetailActivity.class, intent).setup().get();
        // await counts all requests the app has made; the detail request is the first, and its
        // answer must be applied before the text views are read.
        server.await(1);

        org.json.JSONObject sent = server.paramsOf("Order/orderDetail");
        assertEquals("T300", sent.getString("trade_no"));
        assertEquals("42", sent.getString("uid"));
        assertShown(activity.findViewById(R.id.tv_title), activity.findViewById(R.id.tv_info));
        assertEquals("单人自助午餐", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("自助午餐一位", ((TextView) activity.findViewById(R.id.tv_info)).getText().toString());
    }

    @Test
    public void buyingAgainChecksTheGoodsAndOpensTheOrderForm() throws Exception {
        OrdersServer.login(context);
        // The default Order/orderDetail answer is read from the test resources and patched rather
        // than rewritten, so the only change is is_cbuy 1 added after status 1.
        String detail = IOUtils.toString(getClass().getResource("/api/api7.mobile.groupbuy.example/api.php/Order/orderDetail"),
                StandardCharsets.UTF_8);
        server.answer("Order/orderDetail", detail.replace("\"status\":\"1\",", "\"status\":\"1\",\"is_cbuy\":\"1\","));
        // The refund-info answer is fixed before the screen starts because it is one of the
        // start-up requests.
        server.answer("TradeRefund/refundInfo", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"status\":\"1\",\"has_refund_info\":\"0\"}}");
        Intent intent = new Intent(context, PaidOrderDetailActivity.class).putExtra("trade_no", "T300");
        PaidOrderDetailActivity activity = Robolectric.buildActivity(PaidOrderDetailActivity.class, intent).setup().get();
        // the detail, its codes and its refund information
        server.await(3);
        Button again = (Button) activity.findViewById(R.id.repeatBuyButton);
        Button refund = (Button) activity.findViewById(R.id.refundButton);
        assertShown(again, refund);
        assertEquals("再次购买", again.getText().toString());
        assertEquals("申请退款", refund.getText().toString());

        again.performClick();
        // The fourth request is PaySimple/check for goods 8, and the goods info of its default
        // answer, id 501, reaches SubmitOrderActivity as check_buy_extra.
        server.await(4);
        org.json.JSONObject sent = server.paramsOf("PaySimple/check");
        assertEquals("8", sent.getString("goods_id"));
        assertEquals("42", sent.getString("uid"));
        Intent order = ScreenTest.started(activity, SubmitOrderActivity.class);
        assertEquals("501", ((CheckBuy) order.getSerializableExtra("check_buy_extra")).getGoods_info().get(0).getGoodsId());
    }
}
