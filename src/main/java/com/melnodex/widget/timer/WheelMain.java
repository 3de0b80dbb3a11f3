/*
 * Turns three WheelViews found in the given view into a year, month and day picker.
 * initDateTimePicker gives them numeric adapters, selects today, and makes year and month changes
 * rebuild the day adapter, whose length comes from daysOfMonth. getTime reads the three indexes
 * back as a date string. The year range is static and shared by every instance, and getTime and
 * updateDays add START_YEAR to the year index, so the range must be set before initDateTimePicker
 * and left unchanged afterwards.
 */
package com.melnodex.widget.timer;

import android.view.View;

import com.melnodex.R;
import com.melnodex.widget.timeWheel.NumericWheelAdapter;
import com.melnodex.widget.timeWheel.OnWheelChangedListener;
import com.melnodex.widget.timeWheel.WheelView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年、月、日三个滚轮组成的日期选择器；年份范围由 START_YEAR 和 END_YEAR 给定，日数随年月变化。
 */
public class WheelMain {

    private static int START_YEAR = 1990, END_YEAR = 2100;

    private final View view;
    private WheelView wv_year, wv_month, wv_day;

    public WheelMain(View view) {
        this.view = view;
    }

    public static void setSTART_YEAR(int startYear) {
        START_YEAR = startYear;
    }

    public static void setEND_YEAR(int endYear) {
        END_YEAR = endYear;
    }

    /** 建好三个滚轮，选中今天（今天超出年份范围时选中范围内最近的一年） */
    public void initDateTimePicker() {
        Calendar calendar = Calendar.getInstance();
        wv_year = (WheelView) view.findViewById(R.id.year);
        wv_month = (WheelView) view.findViewById(R.id.month);
        wv_day = (WheelView) view.findViewById(R.id.day);
        wv_year.setViewAdapter(new NumericWheelAdapter(view.getContext(), START_YEAR, END_YEAR));
        wv_month.setViewAdapter(new NumericWheelAdapter(view.getContext(), 1, 12, "%02d"));
        wv_month.setCyclic(true);
        wv_day.setCyclic(true);
        // The year wheel is not cyclic, so a year outside the range is clamped to the nearest end;
        // 2024 with START_YEAR 1990 is index 34.
        wv_year.setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);
        // Calendar.MONTH counts from 0, which matches the index in the 1..12 adapter.
        wv_month.setCurrentItem(calendar.get(Calendar.MONTH));
        // The day adapter must exist before the day is set; with no adapter, setCurrentItem does
        // nothing.
        updateDays();
        wv_day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        wv_year.addChangingListener(listener);
        wv_month.addChangingListener(listener);
    }

    /** 所选年月的天数（闰年二月为 29 天） */
    static int daysOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear drops the current time so only the year and month set here count; month is 1-based
        // here but 0-based in Calendar, so (2023, 2) gives 28 and (2024, 2) gives 29.
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void updateDays() {
        int days = daysOfMonth(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem() + 1);
        // The new adapter keeps the day index, but invalidateWheel moves it to the last day if it
        // no longer fits, so the 31st becomes the 28th.
        wv_day.setViewAdapter(new NumericWheelAdapter(view.getContext(), 1, days, "%02d"));
    }

    /** 所选日期，如 "1990-03-08" */
    public String getTime() {
        return String.format(Locale.CHINA, "%d-%02d-%02d", START_YEAR + wv_year.getCurrentItem(),
                wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1);
    }
}
