/*
 * Cancel button of the ticket-password delay dialog; like the first cancel listener, it only
 * closes the adapter's dialog.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;

final class TicketPwdSecondCancelListener implements View.OnClickListener {
    private TicketPwdDialogClickListener parent;

    TicketPwdSecondCancelListener(TicketPwdDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        parent.adapter.dialog.dismiss();
    }
}
