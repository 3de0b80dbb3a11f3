/*
 * Runnable that dismisses its WelrolioNoticeDialogExt when run, so dismissal can be posted for
 * later.
 */
package com.welrolio.groupurchasing.views;

final class NoticeDialogExtDismissRunnable implements Runnable {
	private WelrolioNoticeDialogExt dialog;

	NoticeDialogExtDismissRunnable(WelrolioNoticeDialogExt dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.dismiss();
	}
}
