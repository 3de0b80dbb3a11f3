/*
 * Shows clearPhoneButton only while the attached view has focus and phoneEdit holds text; losing
 * focus always hides it.
 */
package com.welrolio.groupurchasing.activity;

import android.text.TextUtils;
import android.view.View;

final class LoginSmsFocusListener implements View.OnFocusChangeListener {

    private LoginActivity activity;

    LoginSmsFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The text is not trimmed, so spaces alone still show the button on focus.
            if (!TextUtils.isEmpty(activity.phoneEdit.getText().toString()))
                activity.clearPhoneButton.setVisibility(View.VISIBLE);
            else
                activity.clearPhoneButton.setVisibility(View.GONE);
        }
        else {
            activity.clearPhoneButton.setVisibility(View.GONE);
        }

    }

}
