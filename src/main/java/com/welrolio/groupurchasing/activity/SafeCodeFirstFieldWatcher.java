/*
 * After any edit, reports to the safe-code activity whether the phone field is empty, as field
 * index 0.
 */
package com.welrolio.groupurchasing.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class SafeCodeFirstFieldWatcher implements TextWatcher {
	private SafeCodeSetActivity activity;

	SafeCodeFirstFieldWatcher(SafeCodeSetActivity act) {
		this.activity = act;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Reads the phone field itself rather than s, with no trimming, so a single space counts
		// as filled.
		activity.updateSubmitState(TextUtils.isEmpty(activity.phoneEditText.getText()), 0);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
