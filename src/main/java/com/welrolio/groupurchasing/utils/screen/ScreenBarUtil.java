/*
 * Colours the status bar with a colour resource and lets the content view fit below the system
 * bars.
 */
package com.welrolio.groupurchasing.utils.screen;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * 状态栏与标题栏同色
 */
public class ScreenBarUtil {

    public static void setSystemBarTint(Activity activity, View contentView, int colorRes) {
        if (activity == null) {
            return;
        }
        // colorRes is a resource id, resolved here to a colour value.
        int color = activity.getResources().getColor(colorRes);
        Window window = activity.getWindow();
        // Window.setStatusBarColor exists from API level 21.
        window.setStatusBarColor(color);
        if (contentView != null) {
            // fitsSystemWindows makes the view pad itself for the status bar so content is not
            // drawn under it.
            contentView.setFitsSystemWindows(true);
        }
    }
}
