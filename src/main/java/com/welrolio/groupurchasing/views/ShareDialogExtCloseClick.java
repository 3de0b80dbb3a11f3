/*
 * Click listener that dismisses its WelrolioShareDialogExt; the clicked view is not inspected.
 */
package com.welrolio.groupurchasing.views;

import android.view.View;

final class ShareDialogExtCloseClick implements View.OnClickListener {
	private WelrolioShareDialogExt dialog;

	ShareDialogExtCloseClick(WelrolioShareDialogExt dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
