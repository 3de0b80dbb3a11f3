package com.welrolio.groupurchasing.adapter;

import android.view.View;

import com.welrolio.groupurchasing.views.WelrolioMultiDialogExt;

/**
 * Builds a confirm dialog for one ticket row; index, orderId and type go unchanged to the adapter
 * callback.
 */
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
        if (type == "1") {
            // The two types differ in message and listener pair; both use the same two button
            // labels.
            adapter.dialog = new WelrolioMultiDialogExt(
                    v.getContext(), v.getContext()
                    .getString(2131232214),
                    "", v.getContext().getString(2131231395), v.getContext().getString(2131231393),
                    new TicketPwdCancelListener(this), new TicketPwdConfirmListener(this));
        } else if (type == "2") {
            adapter.dialog = new WelrolioMultiDialogExt(
                    v.getContext(), v.getContext()
                    .getString(2131232213),
                    "", v.getContext().getString(2131231395), v.getContext().getString(2131231393),
                    new TicketPwdSecondCancelListener(this), new TicketPwdSecondConfirmListener(this));
        }
        // Shows whatever the adapter's dialog field holds; the nested listeners dismiss through
        // that same field.
        adapter.dialog.show();
    }
}
