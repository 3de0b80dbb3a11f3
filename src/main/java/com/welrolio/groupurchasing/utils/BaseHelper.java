/*
 * Shows a two-button alert dialog and passes the choice to one DialogDismissListener. It hands
 * back the caller's index, so a single listener can serve several dialogs. A null listener is
 * allowed; the buttons then only close the dialog.
 */
package com.welrolio.groupurchasing.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welrolio.groupurchasing.listener.DialogDismissListener;

/**
 * 带图标的确认对话框，按钮结果交给 DialogDismissListener，并带回调用者给的 index
 */
public class BaseHelper {

    public static void showDialog(Activity context, String title, String message, int icon,
                                  final DialogDismissListener listener, final int index) {
        new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    // Both buttons close the dialog on their own; the callbacks only report the
                    // choice. Closing the dialog with the back key or a touch outside calls
                    // neither callback, because no cancel listener is set.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onOkBtnClick(index);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancelBtnClick(index);
                        }
                    }
                })
                .show();
    }
}
