/*
 * Forwards messages from the Xiaomi logger interface to Android's debug log. Each one is tagged
 * with the app package name, and a Throwable is logged when one is given.
 */
package com.welrolio.groupurchasing;

import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

final class LogcatLogger
    implements LoggerInterface
{

    LogcatLogger()
    {
    }

    @Override
    public final void a(String s)
    {
        Log.d("com.welrolio.groupurchasing", s);
    }

    @Override
    public final void a(String s, Throwable throwable)
    {
        Log.d("com.welrolio.groupurchasing", s, throwable);
    }
}
