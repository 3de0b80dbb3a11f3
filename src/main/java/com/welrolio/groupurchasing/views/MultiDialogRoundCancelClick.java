/*
 * Click listener that dismisses the WelrolioMultiDialogRound it holds, whichever view triggered
 * the click.
 */
package com.welrolio.groupurchasing.views;

import android.view.View;

final class MultiDialogRoundCancelClick implements View.OnClickListener {
	private WelrolioMultiDialogRound dialog;

	MultiDialogRoundCancelClick(WelrolioMultiDialogRound dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
