/*
 * Click handler that unbinds the login and closes the round dialog. Unlike the reload handler, it
 * does not resubmit the order.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class DismissAndResetClickListener implements View.OnClickListener {
    private SubmitOrderActivity activity;

    DismissAndResetClickListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.unbindLogin();
        activity.roundDialog.dismiss();
    }
}
