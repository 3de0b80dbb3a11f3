/*
 * Shows short toasts through one static Toast. Each call cancels the current toast and shows a new
 * one, so messages never queue. The aliases and the resource-id overload all end in
 * showToast(Context, String).
 */
package com.melnodex.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息（Toast）。同一时刻只留一条：新提示替换还在显示的旧提示。
 */
public class ShowMessage {
    private static Toast toast;

    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the static field from holding an Activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    public static void ShowToast(Context context, String msg) {
        showToast(context, msg);
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    /** 在页面的主线程上提示，可在后台线程调用 */
    public static void showOnActivity(final Activity activity, final String msg) {
        // runOnUiThread runs the toast at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(activity, msg);
            }
        });
    }
}
