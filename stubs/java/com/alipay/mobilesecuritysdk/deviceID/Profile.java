// Stand-in for the Alipay security SDK's Profile: reads the SDK's stored values.
package com.alipay.mobilesecuritysdk.deviceID;

import android.content.SharedPreferences;

class Profile {
    /** The stored text under key, or "" when there is none. */
    static String readValue(SharedPreferences preferences, String key) {
        return preferences.getString(key, "");
    }
}
