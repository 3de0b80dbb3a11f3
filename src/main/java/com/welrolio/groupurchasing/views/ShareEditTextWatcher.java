package com.welrolio.groupurchasing.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the remaining-count view in step with every edit.
 */
final class ShareEditTextWatcher implements TextWatcher {
	private ShareEditActivity activity;

	ShareEditTextWatcher(ShareEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
		// Shows how many characters are left of 140. Past the limit it goes negative, so 150
		// characters shows -10.
		activity.remainCountView.setText(String.valueOf(140 - activity.contentEdit.length()));
	}
}
