/*
 * Records in firstUsernameFlag whether the password text is blank after trimming. It enables the
 * login button only when neither that flag nor firstUsernameFocus, which LoginAccountTextWatcher
 * sets for a blank username, is true.
 */
package com.welrolio.groupurchasing.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class LoginPasswordTextWatcher implements TextWatcher {

	private LoginActivity activity;

	LoginPasswordTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Example: "   " trims to empty, so the button stays disabled; "a" together with a
		// non-blank username enables it.
		String str = s.toString().trim();
		if (TextUtils.isEmpty(str)) {
			activity.firstUsernameFlag = true;
		} else {
			activity.firstUsernameFlag = false;
		}
		if (activity.firstUsernameFocus || activity.firstUsernameFlag) {
			activity.loginButton.setEnabled(false);
		} else {
			activity.loginButton.setEnabled(true);
		}
		
	}

}
