/*
 * Tests the pay-result screen, opened with trade number T900. Each test queues a Pay/status
 * answer, builds the activity, waits for its requests and reads the views. The helper open logs
 * in, sets a safe code and asserts both the status call and the success title before returning the
 * screen. The ticket test and the posted-goods test build on that helper, while the hotel test
 * does the same steps by hand without a safe code. Each test then clicks a button, checks the next
 * started activity and, for the first two, that the result screen finishes.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The result of a paid order: its codes with the way to the tickets, or for goods sent by post or a
 * booked hotel the way to the order.
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultActivityTest {

    @Rule
    public OrdersServer server = new OrdersServer();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * status is the raw JSON placed as "result" in the Pay/status answer, and requests is the
     * total number of app requests to wait for before asserting.
     */
    private PayResultActivity open(String status, int requests) throws Exception {
        OrdersServer.login(app);
        // A safe code makes the screen also fetch the trade's codes, which the first test checks
        // through the codesList parameters.
        Session.get(app).setSafe_code("s7");
        server.answer("Pay/status", "{\"ret\":10000,\"msg\":\"\",\"result\":" + status + "}");
        Intent intent = new Intent(app, PayResultActivity.class).putExtra("trade_no", "T900");
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
        server.await(requests);
        assertEquals("T900", server.paramsOf("Pay/status").getString("trade_no"));
        assertEquals("恭喜您，购买成功", ((TextView) result.findViewById(R.id.pay_result_tv)).getText().toString());
        return result;
    }

    @Test
    public void thePaidCodesAreShownAndLeadToMyTickets() throws Exception {
        // Two codes of code_type "3" with empty passwords; three requests are awaited, the
        // codesList fetch among them.
        PayResultActivity result = open("{\"status\":\"2\",\"trade_no\":\"T900\",\"product\":\"双人火锅套餐\",\"code_type\":\"3\","
                + "\"codes\":[{\"code\":\"88012345\",\"pwd\":\"\"},{\"code\":\"88012346\",\"pwd\":\"\"}]}", 3);
        ListView codes = (ListView) result.findViewById(R.id.lv_ticket);
        assertEquals(View.VISIBLE, codes.getVisibility());
        assertEquals(2, codes.getAdapter().getCount());
        // Row 0 is built straight from the adapter so its numbered title can be read; index 0 is
        // expected to show as "01".
        View first = codes.getAdapter().getView(0, null, codes);
        assertEquals("券号01:  ", ((TextView) first.findViewById(R.id.tv_code_title)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.ll_code_error).getVisibility());
        // with a safe code set, the trade's codes are fetched for use offline
        assertEquals("T900", server.paramsOf("Code/codesList").getString("trade_no"));
        assertEquals("s7", server.paramsOf("Code/codesList").getString("safe_code"));

        result.findViewById(R.id.quan_btn).performClick();
        assertEquals(TicketListActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // The ticket button must also finish the result screen.
        assertTrue(result.isFinishing());
    }

    @Test
    public void goodsSentByPostLeadToTheOrder() throws Exception {
        // goto_type "1" with an item detail is the posted-goods case: the notice and detail line
        // show, and the ticket button is hidden.
        PayResultActivity result = open("{\"status\":\"2\",\"trade_no\":\"T900\",\"amount\":\"2\",\"goto_type\":\"1\","
                + "\"is_welrolio_code\":\"1\",\"itemdetail\":\"颜色：红\"}", 3);
        assertEquals("订单支付成功，请耐心等待商家发货", ((TextView) result.findViewById(R.id.pay_result_notice)).getText().toString());
        assertEquals("颜色：红", ((TextView) result.findViewById(R.id.tv_product_detail)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.quan_btn).getVisibility());

        result.findViewById(R.id.look_order_btn).performClick();
        Intent order = shadowOf(result).getNextStartedActivity();
        // This path leads to PaidOrderDetailActivity, not the PaiedOrderDetailActivity of the list
        // test, and passes only the trade number.
        assertEquals(PaidOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("T900", order.getStringExtra("trade_no"));
        assertTrue(result.isFinishing());
    }

    @Test
    public void aBookedHotelShowsItsStayAndLeadsToTheOrder() throws Exception {
        // No safe code is set here, so only two requests are awaited instead of three.
        OrdersServer.login(app);
        // sp_type 2 with a checkin_info block is the booked-stay case, which swaps the hotel
        // layout in for the normal one.
        server.answer("Pay/status", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"status\":\"2\",\"trade_no\":\"T900\",\"sp_type\":2,"
                + "\"product\":\"大床房\",\"status_code\":\"0\",\"checkin_info\":{\"is_ok\":\"1\",\"status\":\"预订成功\","
                + "\"checkin_date\":\"2026-12-20\",\"checkout_date\":\"2026-12-22\"}}}");
        Intent intent = new Intent(app, PayResultActivity.class).putExtra("trade_no", "T900");
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
        server.await(2);
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_is_tujia).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.ll_not_tujia).getVisibility());
        assertEquals("预订成功", ((TextView) result.findViewById(R.id.tv_tujia_pay_result)).getText().toString());
        // Both stay dates are expected reduced to month and day, on one line with four spaces
        // between them.
        assertEquals("入住：12月20日    离店：12月22日", ((TextView) result.findViewById(R.id.tv_tujia_product_date)).getText().toString());
        Button left = (Button) result.findViewById(R.id.bt_tujia_left);
        assertEquals("查看订单详情", left.getText().toString());

        left.performClick();
        Intent order = shadowOf(result).getNextStartedActivity();
        assertEquals(PaidOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("T900", order.getStringExtra("trade_no"));
    }
}
