// Stand-in for the Alipay mini SDK's BaseHelper: b(context) gives the host app's version name, sent
// in the debug header.
package com.alipay.android.app.util;

import android.content.Context;

public final class BaseHelper {
    private BaseHelper() {
    }

    public static String b(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
