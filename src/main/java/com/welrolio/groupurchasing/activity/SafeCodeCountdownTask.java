/*
 * Timer task that decrements the safe-code activity's shared countdownSeconds and posts the new
 * value to its handler as a what 1 message.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Message;

import java.util.TimerTask;

final class SafeCodeCountdownTask extends TimerTask {
	private SafeCodeSetActivity activity;

	SafeCodeCountdownTask(SafeCodeSetActivity act) {
		this.activity = act;
	}

	@Override
	public final void run() {
		activity.countdownSeconds--;
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = activity.countdownSeconds;
		activity.handler.sendMessage(msg);
	}
}
