/*
 * After each password edit, toggles the password clear icon on whether the trimmed text is empty,
 * and reports field index 2 to the register activity.
 */
package com.welrolio.groupurchasing.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class RegisterPasswordWatcher implements TextWatcher {
	private RegisterActivity activity;

	RegisterPasswordWatcher(RegisterActivity act) {
		this.activity = act;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String password = s.toString().trim();
		activity.clearPasswordIcon.setVisibility(TextUtils.isEmpty(password) ? View.GONE : View.VISIBLE);
		// Passes true only when the trimmed password has 6 or more characters, so "  abcdef "
		// trims to 6 characters and passes.
		activity.updateFieldState(!TextUtils.isEmpty(password) && password.length() >= 6, 2, null);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
