/*
 * After any edit, reports to the safe-code activity whether the confirm-password field is empty,
 * as field index 3.
 */
package com.welrolio.groupurchasing.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class SafeCodeFourthFieldWatcher implements TextWatcher {
	private SafeCodeSetActivity activity;

	SafeCodeFourthFieldWatcher(SafeCodeSetActivity act) {
		this.activity = act;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Reads the confirm field itself rather than s, with no trimming, so a single space counts
		// as filled.
		activity.updateSubmitState(TextUtils.isEmpty(activity.confirmPasswordEditText.getText()), 3);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
