/*
 * Click listener that dismisses the WelrolioShakeDialogExt it was built with, whichever view was
 * clicked.
 */
package com.welrolio.groupurchasing.views;

import android.view.View;

final class ShakeDialogExtCancelClick implements View.OnClickListener {
	private WelrolioShakeDialogExt dialog;

	ShakeDialogExtCancelClick(WelrolioShakeDialogExt dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
