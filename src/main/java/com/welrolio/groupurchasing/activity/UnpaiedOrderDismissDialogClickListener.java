/*
 * Click handler that only closes the unpaid-order list's delete dialog, with no cancel or tracking
 * step, unlike ConfirmOrderClickListener.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class UnpaiedOrderDismissDialogClickListener implements View.OnClickListener {
	private UnpaiedOrderListActivity	activity;

	UnpaiedOrderDismissDialogClickListener(UnpaiedOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.deleteDialog.dismiss();
	}
}
