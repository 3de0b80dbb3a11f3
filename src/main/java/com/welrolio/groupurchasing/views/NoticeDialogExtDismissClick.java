/*
 * Click listener that dismisses the WelrolioNoticeDialogExt it was built with, whichever view was
 * clicked.
 */
package com.welrolio.groupurchasing.views;

import android.view.View;

final class NoticeDialogExtDismissClick implements View.OnClickListener {
	private WelrolioNoticeDialogExt dialog;

	NoticeDialogExtDismissClick(WelrolioNoticeDialogExt dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
