/*
 * Click listener that dismisses its WelrolioShakeDialogExt; the clicked view is not inspected.
 */
package com.welrolio.groupurchasing.views;

import android.view.View;

final class ShakeDialogExtCloseClick implements View.OnClickListener {
	private WelrolioShakeDialogExt dialog;

	ShakeDialogExtCloseClick(WelrolioShakeDialogExt dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
