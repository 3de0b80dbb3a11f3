/*
 * Cancel button for MyAccountActivity's dialog; it only dismisses activity.dialog.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class MyAccountDismissListener implements View.OnClickListener {

    private MyAccountActivity activity;

    MyAccountDismissListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dialog.dismiss();
    }
}
