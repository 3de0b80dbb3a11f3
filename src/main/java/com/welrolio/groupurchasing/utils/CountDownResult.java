/*
 * Splits a remaining time in milliseconds into days, hours, minutes and seconds. Hours wrap at 24,
 * so getTime shows only the part below one day and getDay carries the rest.
 */
package com.welrolio.groupurchasing.utils;

/**
 * 倒计时剩余毫秒数拆成天、时、分、秒（两位数字）
 */
public class CountDownResult {

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public static String getDay(long millis) {
        return String.valueOf(millis / (24 * 3600 * 1000L));
    }

    public static String getHour(long millis) {
        return twoDigits(millis / (3600 * 1000L) % 24);
    }

    public static String getMin(long millis) {
        return twoDigits(millis / (60 * 1000L) % 60);
    }

    public static String getSec(long millis) {
        return twoDigits(millis / 1000L % 60);
    }

    /**
     * 时:分:秒
     */
    public static String getTime(long millis) {
        // For 90061000 ms (one day, one hour, one minute and one second), getDay gives "1" and
        // getTime gives "01:01:01".
        return getHour(millis) + ":" + getMin(millis) + ":" + getSec(millis);
    }
}
