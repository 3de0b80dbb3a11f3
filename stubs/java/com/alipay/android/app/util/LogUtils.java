// Stand-in for the Alipay mini SDK's LogUtils: writes the SDK's messages to the Android log.
package com.alipay.android.app.util;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "msp";

    private LogUtils() {
    }

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logVerbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, e.toString(), e);
    }

    public static void printExceptionStackTrace(Throwable e) {
        Log.e(TAG, "exception", e);
    }
}
