/*
 * Opens a two-button dialog for one ticket-password order and stores it in the adapter's dialog
 * field, where the four button listeners find it again through their parent reference. The index,
 * order id and type stay in package-visible fields for those listeners to read.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogExt;

final class TicketPwdDialogClickListener implements View.OnClickListener {
    final TicketPwdNumListAdapter adapter;
    int index;
    String orderId;
    String type;

    public TicketPwdDialogClickListener(TicketPwdNumListAdapter adapter,
                                        int index, String orderId, String type) {
        this.adapter = adapter;
        this.index = index;
        this.orderId = orderId;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        // The branch chosen by type picks the tip text and the button pair. Unlike the code-list
        // version, the text is loaded from the clicked view's context and nothing is logged here.
        if (type == "1") {
            adapter.dialog = new WelrolioMultiDialogExt(
                    v.getContext(), v.getContext()
                    .getString(R.string.confirm_tips),
                    "", v.getContext().getString(R.string.cancel), v.getContext().getString(R.string.ok),
                    new TicketPwdCancelListener(this), new TicketPwdConfirmListener(this));
        } else if (type == "2") {
            adapter.dialog = new WelrolioMultiDialogExt(
                    v.getContext(), v.getContext()
                    .getString(R.string.delay_tips),
                    "", v.getContext().getString(R.string.cancel), v.getContext().getString(R.string.ok),
                    new TicketPwdSecondCancelListener(this), new TicketPwdSecondConfirmListener(this));
        }
        adapter.dialog.show();
    }
}
