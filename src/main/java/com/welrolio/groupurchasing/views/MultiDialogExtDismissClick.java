/*
 * Click listener that dismisses the WelrolioMultiDialogExt it was built with, whichever view was
 * clicked.
 */
package com.welrolio.groupurchasing.views;

import android.view.View;

final class MultiDialogExtDismissClick implements View.OnClickListener {
	private WelrolioMultiDialogExt dialog;

	MultiDialogExtDismissClick(WelrolioMultiDialogExt dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
