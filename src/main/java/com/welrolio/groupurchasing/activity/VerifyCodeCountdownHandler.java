/*
 * Handler that shows the verification-code countdown on the get-code button, with the remaining
 * seconds in the message's obj as an Integer. A value of zero or more disables the button and
 * shows the seconds. A negative value restores the background and label, calls access$3600 and
 * enables the button.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;

import com.welrolio.groupurchasing.R;

final class VerifyCodeCountdownHandler extends Handler {
	private BindNumNoMoneyActivity	activity;

	VerifyCodeCountdownHandler(BindNumNoMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message message) {
		final int countdown = (Integer) message.obj;

		if (countdown >= 0) {
			activity.getCodeButton.setEnabled(false);
			activity.getCodeButton.setText(countdown + "秒");
		} else {
			activity.getCodeButton.setBackgroundResource(R.drawable.login_button_bg);
			activity.getCodeButton.setText("获取验证码");
			BindNumNoMoneyActivity.access$3600(activity);
			activity.getCodeButton.setEnabled(true);
		}
	}
}
