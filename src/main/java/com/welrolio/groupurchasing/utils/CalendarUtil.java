/*
 * Reads the day of month from a Calendar once, at construction, and prints it without padding, so
 * day 5 gives "5".
 */
package com.welrolio.groupurchasing.utils;

import java.util.Calendar;

/**
 * 日历格子里的日期文字：当月的几号
 */
public class CalendarUtil {

    private final int day;

    public CalendarUtil(Calendar calendar) {
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public String toString() {
        return String.valueOf(day);
    }
}
