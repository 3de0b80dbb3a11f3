/*
 * Updates the remaining-character counter on each edit as 140 minus contentEdit's current length.
 * For example, 25 typed characters show 115, and over-long text shows a negative count.
 */
package com.welrolio.groupurchasing.views;

import android.text.Editable;
import android.text.TextWatcher;

final class ShareEditTextWatcher implements TextWatcher {
	private ShareEditActivity activity;

	ShareEditTextWatcher(ShareEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s,
			int start, int before, int count) {
		activity.remainCountView.setText(String.valueOf(140 - activity.contentEdit.length()));
	}
}
