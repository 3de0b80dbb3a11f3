/*
 * Logout confirm: it closes the dialog, sends AppApi.logout with the activity as both arguments,
 * clears the session and closes the screen, in that order.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

import com.welrolio.groupurchasing.core.AppApi;

final class MyAccountLogoutListener implements View.OnClickListener {

    private MyAccountActivity activity;

    MyAccountLogoutListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dialog.dismiss();
        AppApi.logout(activity, activity);
        // The local session is cleared after the logout call is made.
        activity.mSession.clearSession();
        activity.finish();
    }
}
