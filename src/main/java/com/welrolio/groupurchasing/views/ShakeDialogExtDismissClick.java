/*
 * Click listener that dismisses the WelrolioShakeDialogExt it holds, whichever view triggered the
 * click.
 */
package com.welrolio.groupurchasing.views;

import android.view.View;

final class ShakeDialogExtDismissClick implements View.OnClickListener {
	private WelrolioShakeDialogExt dialog;

	ShakeDialogExtDismissClick(WelrolioShakeDialogExt dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
