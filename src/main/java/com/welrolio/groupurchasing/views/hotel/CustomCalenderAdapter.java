/*
 * Builds a scrolling list of months for picking a hotel stay and checks each pick against the
 * daily prices. init loads the price list into two lookups (nights with a room, and every listed
 * day) and the stay limits, then build lays out month rows from the current month to the last
 * listed day and preselects a stay. Taps on a grid cell come back through getView's listener to
 * onDayClick, which moves the check-in and check-out dates and re-marks every cell through
 * markSelection. checkStay is the one rule set used both for taps and for the preselected stay.
 * Results and errors go out through OnBookRoomListener.
 */
package com.welrolio.groupurchasing.views.hotel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.welrolio.groupurchasing.entity.hotelTuJia.TuJiaDailyPrice;
import com.welrolio.groupurchasing.entity.hotelTuJia.TuJiaPriceResponse;
import com.welrolio.groupurchasing.entity.hotelTuJia.TuJiaRatePlan;
import com.welrolio.groupurchasing.views.MyGridView;
import com.welrolio.groupurchasing.views.PinnedSectionListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The hotel calendar: from this month to the month of the last priced day, a pinned title row and
 * a grid of days per month. Days with a price can be tapped: the first tap picks check-in, a later
 * day check-out. A stay must keep the rate plan's least and most nights, and every night of it
 * must have a room; otherwise the listener gets the reason and check-in stays.
 */
