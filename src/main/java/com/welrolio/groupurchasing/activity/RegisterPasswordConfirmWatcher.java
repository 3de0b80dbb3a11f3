/*
 * After each edit of the confirm-password field, shows its clear icon only while the trimmed text
 * is non-empty, and reports field index 3 to the register activity.
 */
package com.welrolio.groupurchasing.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class RegisterPasswordConfirmWatcher implements TextWatcher {
	private RegisterActivity activity;

	RegisterPasswordConfirmWatcher(RegisterActivity act) {
		this.activity = act;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String password = s.toString().trim();
		activity.clearConfirmPasswordIcon.setVisibility(TextUtils.isEmpty(password) ? View.GONE : View.VISIBLE);
		// The flag is true only for at least 6 characters after trimming: "abc12 " trims to 5 and
		// gives false.
		activity.updateFieldState(!TextUtils.isEmpty(password) && password.length() >= 6, 3, null);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
