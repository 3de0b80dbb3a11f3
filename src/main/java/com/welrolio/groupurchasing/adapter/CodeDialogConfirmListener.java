/*
 * Confirm button of the code-list dialog: it passes the parent's position, order id and type to
 * the adapter's confirmCallback, then closes the dialog.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;

final class CodeDialogConfirmListener implements View.OnClickListener {
	private CodeDialogClickListener parent;

	CodeDialogConfirmListener(CodeDialogClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		parent.adapter.confirmCallback.confirm(
				parent.position, parent.orderId, parent.type);
		parent.adapter.multiDialog.dismiss();
	}
}
