/*
 * Click listener that prints a line to standard output and then dismisses its
 * WelrolioShareDialogExt.
 */
package com.welrolio.groupurchasing.views;

import android.view.View;

final class ShareDialogExtPrintDismissClick implements View.OnClickListener {
	private WelrolioShareDialogExt dialog;

	ShareDialogExtPrintDismissClick(WelrolioShareDialogExt dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		System.out.println("hahahaha");
		dialog.dismiss();
	}
}
