/*
 * Timer task for the register countdown: each run decrements the activity's shared
 * countdownSeconds and posts the new value to its handler with what 1.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Message;

import com.melnodex.utils.LogUtils;

import java.util.TimerTask;

final class RegisterCountdownTask extends TimerTask {
	private RegisterActivity activity;

	RegisterCountdownTask(RegisterActivity act) {
		this.activity = act;
	}

	@Override
	public final void run() {
		LogUtils.debug("定时器倒计时==" + activity.countdownSeconds);
		activity.countdownSeconds--;
		// The handler changes the views, not this timer thread; starting from 60, the first run
		// posts 59.
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = activity.countdownSeconds;
		activity.countdownHandler.sendMessage(msg);
	}
}
