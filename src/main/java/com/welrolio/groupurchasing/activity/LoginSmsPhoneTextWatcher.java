/*
 * Records in firstCodeFlag whether the watched text is blank after trimming. It then applies the
 * same rule as LoginSmsCodeTextWatcher: quickSubmitButton is enabled only when both
 * firstPhoneFocus and firstCodeFlag are false.
 */
package com.welrolio.groupurchasing.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class LoginSmsPhoneTextWatcher implements TextWatcher {

    private LoginActivity activity;
    LoginSmsPhoneTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String str = s.toString().trim();
        if (TextUtils.isEmpty(str)) {
            activity.firstCodeFlag = true;
        }
        else {
            activity.firstCodeFlag = false;
        }
        // Example: "1234" here while firstPhoneFocus is still true leaves the button disabled;
        // once the other field gets text, that field's watcher runs and enables it.
        if (activity.firstPhoneFocus || activity.firstCodeFlag) {
            activity.quickSubmitButton.setEnabled(false);
        }
        else {
            activity.quickSubmitButton.setEnabled(true);
        }
    }

}
