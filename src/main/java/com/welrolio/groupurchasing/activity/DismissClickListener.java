/*
 * Closes the message center's delete dialog when the bound view is clicked, reading the dialog
 * from the activity at click time.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    private MessageCenterActivity activity;

    DismissClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.deleteDialog.dismiss();
    }
}
