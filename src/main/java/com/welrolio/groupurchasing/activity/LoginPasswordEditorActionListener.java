/*
 * Submits the login from the keyboard's done action only when the activity does not need a
 * captcha; otherwise the action is just logged.
 */
package com.welrolio.groupurchasing.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melnodex.utils.LogUtils;

final class LoginPasswordEditorActionListener implements TextView.OnEditorActionListener {

	private LoginActivity activity;

	LoginPasswordEditorActionListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		LogUtils.info("enter 登录"+actionId);
		LogUtils.info("id==6");
		if (!activity.needCaptcha && actionId == EditorInfo.IME_ACTION_DONE) {
			LogUtils.info("enter 登录");
			activity.submitLogin();
		}
		// Returning false leaves the action unconsumed, so the keyboard's default handling still
		// runs.
		return false;
	}
}
