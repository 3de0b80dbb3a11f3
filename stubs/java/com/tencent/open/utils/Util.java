// Stand-in for the QQ connect SDK's Util (com.tencent.open.utils), holding the first commit's
// Util$1: the thread that sends a usage report. Only what that thread uses is here.
package com.tencent.open.utils;

import android.content.Context;
import android.os.Bundle;

import com.tencent.open.a.f;

public class Util {
    static final String TAG = "openSDK_LOG.Util";

    public static void reportBernoulli(final Context context, final Bundle bundle) {
        new Thread() {
            @Override
            public final void run()
            {
                try
                {
                    HttpUtils.openUrl2(context, "http://cgi.qplus.com/report/report", "GET", bundle);
                    return;
                }
                catch (Exception e)
                {
                    f.e(Util.TAG, "reportBernoulli has exception: " + e.getMessage());
                }
            }
        }.start();
    }
}
