/*
 * Confirm button of the ticket-password confirm dialog: it logs the confirm event, hands the
 * parent's index, order id and type to the adapter's callback, then closes the dialog.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class TicketPwdConfirmListener implements View.OnClickListener {
	private TicketPwdDialogClickListener parent;

	TicketPwdConfirmListener(TicketPwdDialogClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		RecordUtils.onEvent(parent.adapter.context, R.string.td_ticket_num_pwd_list_confirm);
		parent.adapter.callback.confirm(
				parent.index, parent.orderId, parent.type);
		parent.adapter.dialog.dismiss();
	}
}
