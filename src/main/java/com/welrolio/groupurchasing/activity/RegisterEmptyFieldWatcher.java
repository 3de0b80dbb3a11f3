/*
 * After each edit, reports whether the trimmed text is empty to the register activity, as field
 * index 1 together with the clear-code icon.
 */
package com.welrolio.groupurchasing.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class RegisterEmptyFieldWatcher implements TextWatcher {
	private RegisterActivity activity;

	RegisterEmptyFieldWatcher(RegisterActivity act) {
		this.activity = act;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		// Unlike the password watchers, the flag passed here is true when the field is empty, so
		// text made only of spaces counts as empty.
		activity.updateFieldState(TextUtils.isEmpty(text), 1, activity.clearCodeIcon);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
