/*
 * Updates the get-code button from messages with what 1 and an Integer count in obj, the shape
 * LoginCountdownTimerTask posts. At zero or below, it stops the countdown and re-enables the
 * button.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {
	private LoginActivity activity;

	CountdownHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:

			int seconds = (Integer) msg.obj;
			activity.getCodeButton.setText(seconds + "秒");
			// At 0, the button first gets "0秒", which is overwritten below. Example: obj 1 only
			// shows "1秒", while obj 0 ends the countdown.
			if (seconds <= 0) {
				// Cancelling and resetting are skipped when no timer exists, but
				// onCountdownFinished and the button reset below still run.
				if (activity.countdownTimer != null) {
					activity.countdownTimer.cancel();
					activity.countdownTask.cancel();
					activity.resetCountdown();
				}
				activity.onCountdownFinished();
				activity.getCodeButton.setText("重新获取");
				activity.getCodeButton.setEnabled(true);
			}
			break;
		}
	}
}
