// Stand-in for Xiaomi push's Logger (com.xiaomi.mipush.sdk): keeps the app's logger for the push
// client's log lines.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
    }

    static void log(String msg) {
        if (logger != null) {
            logger.a(msg);
        }
    }
}
