/*
 * Click handler for the password-copy popup. While the popup is showing, it shows a
 * copied-to-clipboard message and writes the code's decoded password, prefixed with "消费密码:", to
 * the system clipboard, then closes the popup. The clipboard class is chosen by API level:
 * android.content.ClipboardManager from Honeycomb on, the older android.text one below.
 */
package com.welrolio.groupurchasing.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.entity.Code;
import com.welrolio.groupurchasing.utils.Validator;

final class PasswordCopyClickListener implements View.OnClickListener {
    private TicketNumPwdItemClickListener itemListener;
    private PopupWindow popupWindow;
    /**
     * Entry whose password is copied, fixed when the popup was built for one tapped list item.
     */
    private Code code;

    PasswordCopyClickListener(TicketNumPwdItemClickListener itemListener, PopupWindow popupWindow, Code code) {
        this.itemListener = itemListener;
        this.popupWindow = popupWindow;
        this.code = code;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Does nothing once the popup is no longer showing.
        if (popupWindow.isShowing()) {
            ShowMessage.show(itemListener.activity, "已复制消费密码到剪贴板");
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            // Both branches write the same text; only the clipboard manager type differs.
            if (currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager cmb = (ClipboardManager) itemListener.activity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("消费密码:" + Validator.decodeSafeSign(code.getPassword()));
            } else {
                android.text.ClipboardManager cmb = (android.text.ClipboardManager) itemListener.activity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("消费密码:"
                        + Validator.decodeSafeSign(code.getPassword()));
            }
            popupWindow.dismiss();
        }

    }
}
