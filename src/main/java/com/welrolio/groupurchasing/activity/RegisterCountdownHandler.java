/*
 * Updates the register screen's code button on each countdown tick posted with what 1. When the
 * count runs out it stops the timer and restores the button.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;

final class RegisterCountdownHandler extends Handler {
	private RegisterActivity activity;

	RegisterCountdownHandler(RegisterActivity act) {
		this.activity = act;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			int remain = (Integer) msg.obj;
			activity.getCodeButton.setText(remain + "秒");
			// At 0 or below, for example a tick carrying 0, both the timer and its task are
			// cancelled so no more ticks arrive, then the button is relabeled and re-enabled.
			if (remain <= 0) {
				activity.countdownTimer.cancel();
				activity.countdownTask.cancel();
				activity.onCountdownFinished();
				activity.updateGetCodeState();
				activity.getCodeButton.setText("重新获取");
				activity.getCodeButton.setEnabled(true);
			}
			break;
		default:
			break;
		}
	}
}
