/*
 * Click listener that dismisses the WelrolioShareDialogExt it was built with, whichever view was
 * clicked.
 */
package com.welrolio.groupurchasing.views;

import android.view.View;

final class ShareDialogExtDismissClick implements View.OnClickListener {
	private WelrolioShareDialogExt dialog;

	ShareDialogExtDismissClick(WelrolioShareDialogExt dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
