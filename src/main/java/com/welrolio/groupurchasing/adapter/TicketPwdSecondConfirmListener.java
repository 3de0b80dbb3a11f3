/*
 * Confirm button of the ticket-password delay dialog: it logs the delay event, passes the index,
 * order id and type to the same adapter callback as the confirm path, and closes the dialog.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class TicketPwdSecondConfirmListener implements View.OnClickListener {
	private TicketPwdDialogClickListener parent;

	TicketPwdSecondConfirmListener(TicketPwdDialogClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		RecordUtils.onEvent(parent.adapter.context, R.string.td_ticket_num_pwd_list_delay);
		parent.adapter.callback.confirm(
				parent.index, parent.orderId, parent.type);
		parent.adapter.dialog.dismiss();
	}
}
