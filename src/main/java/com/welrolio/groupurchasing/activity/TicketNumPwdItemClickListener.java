/*
 * Handles taps on a ticket code list. It takes the tapped Code from the activity's adapter,
 * inflates a copy popup and shows it just above the tapped row. The popup's click goes to
 * PasswordCopyClickListener, which reaches the activity through this listener's package-visible
 * field to copy the password.
 */
package com.welrolio.groupurchasing.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.Code;

final class TicketNumPwdItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Package-visible so PasswordCopyClickListener can use the activity for its message and the
     * clipboard service.
     */
    final TicketNumPwdListActivity activity;

    TicketNumPwdItemClickListener(TicketNumPwdListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        final Code code = (Code) activity.codeAdapter.getItem(position);
        int[] location = new int[2];
        view.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
        LogUtils.info("TicketNumPwdListActivity" + location[0] + "===" + location[1]);

        View pwdPopView = LayoutInflater.from(activity).inflate(
                R.layout.layout_ticket_pwd_copy, null);

        final PopupWindow popupWindow = new PopupWindow(pwdPopView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, false);
        // A BitmapDrawable background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        pwdPopView.setOnClickListener(new PasswordCopyClickListener(this, popupWindow, code));
        // Placed at top gravity, 60 pixels above the row's window y; for example, a row at y 400
        // puts the popup at y 340.
        popupWindow.showAtLocation(view, Gravity.TOP, 0, location[1] - 60);
    }
}
