/*
 * Switches the password field between plain and masked display as the toggle changes, first
 * logging an event through RecordUtils under the toggle's view id.
 */
package com.welrolio.groupurchasing.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	private LoginActivity activity;

	PasswordVisibilityListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
       RecordUtils.onEvent(activity, R.id.v340_password_visible_btn);
        // Checked shows the characters through HideReturnsTransformationMethod; unchecked masks
        // them with PasswordTransformationMethod.
        if (isChecked)
        {
            activity.passwordEdit
                    .setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        }
        else
        {
            activity.passwordEdit
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());

        }
        // The cursor is set in both modes; for an eight-character password the selection index is
        // 8.
        String psString = activity.passwordEdit.getText().toString();
        activity.passwordEdit.setSelection(psString.length()); // 将光标移到文字的结尾

	}

}
