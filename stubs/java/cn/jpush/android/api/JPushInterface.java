// Stand-in for JPush's JPushInterface (cn.jpush.android.api). No JPush server is reached: stopping
// and resuming push is kept as a flag in the app's preferences; the app's JPush receiver hears
// only what a run or test broadcasts.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void stopPush(Context context) {
        setStopped(context, true);
    }

    public static void resumePush(Context context) {
        setStopped(context, false);
    }

    private static void setStopped(Context context, boolean stopped) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putBoolean("push_stopped", stopped).commit();
    }
}
