/*
 * Closes the activity's multiDialog on a click; the dialog field must be set by the time the click
 * arrives.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {

    private LoginActivity activity;
    DismissDialogClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
       activity.multiDialog.dismiss();
       
    }

}
