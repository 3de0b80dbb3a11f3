// Stand-in for the Alipay mini SDK's LogAgent: the SDK's event log, uploaded by Alipay; here each
// event goes to the Android log.
package com.alipay.android.app.assist;

import android.util.Log;

public final class LogAgent {
    private LogAgent() {
    }

    public static void logEvent(String module, String event, String value, String traceInfo) {
        Log.i("LogAgent", module + " " + event + " " + value + " " + traceInfo);
    }
}
