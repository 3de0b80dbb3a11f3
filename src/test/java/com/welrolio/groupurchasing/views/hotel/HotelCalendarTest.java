/*
 * Tests the hotel calendar adapter and dialog against one shared fixture: seven days of prices
 * from today, one full day, and a rate plan of one to two nights. day() gives the midnight dates
 * that both the price list and the assertions use. calendar() builds an adapter whose listener
 * writes "in", "out" or the error message into events, so a test can check which callbacks fired
 * and in what order. cell() finds a day's cell among the adapter's month rows, so a test can click
 * that day or read its state.
 */
package com.welrolio.groupurchasing.views.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welrolio.groupurchasing.entity.hotelTuJia.TuJiaDailyPrice;
import com.welrolio.groupurchasing.entity.hotelTuJia.TuJiaPriceResponse;
import com.welrolio.groupurchasing.entity.hotelTuJia.TuJiaRatePlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The hotel calendar's stay rules: check-in, check-out, full nights, least and most nights. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HotelCalendarTest {
    /**
     * The context that the adapter and the dialog are built on.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * JUnit makes a new instance for each test, so this log starts empty in every test.
     */
    private final List<String> events = new ArrayList<String>();

    /**
     * Today's date at midnight moved by offset days. Zeroing the time fields makes two calls with
     * the same offset return equal Dates, which the equals checks in cell() and in the assertions
     * depend on.
     */
    private static Date day(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.getTime();
    }

    private static TuJiaPriceResponse prices() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        List<TuJiaDailyPrice> days = new ArrayList<TuJiaDailyPrice>();
        // Day i costs 100 + i, so day 2 shows as "¥102". Each date is written as yyyy-MM-dd from
        // day(i), which ties the price rows to the cells.
        for (int i = 0; i < 7; i++) {
            TuJiaDailyPrice p = new TuJiaDailyPrice();
            p.setDate(f.format(day(i)));
            p.setPrice(100 + i);
            // Only day 3 has no rooms left; every other day has 2.
            p.setInventory(i == 3 ? 0 : 2);
            days.add(p);
        }
        TuJiaRatePlan plan = new TuJiaRatePlan();
        plan.setMin_stay("1");
        plan.setMax_stay("2");
        TuJiaPriceResponse response = new TuJiaPriceResponse();
        response.setDaily_list(days);
        response.setRateplan(plan);
        return response;
    }

    /** Seven days from today at 100 + day, the fourth (day 3) full; stays of 1 to 2 nights. */
    private CustomCalenderAdapter calendar(List<Date> picked) {
        TuJiaPriceResponse response = prices();
        CustomCalenderAdapter adapter = new CustomCalenderAdapter(activity, null);
        adapter.setOnBookRoomListener(new CustomCalenderAdapter.OnBookRoomListener() {
            public void onCheckOut(Date checkInDate) { events.add("out"); }
            public void onCheckIn(Date checkInDate) { events.add("in"); }
            public void onCheckErrorDate(String errorMsg) { events.add(errorMsg); }
        });
        // A null picked list makes the adapter choose its own stay. A non-null list is a stay
        // given by the caller, which the adapter keeps only if it is bookable.
        adapter.init(response, picked);
        return adapter;
    }

    private static DayDescriptor cell(CustomCalenderAdapter adapter, Date date) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof CustomCalenderAdapter.MonthBody) {
                for (DayDescriptor d : ((CustomCalenderAdapter.MonthBody) adapter.getItem(i)).days) {
                    // A cell is only accepted when it belongs to its own month, so a date shown in
                    // another month's grid is not picked.
                    if (d.isCurrentMonth() && d.getDate().equals(date)) {
                        return d;
                    }
                }
            }
        }
        // If no cell matches, the test fails here instead of clicking on null.
        throw new AssertionError("no cell for " + date);
    }

    @Test
    public void picksTheFirstBookableNightOrTheGivenStay() {
        CustomCalenderAdapter adapter = calendar(null);
        // The selection holds every date from check-in to check-out inclusive. Two dates here
        // means the default is one night, day 0 to day 1.
        assertEquals(2, adapter.getSelectedDates().size());
        assertEquals(day(0), adapter.getSelectedDates().get(0));
        assertEquals("¥102", cell(adapter, day(2)).getPriceStr());
        // Item 0 is the first month's title row, and it is the pinned kind.
        assertTrue(adapter.isItemViewTypePinned(adapter.getItemViewType(0)));

        List<Date> given = new ArrayList<Date>();
        given.add(day(4));
        given.add(day(6));
        // Days 4 to 6 is two nights, within the maximum, with no full day. Three dates are kept.
        assertEquals(3, calendar(given).getSelectedDates().size());
        // A given stay over the full night is not kept.
        given.set(0, day(2));
        given.set(1, day(4));
        // Days 2 to 4 would cover the full day 3, so the stay falls back to the default from day
        // 0. Setting up the calendar fires no callbacks, so events stays empty.
        assertEquals(day(0), calendar(given).getSelectedDates().get(0));
        assertTrue(events.isEmpty());
    }

    @Test
    public void checkOutMustLeaveNoFullNightAndKeepTheRatePlan() {
        CustomCalenderAdapter adapter = calendar(null);
        // The first click sets check-in only, so the selection has one date.
        adapter.onDayClick(cell(adapter, day(0)));
        assertEquals(1, adapter.getSelectedDates().size());
        // From day 0 to day 4 crosses the full day 3, which gives the 满房 error. From day 0 to day
        // 3 is three nights, over the maximum of two. Day 2 is accepted as check-out.
        adapter.onDayClick(cell(adapter, day(4)));
        adapter.onDayClick(cell(adapter, day(3)));
        adapter.onDayClick(cell(adapter, day(2)));
        assertEquals("in", events.get(0));
        assertTrue(events.get(1).contains("满房"));
        assertEquals("最多入住2晚", events.get(2));
        assertEquals("out", events.get(3));
        assertEquals(3, adapter.getSelectedDates().size());
        assertEquals(DayDescriptor.RangeState.FIRST, cell(adapter, day(0)).getRangeState());
        assertEquals(DayDescriptor.RangeState.MIDDLE, cell(adapter, day(1)).getRangeState());
        assertEquals(DayDescriptor.RangeState.LAST, cell(adapter, day(2)).getRangeState());
        // A new check-in can't be a full day; the picked stay stays.
        adapter.onDayClick(cell(adapter, day(3)));
        // Clicking the full day 3 fires a fifth callback, but the stay from day 0 to day 2 is
        // unchanged.
        assertEquals(5, events.size());
        assertEquals(3, adapter.getSelectedDates().size());
        assertFalse(cell(adapter, day(5)).isSelected());
    }

    @Test
    public void dialogConfirmHandsThePickedStayOnAndCloses() {
        CalenderDialog dialog = new CalenderDialog(activity);
        final List<Date> confirmed = new ArrayList<Date>();
        dialog.setOnConfirmListener(new CalenderDialog.OnConfirmListener() {
            @Override
            public void onConfirmClick(android.view.View v, List<Date> dates) {
                confirmed.addAll(dates);
            }
        });
        List<Date> given = new ArrayList<Date>();
        given.add(day(4));
        given.add(day(6));
        dialog.setData(prices(), given);
        dialog.show();
        android.widget.ListView months = (android.widget.ListView) dialog.findViewById(com.welrolio.groupurchasing.R.id.lv);
        // The list has at least a title row and a month body.
        assertTrue(months.getAdapter().getCount() >= 2);
        // Scrolled into the first month, its title row stays pinned over the list.
        months.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        months.layout(0, 0, 720, 800);
        // Row 1 is scrolled so that it starts 10 px above the top. Laying out and drawing again
        // puts the list in the scrolled state where the first month's title stays pinned.
        months.setSelectionFromTop(1, -10);
        months.layout(0, 0, 720, 800);
        months.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 800,
                android.graphics.Bitmap.Config.ARGB_8888)));
        // Confirming passes on the given stay of three dates, starting with day 4, and closes the
        // dialog.
        dialog.findViewById(com.welrolio.groupurchasing.R.id.bt_selectDate).performClick();
        assertEquals(3, confirmed.size());
        assertEquals(day(4), confirmed.get(0));
        assertFalse(dialog.isShowing());
    }
}
