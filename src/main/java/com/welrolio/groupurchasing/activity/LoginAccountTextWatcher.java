/*
 * Keeps the username clear button and the enabled state of the login button in step with the
 * username text.
 */
package com.welrolio.groupurchasing.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class LoginAccountTextWatcher implements TextWatcher {

    private LoginActivity activity;
    LoginAccountTextWatcher(LoginActivity activity) {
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
        // Trimmed, so "  " counts as empty; here firstUsernameFocus is set true when the username
        // is blank and false otherwise.
        String str = s.toString().trim();
        if (TextUtils.isEmpty(str)) {
            activity.firstUsernameFocus = true;
           activity.clearUsernameButton.setVisibility(View.GONE);
        }
        else {
            activity.firstUsernameFocus = false;
            activity.clearUsernameButton.setVisibility(View.VISIBLE);
            
        }
        // firstUsernameFlag is set by LoginPasswordTextWatcher when the password is blank, so
        // login is enabled only when both fields hold non-blank text. Example: username "abc" with
        // an empty password leaves the button disabled.
        if (activity.firstUsernameFocus || activity.firstUsernameFlag) {
            activity.loginButton.setEnabled(false);
        }
        else {
            activity.loginButton.setEnabled(true);
        }
        
    }

}
