/*
 * Forwards show and hide calls to ShowProgressDialog, so they share its single dialog.
 */
package com.melnodex.utils;

import android.content.Context;

/**
 * 进度对话框（与 ShowProgressDialog 共用同一个对话框）
 */
public class ShowProgress {

    public static void ShowProgressOn(Context context, String title, String message) {
        // Shown as not indeterminate and not cancelable.
        ShowProgressDialog.ShowProgressOn(context, title, message);
    }

    public static void ShowProgressOff() {
        ShowProgressDialog.dismiss();
    }

    public static void dismiss() {
        ShowProgressDialog.dismiss();
    }
}
