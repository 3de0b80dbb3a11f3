/*
 * Each run counts down one step and reports the new value through a message.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Message;

import java.util.TimerTask;

final class LoginCountdownTimerTask extends TimerTask
{
	private LoginActivity activity;

	LoginCountdownTimerTask(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		// Runs on the Timer's thread, so the count is handed to codeHandler in a message instead
		// of touching views. Example: 60 becomes 59, obj carries 59, and what 1 is the code
		// CountdownHandler reacts to.
		activity.countdownSeconds -= 1;
		Message message = Message.obtain();

		message.what = 1;
		message.obj = activity.countdownSeconds;
		activity.codeHandler.sendMessage(message);
	}

}
