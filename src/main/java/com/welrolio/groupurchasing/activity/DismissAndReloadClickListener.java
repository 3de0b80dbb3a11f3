/*
 * Click handler that unbinds the login, closes the round dialog, resets the coupon-query flag and
 * re-enables request clicks, then calls submitOrder so the resubmission starts from that reset
 * state.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class DismissAndReloadClickListener implements View.OnClickListener {
    private SubmitOrderActivity activity;

    DismissAndReloadClickListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.unbindLogin();
        activity.roundDialog.dismiss();
        activity.resetCouponQueryFlag();
        activity.enableRequestClick();
        activity.submitOrder();
    }
}
