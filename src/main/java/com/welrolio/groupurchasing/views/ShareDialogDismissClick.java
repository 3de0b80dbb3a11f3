/*
 * Click listener that dismisses the WelrolioShareDialog it was built with, whichever view was
 * clicked.
 */
package com.welrolio.groupurchasing.views;

import android.view.View;

final class ShareDialogDismissClick implements View.OnClickListener {
	private WelrolioShareDialog dialog;

	ShareDialogDismissClick(WelrolioShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