public class CustomCalenderAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    protected final Context context;
    /**
     * Alternates a MonthTitle and a MonthBody for each month; rebuilt by build.
     */
    private final List<CalenderDescriptor> rows = new ArrayList<CalenderDescriptor>();
    /**
     * Every key in prices and known is written and read through this one format, so lookups match
     * only on yyyy-MM-dd text.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /** Price of each night that has a room, by its yyyy-MM-dd text. */
    private final Map<String, Float> prices = new HashMap<String, Float>();
    /** Every day in the price list, with a room or not (a check-out day needs none). */
    private final Set<String> known = new HashSet<String>();
    private int minStay = 1;
    /**
     * 0 or less means no upper limit, as checkStay tests maxStay > 0.
     */
    private int maxStay;
    private Date checkIn;
    /**
     * Null while only check-in is picked; when set it is always after checkIn.
     */
    private Date checkOut;
    private DateSelectableFilter dateSelectableFilter;
    private OnBookRoomListener onBookRoomListener;

    public CustomCalenderAdapter(Context context, List<CalenderDescriptor> data) {
        this.context = context;
        if (data != null) {
            // These rows last only until build runs, which clears them.
            rows.addAll(data);
        }
    }

    public void setDateSelectableFilter(DateSelectableFilter dateSelectableFilter) {
        this.dateSelectableFilter = dateSelectableFilter;
    }

    public void setOnBookRoomListener(OnBookRoomListener onBookRoomListener) {
        this.onBookRoomListener = onBookRoomListener;
    }

    /** Takes the daily prices and rate plan, and picks the given stay (first and last date). */
    public void init(TuJiaPriceResponse priceResponse, List<Date> time) {
        // Resets prices, known days and limits, so a second init drops the previous data.
        clearPrices();
        if (priceResponse != null) {
            if (priceResponse.getDaily_list() != null) {
                for (TuJiaDailyPrice daily : priceResponse.getDaily_list()) {
                    // A day with zero inventory is still known, so it can serve as a check-out day
                    // but not as a night.
                    putDay(daily.getDate(), daily.getPrice(), daily.getInventory() > 0);
                }
            }
            TuJiaRatePlan plan = priceResponse.getRateplan();
            if (plan != null) {
                setStayLimits(plan.getMinStay(), plan.getMaxStay());
            }
        }
        // Runs even without a response, giving just the current month with nothing selectable.
        build(time);
    }

    protected void clearPrices() {
        prices.clear();
        known.clear();
        minStay = 1;
        maxStay = 0;
    }

    protected void putDay(String date, float price, boolean hasRoom) {
        if (date == null) {
            return;
        }
        known.add(date);
        if (hasRoom) {
            prices.put(date, price);
        }
    }

    /** At least min nights (1 when not given), at most max (no limit when 0 or less). */
    protected void setStayLimits(int min, int max) {
        minStay = Math.max(1, min);
        maxStay = max;
    }

    /** Builds the months and picks the given stay if it can be booked, else the first that can. */
    protected void build(List<Date> time) {
        rows.clear();
        checkIn = null;
        checkOut = null;
        // Starts at midnight on the 1st of the current month, the first month shown.
        Calendar month = Calendar.getInstance();
        clearTime(month);
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = Calendar.getInstance();
        clearTime(last);
        // last becomes the latest listed day, or today when none is later, so at least the current
        // month is always built.
        for (String day : known) {
            Date d = parse(day);
            if (d != null && d.after(last.getTime())) {
                last.setTime(d);
            }
        }
        // Month 1sts are compared with the last day; e.g. today June 15 and last listed day July 3
        // give June and July, and August 1 ends the loop.
        while (!month.after(last)) {
            rows.add(new MonthTitle(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月"));
            rows.add(new MonthBody(monthDays(month)));
            month.add(Calendar.MONTH, 1);
        }
        // The requested stay uses only the first and last dates of the list; it is kept only when
        // the first date can be a check-in and checkStay accepts the whole stay.
        if (time != null && time.size() > 1 && canCheckIn(time.get(0))
                && checkStay(time.get(0), time.get(time.size() - 1)) == null) {
            checkIn = dayOf(time.get(0));
            checkOut = dayOf(time.get(time.size() - 1));
        } else {
            // Otherwise tries each day from today to the last listed day as check-in with a stay
            // of exactly minStay nights; e.g. minStay 2 tries today to today+2 first. If none
            // passes, nothing is selected.
            Calendar day = Calendar.getInstance();
            clearTime(day);
            while (!day.after(last)) {
                Calendar out = (Calendar) day.clone();
                out.add(Calendar.DAY_OF_MONTH, minStay);
                if (canCheckIn(day.getTime()) && checkStay(day.getTime(), out.getTime()) == null) {
                    checkIn = day.getTime();
                    checkOut = out.getTime();
                    break;
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        markSelection();
        notifyDataSetChanged();
    }

    private List<DayDescriptor> monthDays(Calendar firstOfMonth) {
        List<DayDescriptor> days = new ArrayList<DayDescriptor>();
        Calendar c = (Calendar) firstOfMonth.clone();
        // Blank cells up to the 1st's weekday, weeks starting on Sunday.
        int blanks = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < blanks; i++) {
            // Blank cells carry the date of the 1st with currentMonth false, so markSelection and
            // onDayClick ignore them.
            days.add(newDay(c.getTime(), false));
        }
        Date today = today();
        int month = c.get(Calendar.MONTH);
        while (c.get(Calendar.MONTH) == month) {
            Date date = c.getTime();
            DayDescriptor day = newDay(date, true);
            String key = format.format(date);
            Float price = prices.get(key);
            day.setPriceStr(price != null ? "¥" + formatPrice(price) : "");
            // A day is tappable from today on if it is in the price list, even without a room, so
            // it can be picked as check-out; the filter can only narrow this.
            day.setSelectable(!date.before(today) && known.contains(key)
                    && (dateSelectableFilter == null || dateSelectableFilter.isDateSelectable(date)));
            days.add(day);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private static String formatPrice(float price) {
        // Whole prices drop the decimal: 120.0 shows as 120, 99.5 stays 99.5.
        return price == (int) price ? String.valueOf((int) price) : String.valueOf(price);
    }

    /** The day cell of the subclass's calendar. */
    protected DayDescriptor newDay(Date date, boolean currentMonth) {
        return new DayDescriptor(date, currentMonth);
    }

    /** The grid adapter of one month. */
    protected BaseAdapter createMonthAdapter(List<DayDescriptor> days) {
        return new CustomMonthAdapter(context, days);
    }

    private boolean canCheckIn(Date date) {
        // dayOf strips the time so a check-in earlier today still counts as today.
        return date != null && prices.containsKey(format.format(date)) && !dayOf(date).before(today());
    }

    /** Null when the stay from in to out can be booked, else why not. */
    String checkStay(Date in, Date out) {
        // The dates are compared with their time of day; out must be strictly later than in.
        if (in == null || out == null || !out.after(in)) {
            return "离店日期须晚于入住日期";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(dayOf(in));
        int nights = 0;
        // Counts nights from check-in up to the day before check-out, each needing a room; e.g. in
        // June 10, out June 13 checks 10, 11 and 12 for 3 nights.
        while (c.getTime().before(dayOf(out))) {
            if (!prices.containsKey(format.format(c.getTime()))) {
                return "所选日期中有满房日期，请重新选择";
            }
            nights++;
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The check-out day must be listed but needs no room.
        if (!known.contains(format.format(dayOf(out)))) {
            return "离店日期不可选";
        }
        // The night limits are checked last, so a missing room is reported before a short or long
        // stay.
        if (nights < minStay) {
            return "最少入住" + minStay + "晚";
        }
        if (maxStay > 0 && nights > maxStay) {
            return "最多入住" + maxStay + "晚";
        }
        return null;
    }

    /** A tap on a day: picks check-in, or check-out after it. */
    public void onDayClick(DayDescriptor day) {
        // Blank cells and days not selectable in monthDays are ignored with no message.
        if (day == null || !day.isCurrentMonth() || !day.textIsEnable()) {
            return;
        }
        Date date = day.getDate();
        // A tap starts a new check-in when nothing is picked, when a stay is already complete, or
        // when the day is not after the current check-in.
        if (checkIn == null || checkOut != null || !date.after(checkIn)) {
            if (!canCheckIn(date)) {
                notifyError("该日期已满房，请选择其他日期");
                return;
            }
            checkIn = date;
            checkOut = null;
            markSelection();
            notifyDataSetChanged();
            notifyCheckIn(date);
        } else {
            // On an error check-in stays, so the next tap on a later day is again taken as
            // check-out.
            String error = checkStay(checkIn, date);
            if (error != null) {
                notifyError(error);
                return;
            }
            checkOut = date;
            markSelection();
            notifyDataSetChanged();
            // The listener gets the check-in date, not the tapped one; the whole stay is available
            // from getSelectedDates.
            notifyCheckOut(checkIn);
        }
    }

    protected void notifyCheckIn(Date date) {
        if (onBookRoomListener != null) {
            onBookRoomListener.onCheckIn(date);
        }
    }

    protected void notifyCheckOut(Date checkInDate) {
        if (onBookRoomListener != null) {
            onBookRoomListener.onCheckOut(checkInDate);
        }
    }

    protected void notifyError(String message) {
        if (onBookRoomListener != null) {
            onBookRoomListener.onCheckErrorDate(message);
        }
    }

    /** Drops the picked dates. */
    protected void clearSelection() {
        checkIn = null;
        checkOut = null;
        markSelection();
        notifyDataSetChanged();
    }

    /** The picked days from check-in to check-out, both included; only check-in while picking. */
    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<Date>();
        if (checkIn != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(checkIn);
            // The check-out day is included, so a 3-night stay gives 4 dates.
            Date end = checkOut != null ? checkOut : checkIn;
            while (!c.getTime().after(end)) {
                dates.add(c.getTime());
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return dates;
    }

    private void markSelection() {
        for (CalenderDescriptor row : rows) {
            if (row instanceof MonthBody) {
                for (DayDescriptor day : ((MonthBody) row).days) {
                    Date d = day.getDate();
                    // While only check-in is picked just that day is selected; once complete,
                    // every day from check-in to check-out is.
                    boolean selected = day.isCurrentMonth() && checkIn != null
                            && (checkOut == null ? d.equals(checkIn) : !d.before(checkIn) && !d.after(checkOut));
                    day.setSelected(selected);
                    // A lone check-in, or any day outside the stay, gets NONE; the stay's ends get
                    // FIRST and LAST.
                    if (!selected || checkOut == null) {
                        day.setRangeState(DayDescriptor.RangeState.NONE);
                    } else if (d.equals(checkIn)) {
                        day.setRangeState(DayDescriptor.RangeState.FIRST);
                    } else if (d.equals(checkOut)) {
                        day.setRangeState(DayDescriptor.RangeState.LAST);
                    } else {
                        day.setRangeState(DayDescriptor.RangeState.MIDDLE);
                    }
                }
            }
        }
    }

    private static void clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private static Date today() {
        Calendar c = Calendar.getInstance();
        clearTime(c);
        return c.getTime();
    }

    private static Date dayOf(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        clearTime(c);
        return c.getTime();
    }

    /**
     * An unparsable date text gives null, which build skips.
     */
    private Date parse(String day) {
        try {
            return format.parse(day);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public CalenderDescriptor getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type for month titles and one for month grids, so convertView is only offered
        // for a row of the same kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == CalenderDescriptor.MONTH_TITLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CalenderDescriptor row = rows.get(position);
        float density = context.getResources().getDisplayMetrics().density;
        if (row instanceof MonthTitle) {
            TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            title.setText(((MonthTitle) row).title);
            title.setGravity(Gravity.CENTER);
            title.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
            title.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            title.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
            return title;
        }
        // The grid is reused across months, so its month adapter and click listener are replaced
        // on every call.
        GridView grid = convertView instanceof GridView ? (GridView) convertView : new MyGridView(context);
        grid.setNumColumns(7);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setSelector(android.R.color.transparent);
        grid.setAdapter(createMonthAdapter(((MonthBody) row).days));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on blank cells also land here; onDayClick drops them.
                onDayClick((DayDescriptor) parent.getItemAtPosition(position));
            }
        });
        return grid;
    }

    /** A month's title row, pinned while its days scroll. */
    static class MonthTitle extends CalenderDescriptor {
        final String title;

        MonthTitle(String title) {
            super(MONTH_TITLE);
            this.title = title;
        }
    }

    /** A month's grid of days. */
    static class MonthBody extends CalenderDescriptor {
        final List<DayDescriptor> days;

        MonthBody(List<DayDescriptor> days) {
            super(MONTH_BODY);
            this.days = days;
        }
    }

    /** Decides, on top of the prices, which days may be picked. */
    public interface DateSelectableFilter {
        boolean isDateSelectable(Date date);
    }

    public interface OnBookRoomListener {
        void onCheckOut(Date checkInDate);

        void onCheckIn(Date checkInDate);

        void onCheckErrorDate(String errorMsg);
    }
}
