/*
 * Cancel button of the message centre's delete dialog; it only dismisses activity.deleteDialog.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class MessageCenterDismissListener implements View.OnClickListener {

    private MessageCenterActivity activity;

    MessageCenterDismissListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.deleteDialog.dismiss();
    }
}
