/*
 * Saves whether push is bound, as bind_flag in the app's default shared preferences.
 */
package com.welrolio.groupurchasing.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 推送绑定状态
 */
public class PushUtils {

    public static void setBind(Context context, boolean flag) {
        // commit() writes synchronously and returns only after the value is stored, unlike
        // apply().
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("bind_flag", flag).commit();
    }

}
