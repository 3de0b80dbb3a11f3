/*
 * Records in firstPhoneFocus whether the watched text is blank after trimming, and toggles
 * clearPhoneButton to match. It enables quickSubmitButton only when both this field and the one
 * tracked by firstCodeFlag hold non-blank text.
 */
package com.welrolio.groupurchasing.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class LoginSmsCodeTextWatcher implements TextWatcher {

	private LoginActivity activity;

	LoginSmsCodeTextWatcher(LoginActivity activity) {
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
		String str = s.toString().trim();
		if (TextUtils.isEmpty(str)) {
			activity.firstPhoneFocus = true;
			activity.clearPhoneButton.setVisibility(View.GONE);
		} else {
			activity.firstPhoneFocus = false;
			activity.clearPhoneButton.setVisibility(View.VISIBLE);
		}
		// firstCodeFlag is written by LoginSmsPhoneTextWatcher, which applies this same rule, so
		// whichever field changed last decides the button. Example: text here with firstCodeFlag
		// still true keeps it disabled.
		if (activity.firstPhoneFocus || activity.firstCodeFlag) {
			activity.quickSubmitButton.setEnabled(false);
		} else {
			activity.quickSubmitButton.setEnabled(true);
		}
	}
}
