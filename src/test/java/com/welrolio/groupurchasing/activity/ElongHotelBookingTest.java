/*
 * Tests the hotel block of GoodsDetailActivity and the booking that follows it, with canned
 * answers for the goods, its refresh, the price list, the booking check and the arrival times.
 * Each calendar pick sends a new price-list request, and prices swaps in the answer that request
 * will get, so it must be called before the days are tapped. The booking click sends a check with
 * the stay and rate plan, then opens SubmitOrderActivity with the hotel data. On that screen the
 * arrival time, guest and stay go into the submitted order. The second test repeats the refused
 * stay when the first load held no prices.
 */
package com.welrolio.groupurchasing.activity;

import static com.welrolio.groupurchasing.activity.TujiaHotelBookingTest.day;
import static com.welrolio.groupurchasing.activity.TujiaHotelBookingTest.tapDay;
import static com.welrolio.groupurchasing.activity.TujiaHotelBookingTest.ymd;
import static com.welrolio.groupurchasing.activity.ScreenTest.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.hotalElong.ELongInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

/**
 * A hotel room (goods shown as "21"): the stay picked on its calendar is asked of the stand-in, a
 * stay with a night it can't book is refused, a bookable one shows its price and is booked.
 */
@RunWith(RobolectricTestRunner.class)
public class ElongHotelBookingTest extends ScreenTest {

    /** The nights from FROM to TO (TO excluded) at 300 + 10 a day, the one at FULL not bookable */
    private void prices(int from, int to, int full) throws Exception {
        StringBuilder days = new StringBuilder();
        // Worked example: prices(1, 3, 2) gives two nights, day 1 at 310 and bookable, and day 2
        // at 320 with status false. A FULL outside the range, such as -1, leaves every night
        // bookable.
        for (int i = from; i < to; i++) {
            // The comma is left off before the first entry, and status is the JSON boolean of i !=
            // full.
            days.append(i == from ? "" : ",").append("{\"date\":\"").append(ymd(i)).append("\",\"price\":").append(300 + 10 * i)
                    .append(",\"status\":").append(i != full).append('}');
        }
        // RatePlanId rp2 and HotelId h7 are what the booking check and the order intent are later
        // asserted to carry.
        answer("Elong/priceList", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"datePrice\":[" + days + "],\"ratePlan\":"
                + "{\"HotelId\":\"h7\",\"HotelCode\":\"hc7\",\"RoomTypeId\":\"rt1\",\"RatePlanId\":\"rp2\",\"MinDays\":0,\"MaxDays\":5}}}");
    }

    @Test
    public void aStayTheServerCantBookIsRefusedAndABookableOneIsBooked() throws Exception {
        answerCached("Goods/goodsDetail", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"goods_id\":\"902\",\"product\":\"城中酒店\","
                + "\"title\":\"城中酒店\",\"short_title\":\"标准间\",\"price\":\"300\",\"value\":\"400\",\"goods_show_type\":\"21\","
                + "\"unit_type_name\":\"标准间\",\"unit_address\":\"中山路1号\",\"distance\":800,\"pay_type\":\"到店付\","
                + "\"images\":[{\"image\":\"http://img.groupbuy.example/goods.png\"}],\"comment\":{\"count\":\"0\",\"items\":[]},"
                + "\"group_recommend\":[]}}");
        answerCached("Goods/goodsDetailRefresh", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"goods_id\":\"902\",\"goods_show_type\":\"21\"}}");
        // Only tonight, day 0, at 300, which is the total the block shows at first.
        prices(0, 1, -1);
        answer("PaySimple/check", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"trade_no\":\"\",\"goods_info\":[{\"goods_id\":\"902\","
                + "\"goods_type\":\"1\",\"is_radio\":\"0\",\"goods_show_type\":\"21\",\"product\":\"城中酒店\",\"price\":\"300\",\"max_per_user\":\"5\"}]}}");
        answer("Hotel/elongArrivalTime", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"lists\":[{\"status\":\"0\",\"name\":\"14:00\","
                + "\"value\":\"14\"},{\"status\":\"1\",\"name\":\"18:00\",\"value\":\"18\"}]}}");

        OrdersServer.login(context);
        com.welrolio.groupurchasing.core.Session.get(context).setUser_contact("13800138000");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(context, GoodsDetailActivity.class).putExtra("goods_id", "902")).setup().get();
        // Opening the detail makes four requests; only the single price-list call among them is
        // checked.
        await(4);
        assertEquals(1, sentTo("Elong/priceList").size());
        View hotel = detail.findViewById(R.id.hylv_yilong);
        assertShown(hotel.findViewById(R.id.tv_hotel_name), hotel.findViewById(R.id.cdv_check_in),
                hotel.findViewById(R.id.tv_room_totle_price), hotel.findViewById(R.id.ll_select_date),
                hotel.findViewById(R.id.ll_room_detail), hotel.findViewById(R.id.bt_room_book));
        assertEquals("城中酒店", textOf(hotel, R.id.tv_hotel_name));
        assertEquals("¥ 300", textOf(hotel, R.id.tv_room_totle_price));

