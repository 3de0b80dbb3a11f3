// Stand-in for the Tencent Weibo SDK's Util (com.tencent.weibo.sdk.android.api.util): the
// network check and the SDK's saved values, kept in the app's own preferences.
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Util {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void saveSharePersistent(Context context, String key, String value) {
        context.getSharedPreferences("tencent_weibo_sdk", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
