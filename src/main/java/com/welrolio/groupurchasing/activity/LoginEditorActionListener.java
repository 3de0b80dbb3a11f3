/*
 * Submits the login form when the keyboard's done action fires on the attached field; any other
 * action is only logged.
 */
package com.welrolio.groupurchasing.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melnodex.utils.LogUtils;

final class LoginEditorActionListener implements TextView.OnEditorActionListener{

    private LoginActivity activity;
    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        LogUtils.info("enter 登录"+actionId);
            if (actionId == EditorInfo.IME_ACTION_DONE) {
            	activity.submitLogin();
            }
        // Returning false leaves the action unconsumed, so the keyboard's default handling for it
        // still runs.
        return false;
    }

}
