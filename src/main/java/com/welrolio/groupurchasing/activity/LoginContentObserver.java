/*
 * Watches a content source on the given handler and, on every reported change, asks the login
 * screen to fill in the SMS code field.
 */
package com.welrolio.groupurchasing.activity;

import android.database.ContentObserver;
import android.os.Handler;

final class LoginContentObserver extends ContentObserver {

    private LoginActivity activity;

    public LoginContentObserver(LoginActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        activity.fillSmsCode();
    }

}
