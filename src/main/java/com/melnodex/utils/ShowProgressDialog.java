/*
 * Keeps one static ProgressDialog. Every show variant ends in the five-argument ShowProgressOn,
 * which dismisses the held dialog, then builds and shows a new one. The variants differ only in
 * title and cancelable flag. dismiss clears the reference, and isDialogShowing checks that the
 * held dialog is on screen.
 */
package com.melnodex.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * 全局唯一的进度对话框：打开新的之前先关掉旧的。
 */
public class ShowProgressDialog {
    private static ProgressDialog dialog;

    /** 参数同 ProgressDialog.show：默认不确定进度为 false，不可取消 */
    public static void ShowProgressOn(Context context, String title, String message) {
        ShowProgressOn(context, title, message, false, false);
    }

    public static void ShowProgressOn(Context context, String title, String message, boolean indeterminate) {
        ShowProgressOn(context, title, message, indeterminate, false);
    }

    public static void ShowProgressOn(Context context, String title, String message, boolean indeterminate,
                                      boolean cancelable) {
        // Dismissing first keeps at most one dialog referenced, so an old one never stays on
        // screen unreachable.
        dismiss();
        try {
            dialog = new ProgressDialog(context);
            // A null or empty title leaves the dialog without one.
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
            dialog.setMessage(message == null ? "" : message);
            dialog.setIndeterminate(indeterminate);
            dialog.setCancelable(cancelable);
            dialog.show();
        } catch (Exception e) {
            // 页面已关闭时无法显示
            LogUtils.e("ShowProgressDialog: " + e);
            // Cleared so isDialogShowing and dismiss never act on a dialog that did not appear.
            dialog = null;
        }
    }

    public static void show(Context context, String message) {
        // Cancelable, unlike showLoading; showDialog behaves the same.
        ShowProgressOn(context, null, message, false, true);
    }

    public static void showLoading(Context context, String message) {
        ShowProgressOn(context, null, message, false, false);
    }

    public static void showDialog(Context context, String message) {
        ShowProgressOn(context, null, message, false, true);
    }

    public static boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static boolean isShowing() {
        return isDialogShowing();
    }

    public static void ShowProgressOff() {
        dismiss();
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                LogUtils.e("ShowProgressDialog: " + e);
            }
            // Cleared even when dismissing threw, so no stale reference remains.
            dialog = null;
        }
    }
}
