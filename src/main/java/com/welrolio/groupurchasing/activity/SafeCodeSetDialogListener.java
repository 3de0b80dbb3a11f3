/*
 * Click handler that closes a dialog and then opens SafeCodeSetActivity from the order-submit
 * activity. Unlike SetSafeCodeClickListener, it dismisses before starting and does not call
 * AppUtils.afterStartActivity.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class SafeCodeSetDialogListener implements View.OnClickListener {
	private BaseSubmitOrderActivity	activity;
	private Dialog						dialog;

	SafeCodeSetDialogListener(BaseSubmitOrderActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View view) {
		dialog.dismiss();
		final Intent intent = new Intent(activity, SafeCodeSetActivity.class);
		activity.startActivity(intent);
	}
}
