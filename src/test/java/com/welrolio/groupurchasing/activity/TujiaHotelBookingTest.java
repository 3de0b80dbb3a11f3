/*
 * Checks the holiday-room part of the goods detail screen and the booking flow it starts. The
 * screen loads a room and its daily price list, picks the first free night at once, and lets a
 * stay be picked in a calendar dialog. It refuses a stay that covers a night with no inventory,
 * prices a stay as the sum of its nights, and sends the picked dates to the order check. Then the
 * submit-order screen needs the guest's details before it sends the stay. Dates are built relative
 * to today with day and ymd, so the answers and the taps agree on any run day. tapDay finds a
 * calendar cell by date.
 */
package com.welrolio.groupurchasing.activity;

import static com.welrolio.groupurchasing.activity.ScreenTest.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshCustomScrollView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.hotelTuJia.TujiaInfo;
import com.welrolio.groupurchasing.views.hotel.CalenderDescriptor;
import com.welrolio.groupurchasing.views.hotel.DayDescriptor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A holiday room (goods shown as "20"): its price calendar from the stand-in, a stay over a full
 * night refused, the stay picked with its price, the room's detail, and the order it is booked into;
 * a calendar that failed to come is asked for again.
 */
@RunWith(RobolectricTestRunner.class)
public class TujiaHotelBookingTest extends ScreenTest {

    /**
     * Returns local midnight of today plus offset days.
     */
    static Date day(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The time fields are cleared before the days are added. tapDay compares Date values
        // exactly, so any time of day left over would never equal a calendar cell's date.
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.getTime();
    }

    /**
     * Formats day(offset) as yyyy-MM-dd, the date form used in the price list, in the check
     * request and in the order's date_price keys.
     */
    static String ymd(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(day(offset));
    }

    /** Taps a day of the calendar dialog's month grids */
    static void tapDay(Dialog calendar, int offset) {
        // Walks every row of the dialog's month list. Rows of type MONTH_TITLE are skipped, and
        // every other row's view is treated as a GridView of DayDescriptor cells.
        ListView months = (ListView) calendar.findViewById(R.id.lv);
        for (int i = 0; i < months.getAdapter().getCount(); i++) {
            if (months.getAdapter().getItemViewType(i) == CalenderDescriptor.MONTH_TITLE) {
                continue;
            }
            GridView grid = (GridView) months.getAdapter().getView(i, null, months);
            ListAdapter days = grid.getAdapter();
            for (int j = 0; j < days.getCount(); j++) {
                DayDescriptor d = (DayDescriptor) days.getItem(j);
                // A cell matches only if isCurrentMonth is true and its date equals day(offset).
                // The first match is clicked through the grid, and the search ends there.
                if (d.isCurrentMonth() && d.getDate().equals(day(offset))) {
                    grid.performItemClick(days.getView(j, null, grid), j, j);
                    return;
                }
            }
        }
        // Reaching the end without a match fails the test, for example when the offset lies
        // outside the months the dialog shows.
        throw new AssertionError("no cell for day " + offset);
    }

    /**
     * Registers, through answerCached, the goods detail of room 901 with goods_show_type "20", and
     * its refresh answer. in_time and out_time are today and tomorrow.
     */
    private void room() throws Exception {
        answerCached("Goods/goodsDetail", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"goods_id\":\"901\",\"product\":\"海边度假公寓\","
                + "\"title\":\"海景房\",\"price\":\"100\",\"value\":\"200\",\"goods_show_type\":\"20\",\"unit_type_name\":\"海景大床房\","
                + "\"unit_address\":\"海滨路8号\",\"distance\":1234,\"in_time\":\"" + ymd(0) + "\",\"out_time\":\"" + ymd(1) + "\","
                + "\"tujia_pay_type\":{\"big\":\"在线支付\",\"small\":[\"不可取消\"]},\"images\":[{\"image\":\"http://img.groupbuy.example/goods.png\"}],\"comment\":{\"count\":\"0\",\"items\":[]},\"group_recommend\":[]}}");
        answerCached("Goods/goodsDetailRefresh", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"goods_id\":\"901\",\"goods_show_type\":\"20\","
                + "\"goods_tips\":\"入住请带身份证\"}}");
    }

