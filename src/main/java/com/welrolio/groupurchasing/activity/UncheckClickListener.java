/*
 * Click handler that closes a dialog and then unchecks the order-submit activity's invoice box.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Dialog;
import android.view.View;

final class UncheckClickListener implements View.OnClickListener {
	private Dialog						dialog;
	private BaseSubmitOrderActivity	activity;

	UncheckClickListener(BaseSubmitOrderActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
		activity.mInvoiceCheckBox.setChecked(false);
	}
}
