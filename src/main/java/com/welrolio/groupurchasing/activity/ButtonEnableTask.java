/*
 * Timer task that, when it runs, makes the button given at construction clickable again.
 */
package com.welrolio.groupurchasing.activity;

import android.widget.Button;

import java.util.TimerTask;

final class ButtonEnableTask extends TimerTask {
	private Button	button;

	ButtonEnableTask(Button button) {
		this.button = button;
	}

	@Override
	public final void run() {
		button.setClickable(true);
	}
}
