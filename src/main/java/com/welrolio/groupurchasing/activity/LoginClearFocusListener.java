/*
 * Hides the username clear button when the attached view gains focus; losing focus changes
 * nothing, so the button stays as other listeners left it.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class LoginClearFocusListener implements View.OnFocusChangeListener {

    private LoginActivity activity;
    LoginClearFocusListener(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.clearUsernameButton.setVisibility(View.GONE);
        }
        
    }

}
