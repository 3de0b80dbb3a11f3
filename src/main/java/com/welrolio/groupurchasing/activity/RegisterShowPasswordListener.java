/*
 * Shows or masks both password fields together as the show-password check changes, then moves the
 * cursor in the first field.
 */
package com.welrolio.groupurchasing.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class RegisterShowPasswordListener implements CompoundButton.OnCheckedChangeListener {
	private RegisterActivity activity;

	RegisterShowPasswordListener(RegisterActivity act) {
		this.activity = act;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked applies the plain-text transformation and unchecked applies the dot-masking one;
		// both fields always change together.
		if (isChecked) {
			activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			activity.confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			activity.confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// The cursor goes to the end of the password text, for example position 8 for 8
		// characters; the confirm field's cursor is not moved.
		String pwd = activity.passwordInput.getText().toString();
		activity.passwordInput.setSelection(pwd.length());
	}
}
