/*
 * Click listener that dismisses its WelrolioMultiDialogRound; the clicked view itself is not
 * inspected.
 */
package com.welrolio.groupurchasing.views;

import android.view.View;

final class MultiDialogRoundDismissClick implements View.OnClickListener {
	private WelrolioMultiDialogRound dialog;

	MultiDialogRoundDismissClick(WelrolioMultiDialogRound dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