    @Test
    public void aStayIsPickedOnTheCalendarAndBookedWithItsDailyPrices() throws Exception {
        room();
        StringBuilder days = new StringBuilder();
        // Builds seven days from today. Day i costs 100 + 10 * i and has 2 + i rooms, except day
        // 3, which has 0. So days 0 to 3 cost 100, 110, 120 and 130, and night 3 is full.
        for (int i = 0; i < 7; i++) {
            days.append(i == 0 ? "" : ",").append("{\"date\":\"").append(ymd(i)).append("\",\"price\":").append(100 + 10 * i)
                    .append(",\"inventory\":").append(i == 3 ? 0 : 2 + i).append('}');
        }
        // rateplan limits a stay to between 1 and 3 nights.
        answer("Tujia/priceList", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"daily_list\":[" + days
                + "],\"rateplan\":{\"min_stay\":\"1\",\"max_stay\":\"3\"}}}");
        answer("PaySimple/check", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"trade_no\":\"\",\"goods_info\":[{\"goods_id\":\"901\","
                + "\"goods_type\":\"1\",\"is_radio\":\"0\",\"is_tujia\":1,\"goods_show_type\":\"20\",\"product\":\"海边度假公寓\","
                + "\"price\":\"100\",\"max_per_user\":\"5\",\"tujia_notice\":\"入住需带身份证\"}]}}");

        OrdersServer.login(context);
        com.welrolio.groupurchasing.core.Session.get(context).setUser_contact("13800138000");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(context, GoodsDetailActivity.class).putExtra("goods_id", "901")).setup().get();
        // The booking button is enabled because the opening stay, the night of day 0, has
        // inventory.
        await(4);
        View hotel = detail.findViewById(R.id.hmv_tujia);
        // the stay's dates, its price and the buttons are on the screen
        assertShown(hotel.findViewById(R.id.tv_room_name), hotel.findViewById(R.id.cdv_check_in),
                hotel.findViewById(R.id.cdv_check_out), hotel.findViewById(R.id.tv_room_totle_price),
                hotel.findViewById(R.id.ll_select_date), hotel.findViewById(R.id.ll_room_detail), hotel.findViewById(R.id.tv_hotle_tips),
                hotel.findViewById(R.id.bt_room_book));
        assertEquals("海景大床房", textOf(hotel, R.id.tv_room_name));
        assertEquals("1.2km", textOf(hotel, R.id.tv_hotle_distance));
        // the first free night is taken at once
        assertEquals("共1晚", textOf(hotel, R.id.tv_select_date_count));
        // The first free night is day 0, so one night at 100 is shown as "¥ 100".
        assertEquals("¥ 100", textOf(hotel, R.id.tv_room_totle_price));
        assertTrue(hotel.findViewById(R.id.bt_room_book).isEnabled());

        hotel.findViewById(R.id.ll_select_date).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        assertTrue(calendar.isShowing());
        // a stay over the full fourth night is refused
        tapDay(calendar, 2);
        // Tapping day 2 sets the check-in day, and the dialog's prompt then asks for the check-out
        // day.
        assertEquals("选择离店日期", textOf(calendar.getWindow().getDecorView(), R.id.tv));
        tapDay(calendar, 4);
        // A check-out on day 4 would cover nights 2 and 3. Night 3 has inventory 0, so the prompt
        // reports it full and the confirm button stays hidden.
        assertTrue(textOf(calendar.getWindow().getDecorView(), R.id.tv).contains("满房"));
        assertEquals(View.GONE, calendar.findViewById(R.id.bt_selectDate).getVisibility());
        // an earlier day starts the stay again: the 2nd to the 3rd night
        tapDay(calendar, 1);
        // Tapping day 1, which is before the refused check-in, starts a new stay, and day 3 ends
        // it. That is two nights, 1 and 2.
        tapDay(calendar, 3);
        assertEquals("日期选择完成", textOf(calendar.getWindow().getDecorView(), R.id.tv));
        calendar.findViewById(R.id.bt_selectDate).performClick();
        assertFalse(calendar.isShowing());
        assertEquals("共2晚", textOf(hotel, R.id.tv_select_date_count));
        // The stay costs 110 + 120 = 230 for nights 1 and 2.
        assertEquals("¥ 230", textOf(hotel, R.id.tv_room_totle_price));

        hotel.findViewById(R.id.ll_room_detail).performClick();
        Intent room = started(detail, RoomDetailActivity.class);
        assertEquals("901", room.getStringExtra("goodsId"));

        // The number of requests is read before the click, so await(before + 1) waits for exactly
        // the request the click sends, and sentParams(before) reads it.
        int before = appRequests(server).size();
        hotel.findViewById(R.id.bt_room_book).performClick();
        await(before + 1);
        JSONObject check = sentParams(before);
        assertEquals("901", check.getString("goods_id"));
        assertEquals(ymd(1), check.getString("check_in_date"));
        // The check request carries the stay picked in the dialog, days 1 to 3, not the opening
        // stay of day 0 to day 1.
        assertEquals(ymd(3), check.getString("check_out_date"));

