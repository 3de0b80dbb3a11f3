/*
 * Shows the username clear button only while the attached view has focus and the username field
 * holds text; losing focus always hides it.
 */
package com.welrolio.groupurchasing.activity;

import android.text.TextUtils;
import android.view.View;

final class LoginAccountFocusListener implements View.OnFocusChangeListener {

    private LoginActivity activity;
    LoginAccountFocusListener(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The text is not trimmed here, so a username of spaces alone still shows the button
            // on focus.
            if (!TextUtils.isEmpty(activity.usernameEdit.getText().toString()))
                activity.clearUsernameButton.setVisibility(View.VISIBLE);
            else
                activity.clearUsernameButton.setVisibility(View.GONE);
        }
        else {
            activity.clearUsernameButton.setVisibility(View.GONE);
        }
        
    }

}
