// Stand-in for the Alipay security SDK's LOG: the SDK's error log, uploaded by Alipay; here the
// messages go to the Android log.
package com.alipay.mobilesecuritysdk.deviceID;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

class LOG {
    static String getStackString(Exception e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    static void logMessages(List<String> messages) {
        for (String m : messages) {
            Log.e("deviceid", m);
        }
    }
}
