/*
 * Click handler that closes a dialog and then posts an empty message with what 0 to the activity's
 * error handler, to be delivered 100 ms later.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Dialog;
import android.view.View;

final class DelayedSubmitClickListener implements View.OnClickListener {

	private BaseSubmitOrderActivity	activity;
	private Dialog						dialog;

	DelayedSubmitClickListener(BaseSubmitOrderActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
		activity.errorHandler.sendEmptyMessageDelayed(0, 100);
	}
}
