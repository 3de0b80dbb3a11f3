/*
 * After any edit, reports to the safe-code activity whether the pay-password field is empty, as
 * field index 2.
 */
package com.welrolio.groupurchasing.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class SafeCodeThirdFieldWatcher implements TextWatcher {
	private SafeCodeSetActivity activity;

	SafeCodeThirdFieldWatcher(SafeCodeSetActivity act) {
		this.activity = act;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Reads the pay-password field itself rather than s, with no trimming, so a single space
		// counts as filled.
		activity.updateSubmitState(TextUtils.isEmpty(activity.payPasswordEditText.getText()), 2);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
