/*
 * Opens the movie order screen with an order built in the test, as the seat map would pass it, and
 * checks the requests OrdersServer receives and the screens, toasts and dialogs that follow. Each
 * test signs in first and waits for the screen's first two requests before acting. Coupon and
 * payment results come back only when the test hands them over with receiveResult or reads the
 * started intent through ScreenTest.started.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.Payway;
import com.welrolio.groupurchasing.entity.movie.MoiveOrderPay;
import com.welrolio.groupurchasing.entity.movie.Schedule;
import com.welrolio.groupurchasing.entity.movie.Seat;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The movie order that the seat map locked: its film, seats and price from the server, paid with
 * the first pay way through the Alipay stand-in, which answers unpaid, or with a coupon; leaving it
 * cancels it once confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitMovieOrderActivityTest {

    /**
     * A rule, so each test gets its own server and its own record of requests.
     */
    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();

    /** The screen as the seat map opens it once Film/createOrder has locked the seats */
    private SubmitMovieOrderActivity open() {
        // The default start time, for tests that do not look at it.
        return open("19:30");
    }

    /**
     * Builds trade T100 for two seats in row 1 at a total of 70, with the given start time in its
     * schedule, and opens the screen from it under the check_buy_extra key.
     */
    private SubmitMovieOrderActivity open(String startTime) {
        Gson gson = new Gson();
        Schedule schedule = gson.fromJson("{\"startDate\":\"2026-12-18\",\"startTime\":\"" + startTime + "\",\"seq\":\"seq-77\",\"price\":\"35\"}", Schedule.class);
        List<Seat> seats = gson.fromJson("[{\"rowId\":\"1\",\"columnId\":\"4\"},{\"rowId\":\"1\",\"columnId\":\"5\"}]",
                new TypeToken<List<Seat>>() { }.getType());
        MoiveOrderPay order = new MoiveOrderPay("T100", "星际远航", "光明影城", schedule, seats, "70");
        order.setExpire_time("900");
        order.setService_time("0");
        Intent intent = new Intent(context, SubmitMovieOrderActivity.class).putExtra("check_buy_extra", order);
        return Robolectric.buildActivity(SubmitMovieOrderActivity.class, intent).setup().get();
    }

    @Test
    public void theLockedOrderIsPaidThroughAlipayAndStaysUnpaid() throws Exception {
        // login signs in the user whose uid 42 the payment must carry.
        OrdersServer.login(context);
        server.answer("Pay/payways", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"flag\":1,\"data\":{\"third_pay_ways\":"
                + "[{\"pay_id\":\"11\",\"pay_name\":\"支付宝\"}]}}}");
        server.answer("Payment/pay", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"payInfo\":{\"info\":\"partner=1&out_trade_no=T100\"}}}");
        server.answer("Payment/paylog", "{\"ret\":10000,\"msg\":\"\",\"result\":{}}");
        SubmitMovieOrderActivity activity = open();
        // Waiting for two requests lets the order detail, asked for by trade number, reach the
        // screen.
        server.await(2);
        assertEquals("T100", server.paramsOf("FilmList/orderDetail").getString("trade_no"));
        assertEquals("星际远航", ((TextView) activity.findViewById(R.id.filmNameTextView)).getText().toString());
        assertEquals("光明影城", ((TextView) activity.findViewById(R.id.cinemaNameTextView)).getText().toString());
        assertEquals("确认支付 70元", ((TextView) activity.findViewById(R.id.pay_btn)).getText().toString());

        // layOut gives the views sizes so assertShown can check they are on screen.
        ScreenTest.layOut(activity);
        ScreenTest.assertShown(activity.findViewById(R.id.seatTextView), activity.findViewById(R.id.payways_listview),
                activity.findViewById(R.id.pay_btn));
        activity.findViewById(R.id.pay_btn).performClick();
        server.await("Payment/paylog", 2);
        JSONObject sent = server.paramsOf("Payment/pay");
        assertEquals("T100", sent.getString("trade_no"));
        assertEquals("11", sent.getString("thirdPayType"));
        assertEquals("42", sent.getString("uid"));
        assertEquals("2", sent.getString("amount"));
        // The payment answers unpaid, so the screen toasts a failure, logs it with act_type failed
        // and moves to the unpaid-order screen.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        JSONObject log = server.paramsOf("Payment/paylog", "act_type", "failed");
        assertEquals("failed", log.getString("act_type"));
        assertEquals("4000", log.getString("pay_ret"));
        assertEquals("T100", log.getString("trade_no"));
        // The unpaid-order screen gets the same trade number.
        assertEquals("T100", ScreenTest.started(activity, UnpaidSubmitOrderActivity.class).getStringExtra("trade_no_extra"));
    }

    @Test
    public void leavingWhileTheSeatsAreHeldCancelsTheOrderOnlyWhenConfirmed() throws Exception {
        OrdersServer.login(context);
        SubmitMovieOrderActivity activity = open();
        server.await(2);
        ScreenTest.layOut(activity);
        ScreenTest.assertShown(activity.findViewById(R.id.tv_back));
        activity.findViewById(R.id.tv_back).performClick();
        // Back asks before leaving; button2 keeps paying and leaves the screen open.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("返回后，您当前的订单将会被取消", ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
        // going on with the payment keeps the order
        ask.findViewById(R.id.dialog_button2).performClick();
        assertFalse(activity.isFinishing());

        // The count before the second back marks where the cancel request must land: it has to be
        // the very next one.
        int before = ScreenTest.appRequests(server.server).size();
        activity.findViewById(R.id.tv_back).performClick();
        // button1 confirms, and only then is the order cancelled and the screen closed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
        server.await(before + 1);
        assertEquals(OrdersServer.API + "Order/cancel_order", server.url(before));
        assertEquals("T100", server.params(before).getString("trade_no"));
        assertEquals("成功取消订单", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCouponPickedLowersTheAmountAndGoesWithThePayment() throws Exception {
        OrdersServer.login(context);
        server.answer("Pay/payways", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"flag\":1,\"data\":{\"third_pay_ways\":"
                + "[{\"pay_id\":\"11\",\"pay_name\":\"支付宝\"}]}}}");
        SubmitMovieOrderActivity activity = open();
        server.await(2);
        ScreenTest.layOut(activity);
        ScreenTest.assertShown(activity.findViewById(R.id.coupon_layout));
        activity.findViewById(R.id.coupon_layout).performClick();
        // The picker gets otype 3 and the trade number of the held order.
        Intent pick = ScreenTest.started(activity, ChangeCouponActivity.class);
        assertEquals(3, pick.getIntExtra("otype", 0));
        assertEquals("T100", pick.getStringExtra("trade_no_extra"));
        // The picker asks for its coupons once, so the wait is for one request beyond this count.
        int asked = ScreenTest.appRequests(server.server).size();
        ChangeCouponActivity coupons = Robolectric.buildActivity(ChangeCouponActivity.class, pick).setup().get();
        server.await(asked + 1);
        ListView valid = (ListView) coupons.findViewById(R.id.valid_listview);
        // Robolectric's ListView has no children until populateItems, so the first valid coupon
        // can only be clicked after it.
        shadowOf(valid).populateItems();
        shadowOf(valid).performItemClick(0);
        // The picker's result code and intent are handed back by hand; with the first coupon the
        // total of 70 shows as 50.
        shadowOf(activity).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("确认支付 50元", ((TextView) activity.findViewById(R.id.pay_btn)).getText().toString());

        int before = ScreenTest.appRequests(server.server).size();
        activity.findViewById(R.id.pay_btn).performClick();
        server.await(before + 1);
        // The picked coupon, c20, goes with the payment request.
        assertEquals("c20", server.paramsOf("Payment/pay").getString("coupon_id"));
    }

    @Test
    public void aNoonShowingIsShownAtNoon() throws Exception {
        OrdersServer.login(context);
        // 12:30 is passed into the schedule, and the screen must show it unchanged at the end of
        // its text.
        SubmitMovieOrderActivity activity = open("12:30");
        server.await(2);
        String shown = ((TextView) activity.findViewById(R.id.screeningsTextView)).getText().toString();
        assertTrue(shown, shown.endsWith("12:30"));
    }

    @Test
    public void everyOfferedPayWayIsListedWhenTheLastOneUsedIsNoLongerOffered() throws Exception {
        OrdersServer.login(context);
        Payway last = new Payway();
        last.setPayId("6");
        last.setPayName("银联");
        // The last pay way used, 银联 with id 6, is saved but is not among the two the server
        // offers.
        Session.get(context).setObj("recently_pay_way", last);
        server.answer("Pay/payways", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"flag\":1,\"data\":{\"third_pay_ways\":"
                + "[{\"pay_id\":\"11\",\"pay_name\":\"支付宝\"},{\"pay_id\":\"13\",\"pay_name\":\"微信\"}]}}}");
        SubmitMovieOrderActivity activity = open();
        server.await(2);
        // Only the offered ways are listed, both of them, whatever was saved.
        assertEquals(2, ((ListView) activity.findViewById(R.id.payways_listview)).getAdapter().getCount());
    }
}