        Intent book = started(detail, SubmitOrderActivity.class);
        TujiaInfo stay = (TujiaInfo) book.getSerializableExtra("tuJiaData");
        // The TujiaInfo extra lists one entry per night, 2 for this stay.
        assertEquals(2, stay.getCheckInDetailList().size());
        SubmitOrderActivity order = Robolectric.buildActivity(SubmitOrderActivity.class, book).setup().get();
        assertShown(order.findViewById(R.id.tv_hotel_room_type), order.findViewById(R.id.tv_tujia_price_detail),
                order.findViewById(R.id.et_hotel_person_name), order.findViewById(R.id.et_hotel_person_phone),
                order.findViewById(R.id.float_pay_btn));
        assertEquals("房型：海景大床房", textOf(order, R.id.tv_hotel_room_type));
        assertEquals("温馨提示：入住需带身份证", textOf(order, R.id.tv_tujia_warm_prompt));
        // the nights' prices, for the one room
        order.findViewById(R.id.tv_tujia_price_detail).performClick();
        // The daily-price popup is taken from the application's shadow as its latest popup window.
        PopupWindow prices = shadowOf((Application) context).getLatestPopupWindow();
        ListView nights = (ListView) prices.getContentView().findViewById(R.id.lv_dailyprice);
        assertEquals(2, nights.getAdapter().getCount());
        // The popup lists the 2 nights, and their total for one room is 110 + 120 = 230.
        assertEquals("总价：¥ 230", textOf(prices.getContentView(), R.id.tv_totle_price));
        prices.dismiss();

        // the guest's name and phone are needed, then the stay goes with the order
        order.findViewById(R.id.float_pay_btn).performClick();
        // With name and phone empty, the pay button only toasts and sends nothing.
        assertEquals("请完善入住信息", ShadowToast.getTextOfLatestToast());
        type(order, R.id.et_hotel_person_name, "李四");
        type(order, R.id.et_hotel_person_phone, "13900001111");
        // The request count is read again so that the order request is the one read below.
        before = appRequests(server).size();
        order.findViewById(R.id.float_pay_btn).performClick();
        await(before + 1);
        JSONObject guest = new JSONObject(sentParams(before).getString("checkin_info"));
        assertEquals("李四", guest.getString("contact_name"));
        assertEquals(ymd(1), guest.getString("check_in_date"));
        assertEquals(1, guest.getInt("room_num"));
        // checkin_info is a JSON string inside the params. Its date_price maps each night's date
        // to its price, and day 1 is 110.
        assertEquals(110, guest.getJSONObject("date_price").getInt(ymd(1)));
        assertEquals(OrderPayActivity.class.getName(), started(order, OrderPayActivity.class).getComponent().getClassName());
    }

    @Test
    public void aStayPickedAfterARefreshIsPricedWithTheNewCalendar() throws Exception {
        room();
        // The first price list runs from base 100, so night i costs 100 + 10 * i.
        prices(100);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(context, GoodsDetailActivity.class).putExtra("goods_id", "901")).setup().get();
        awaitSent("Tujia/priceList", 1);
        // the prices have gone up when the screen is pulled to refresh
        prices(200);
        ((PullToRefreshCustomScrollView) detail.findViewById(R.id.pull_to_refresh_scrollview)).setRefreshing();
        // The refresh asks for the price list a second time, and this time the answer runs from
        // base 200.
        awaitSent("Tujia/priceList", 2);
        View hotel = detail.findViewById(R.id.hmv_tujia);
        hotel.findViewById(R.id.ll_select_date).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        tapDay(calendar, 1);
        tapDay(calendar, 3);
        calendar.findViewById(R.id.bt_selectDate).performClick();
        assertEquals("共2晚", textOf(hotel, R.id.tv_select_date_count));
        // Nights 1 and 2 are priced from the new list as 210 + 220 = 430. With the first list they
        // would cost 230.
        assertEquals("¥ 430", textOf(hotel, R.id.tv_room_totle_price));
    }

    /** A week of free nights at BASE + 10 a day */
    private void prices(int base) throws Exception {
        // Unlike the first test's list, every day has inventory 2, so no night is full.
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            days.append(i == 0 ? "" : ",").append("{\"date\":\"").append(ymd(i)).append("\",\"price\":").append(base + 10 * i)
                    .append(",\"inventory\":2}");
        }
        answer("Tujia/priceList", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"daily_list\":[" + days
                + "],\"rateplan\":{\"min_stay\":\"1\",\"max_stay\":\"3\"}}}");
    }

    @Test
    public void withoutItsPriceCalendarTheRoomCantBeBookedAndTheCalendarIsAskedAgain() throws Exception {
        room();
        // The price list answers with ret 30001 and a msg.
        answer("Tujia/priceList", "{\"ret\":30001,\"msg\":\"无价格\"}");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(context, GoodsDetailActivity.class).putExtra("goods_id", "901")).setup().get();
        await(4);
        // the screen's other requests may toast after it
        assertTrue(ShadowToast.showedToast("获取价格日历失败"));
        // Without a price list the booking button is disabled.
        View hotel = detail.findViewById(R.id.hmv_tujia);
        assertFalse(hotel.findViewById(R.id.bt_room_book).isEnabled());
        int before = appRequests(server).size();
        hotel.findViewById(R.id.ll_select_date).performClick();
        // Opening the date picker with no price list asks for the list again instead of showing
        // the calendar. The request goes to Tujia/priceList for goods 901.
        await(before + 1);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Tujia/priceList", appRequests(server).get(before).url());
        assertEquals("901", sentParams(before).getString("goods_id"));
    }
}
