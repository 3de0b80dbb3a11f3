/*
 * Click handler that only dismisses the submit-order activity's dialog, with no change to order,
 * coupon or login state.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class SubmitOrderDismissDialogClickListener implements View.OnClickListener {
    private SubmitOrderActivity activity;

    SubmitOrderDismissDialogClickListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
