/*
 * Reads the status bar height from the platform's status_bar_height dimension resource.
 */
package com.melnodex.utils;

import android.content.Context;

/**
 * 屏幕相关
 */
public class ScreenUtils {

    /** 状态栏高度（像素），取系统的 status_bar_height，没有时为 0 */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, which gives 0 here.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
