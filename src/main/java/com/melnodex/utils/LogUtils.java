/*
 * Writes messages to the Android log under one tag. The short names and aliases funnel into info,
 * error and debug, while verbose and the Throwable overloads call Log directly.
 */
package com.melnodex.utils;

import android.util.Log;

/**
 * 日志工具，标签统一为 melnodex。i/info/log 为信息，e/error 为错误，d/debug 为调试。
 */
public class LogUtils {
    public static final String TAG = "melnodex";

    public static void i(String msg) {
        info(msg);
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void d(String msg, Throwable tr) {
        // String.valueOf turns a null message into "null", so Log never receives null text.
        Log.d(TAG, String.valueOf(msg), tr);
    }

    public static void e(String msg) {
        error(msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }

    public static void log(String msg) {
        info(msg);
    }

    public static void logMessage(String msg) {
        info(msg);
    }

    public static void logException(String msg) {
        error(msg);
    }

    public static void verbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
