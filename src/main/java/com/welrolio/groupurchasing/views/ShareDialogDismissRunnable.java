/*
 * Runnable that dismisses its WelrolioShareDialog when run, so dismissal can be posted.
 */
package com.welrolio.groupurchasing.views;

final class ShareDialogDismissRunnable implements Runnable {
	private WelrolioShareDialog dialog;

	ShareDialogDismissRunnable(WelrolioShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.dismiss();
	}
}