        // the 2nd to the 4th day, the server can't book the 3rd
        prices(1, 3, 2);
        hotel.findViewById(R.id.ll_select_date).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        // Day 1 is the check-in and day 3 the check-out, so the nights asked for are days 1 and 2.
        tapDay(calendar, 1);
        tapDay(calendar, 3);
        awaitSent("Elong/priceList", 2);
        // The refused night is named in the toast as month and day, formatted from day(2).
        String third = new SimpleDateFormat("MM月dd日").format(day(2));
        assertEquals(third + " 无法预订，请重新选择日期", ShadowToast.getTextOfLatestToast());
        // After the refusal the calendar asks for a check-in again, and the block keeps the one
        // night it had.
        assertEquals("选择入店日期", textOf(calendar.getWindow().getDecorView(), R.id.tv));
        assertEquals("共1晚", textOf(hotel, R.id.tv_select_date_count));
        hotel.findViewById(R.id.bt_room_book).performClick();
        // Booking right after the refusal draws a full-room toast instead of sending a check.
        assertEquals("该日期已满房，请选择其他日期", ShadowToast.getTextOfLatestToast());

        // the 2nd to the 4th day again, now bookable
        prices(1, 3, -1);
        tapDay(calendar, 1);
        tapDay(calendar, 3);
        awaitSent("Elong/priceList", 3);
        assertEquals("共2晚", textOf(hotel, R.id.tv_select_date_count));
        // Two nights at 310 and 320 make 630.
        assertEquals("¥ 630", textOf(hotel, R.id.tv_room_totle_price));
        calendar.findViewById(R.id.bt_selectDate).performClick();
        // The select-date button closes the calendar.
        assertFalse(calendar.isShowing());

        // the room's detail is a page of the wap site
        hotel.findViewById(R.id.ll_room_detail).performClick();
        Intent room = started(detail, WebViewActivity_X5.class);
        // The room detail opens WebViewActivity_X5 with content ending in the room page path, type
        // 1 and goods id 902.
        assertTrue(room.getStringExtra("content").endsWith("roomDetail.php?type=1&id=902"));

        // Counting the requests first lets sentParams(before) read exactly the one the booking
        // click adds.
        int before = appRequests(server).size();
        hotel.findViewById(R.id.bt_room_book).performClick();
        await(before + 1);
        JSONObject check = sentParams(before);
        assertEquals("902", check.getString("goods_id"));
        assertEquals(ymd(1), check.getString("check_in_date"));
        assertEquals(ymd(3), check.getString("check_out_date"));
        assertEquals("rp2", check.getString("RatePlanId"));

        Intent book = started(detail, SubmitOrderActivity.class);
        // The order intent carries the rate plan's hotel as an ELongInfo extra.
        assertEquals("h7", ((ELongInfo) book.getSerializableExtra("ELongData")).getHotelId());
        SubmitOrderActivity order = Robolectric.buildActivity(SubmitOrderActivity.class, book).setup().get();
        awaitSent("Hotel/elongArrivalTime", 1);
        assertShown(order.findViewById(R.id.tv_hotel_title), order.findViewById(R.id.submit_order_elong_arrival_time),
                order.findViewById(R.id.submit_order_elong_people_one), order.findViewById(R.id.et_hotel_person_phone),
                order.findViewById(R.id.float_pay_btn));
        assertEquals("城中酒店", textOf(order, R.id.tv_hotel_title));
        // the first arrival time that can be had is taken
        assertEquals("18:00", textOf(order, R.id.submit_order_elong_arrival_time));

        // a contact phone is needed, then the guest and stay go with the order
        order.findViewById(R.id.float_pay_btn).performClick();
        assertEquals("请完善入住信息", ShadowToast.getTextOfLatestToast());
        type(order, R.id.submit_order_elong_people_one, "王五");
        type(order, R.id.et_hotel_person_phone, "13900002222");
        order.findViewById(R.id.float_pay_btn).performClick();
        awaitSent("Trade/submitOrder", 1);
        // checkin_info is itself a JSON string, so it is parsed again to read the guest fields.
        JSONObject guest = new JSONObject(lastSentTo("Trade/submitOrder").getString("checkin_info"));
        assertEquals("王五", guest.getString("contact_name"));
        // 18 is the value of the 18:00 option, the one with status 1 that the screen took.
        assertEquals("18", guest.getString("latestArrivalTime"));
        assertEquals(ymd(3), guest.getString("check_out_date"));
    }

    @Test
    public void aRefusedStayIsNamedEvenWhenNoFirstStayWasShown() throws Exception {
        answerCached("Goods/goodsDetail", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"goods_id\":\"902\",\"product\":\"城中酒店\","
                + "\"title\":\"城中酒店\",\"short_title\":\"标准间\",\"price\":\"300\",\"value\":\"400\",\"goods_show_type\":\"21\","
                + "\"unit_type_name\":\"标准间\",\"images\":[],\"comment\":{\"count\":\"0\",\"items\":[]},\"group_recommend\":[]}}");
        answerCached("Goods/goodsDetailRefresh", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"goods_id\":\"902\",\"goods_show_type\":\"21\"}}");
        // no price for tonight, so no first stay is shown
        prices(0, 0, -1);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(context, GoodsDetailActivity.class).putExtra("goods_id", "902")).setup().get();
        awaitSent("Elong/priceList", 1);
        View hotel = detail.findViewById(R.id.hylv_yilong);

        // The same refused stay as in the first test: night 2 is the one marked not bookable.
        prices(1, 3, 2);
        hotel.findViewById(R.id.ll_select_date).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        tapDay(calendar, 1);
        tapDay(calendar, 3);
        awaitSent("Elong/priceList", 2);
        String third = new SimpleDateFormat("MM月dd日").format(day(2));
        assertEquals(third + " 无法预订，请重新选择日期", ShadowToast.getTextOfLatestToast());
    }
}
