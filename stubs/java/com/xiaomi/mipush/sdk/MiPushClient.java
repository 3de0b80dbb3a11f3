// Stand-in for Xiaomi push's MiPushClient (com.xiaomi.mipush.sdk). No Xiaomi server is reached:
// registering keeps the app's id and key in its preferences; no registration id comes back, so
// the app's receiver hears only what a run or test broadcasts (see PushMessageReceiver).
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        context.getSharedPreferences("mipush", Context.MODE_PRIVATE).edit()
                .putString("app_id", appId).putString("app_key", appKey).commit();
        Logger.log("registerPush " + appId + ": no push server here, nothing registered");
    }
}
