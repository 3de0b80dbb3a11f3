// Stand-in for the Alipay mini SDK's MonitorThread: the SDK's error and timing reports, uploaded by
// Alipay; here they go to the Android log.
package com.alipay.android.app.monitor;

import android.util.Log;

public final class MonitorThread {
    private static final String TAG = "MonitorThread";
    private static final MonitorThread INSTANCE = new MonitorThread();

    private MonitorThread() {
    }

    public static MonitorThread getInstance() {
        return INSTANCE;
    }

    public void reportError(Throwable t, String message) {
        Log.e(TAG, message, t);
    }

    public void reportException(Exception e, String message) {
        Log.e(TAG, message, e);
    }

    public void reportRequestTime(long millis, String address) {
        Log.i(TAG, address + " " + millis + " ms");
    }
}
