/*
 * Updates both send-code buttons on each countdown tick posted with what 1. When the count reaches
 * zero it stops the timer and restores both buttons.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;

final class SafeCodeCountdownHandler extends Handler {
	private SafeCodeSetActivity activity;

	SafeCodeCountdownHandler(SafeCodeSetActivity act) {
		this.activity = act;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			int remain = (Integer) msg.obj;
			activity.sendCodeButton.setText(remain + "秒");
			activity.sendCodeAltButton.setText(remain + "秒");
			// Ends only on exactly 0: counting down from 3 shows 2, then 1, then 0, and the 0 tick
			// cancels the timer and task before both buttons are re-enabled.
			if (remain == 0) {
				activity.countdownTimer.cancel();
				activity.countdownTask.cancel();
				activity.resetSendCodeButtons();
				activity.updateSendCodeState();
				activity.sendCodeButton.setText("重新获取");
				activity.sendCodeAltButton.setText("重新获取");
				activity.sendCodeButton.setEnabled(true);
				activity.sendCodeAltButton.setEnabled(true);
			}
			break;
		default:
			break;
		}
	}
}
