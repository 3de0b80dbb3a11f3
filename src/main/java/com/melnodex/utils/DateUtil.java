/*
 * Converts between Date values and text in fixed patterns, normalizes server times given as epoch
 * numbers or date text, and formats second or millisecond counts as clock text or Chinese unit
 * text. Every formatter is created per call with Locale.CHINA.
 */
package com.melnodex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {
    public static final String DAY = "yyyy-MM-dd";
    public static final String FULL = "yyyy-MM-dd HH:mm:ss";

    public static String DateToString(Date date, String format) {
        // A new SimpleDateFormat per call, since instances are not thread-safe.
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /** "yyyy-MM-dd" 格式的日期 */
    public static Date StringToDate(String date) {
        try {
            return new SimpleDateFormat(DAY, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            // Parse failures become an unchecked IllegalArgumentException, which compareDate
            // passes on.
            throw new IllegalArgumentException("not a date: " + date, e);
        }
    }

    /**
     * 把服务端的时间换成 format 格式。服务端给的是秒数（10 位）、毫秒数（13 位），
     * 或者 "yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd" 文本；都不是时原样返回。
     */
    public static String StringToString(String time, String format) {
        if (time == null) {
            return null;
        }
        String t = time.trim();
        Date date = null;
        if (t.matches("\\d{1,13}")) {
            long value = Long.parseLong(t);
            // More than 10 digits is taken as milliseconds, otherwise seconds: "86400" becomes
            // 86400000 ms.
            date = new Date(t.length() > 10 ? value : value * 1000);
        } else {
            // The full pattern goes first because parse may stop after a matching prefix, so a
            // date-only pattern tried first would drop the time.
            for (String pattern : new String[]{FULL, "yyyy-MM-dd HH:mm", DAY}) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
                    // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                    // rolling them over.
                    sdf.setLenient(false);
                    date = sdf.parse(t);
                    break;
                } catch (ParseException e) {
                    // 试下一个格式
                }
            }
        }
        // Text that fits no pattern comes back untrimmed, as given.
        return date == null ? time : DateToString(date, format);
    }

    /** 当天日期 "yyyy-MM-dd" */
    public static String getDate(Date date) {
        // Formats the date passed in, the same as formatDate.
        return DateToString(date, DAY);
    }

    public static String formatDate(Date date) {
        return DateToString(date, DAY);
    }

    /** 只比较日期部分（前面的 "yyyy-MM-dd"），返回 -1、0 或 1 */
    public static int compareDate(String date1, String date2) {
        Date d1 = StringToDate(date1);
        Date d2 = StringToDate(date2);
        // signum folds Date.compareTo into -1, 0 or 1.
        return Integer.signum(d1.compareTo(d2));
    }

    /** 秒数换成 "HH:mm:ss"，不足一小时为 "mm:ss"，负数按 0 算 */
    public static String formatTime(long seconds) {
        long s = Math.max(0, seconds);
        long h = s / 3600;
        if (h > 0) {
            // 3725 seconds gives "01:02:05"; 125 seconds falls through to "02:05".
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, s % 3600 / 60, s % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    /** 秒数换成 "X分钟Y秒"，负数按 0 算 */
    public static String secondsToTime(long seconds) {
        long s = Math.max(0, seconds);
        // 125 gives "2分钟5秒".
        return (s / 60) + "分钟" + (s % 60) + "秒";
    }

    /** 毫秒数换成 "X天X小时X分X秒"，不足一天时不写天 */
    public static String formatCountdown(String millis) {
        // Non-numeric text throws NumberFormatException; "90061000" is 90061 s, giving
        // "1天1小时1分1秒".
        long s = Math.max(0, Long.parseLong(millis.trim()) / 1000);
        long days = s / 86400;
        String rest = (s % 86400 / 3600) + "小时" + (s % 3600 / 60) + "分" + (s % 60) + "秒";
        return days > 0 ? days + "天" + rest : rest;
    }
}
