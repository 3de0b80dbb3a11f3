/*
 * Runnable that, when run, lets touches outside the WelrolioShareDialog cancel that dialog.
 */
package com.welrolio.groupurchasing.views;

final class ShareDialogCancelOnTouchRunnable implements Runnable {
	private WelrolioShareDialog dialog;

	ShareDialogCancelOnTouchRunnable(WelrolioShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.setCanceledOnTouchOutside(true);
	}
}
