/*
 * After each edit of the mobile field, shows its clear icon for non-empty trimmed text and reports
 * field index 0 to the register activity.
 */
package com.welrolio.groupurchasing.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class RegisterPhoneTextWatcher implements TextWatcher {
	private RegisterActivity activity;

	RegisterPhoneTextWatcher(RegisterActivity act) {
		this.activity = act;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String phone = s.toString().trim();
		activity.clearMobileIcon.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
		// The flag is true when the number is unusable, meaning empty or not exactly 11 characters
		// after trimming; for example, 10 digits gives true.
		activity.updateFieldState(TextUtils.isEmpty(phone) || phone.length() != 11, 0, null);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
