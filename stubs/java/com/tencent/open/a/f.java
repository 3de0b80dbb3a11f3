// Stand-in for the QQ connect SDK's log class com.tencent.open.a.f: hands on to android.util.Log.
package com.tencent.open.a;

import android.util.Log;

public class f {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
