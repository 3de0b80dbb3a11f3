/*
 * Click handler that starts SafeCodeSetActivity from the order-submit activity, then closes the
 * dialog, and last calls AppUtils.afterStartActivity, so that call runs after the new activity has
 * been requested.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.melnodex.utils.AppUtils;

final class SetSafeCodeClickListener implements View.OnClickListener {
	private Dialog						dialog;
	private BaseSubmitOrderActivity	activity;

	SetSafeCodeClickListener(BaseSubmitOrderActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View view) {
		activity.startActivity(new Intent(activity, SafeCodeSetActivity.class));
		dialog.dismiss();
		AppUtils.afterStartActivity(activity);
	}
}
