/*
 * Cancel button of the ticket-password confirm dialog: it closes the adapter's shared dialog and
 * leaves the callback uncalled.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;

final class TicketPwdCancelListener implements View.OnClickListener {
	private TicketPwdDialogClickListener parent;

	TicketPwdCancelListener(TicketPwdDialogClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		parent.adapter.dialog.dismiss();
	}
}
