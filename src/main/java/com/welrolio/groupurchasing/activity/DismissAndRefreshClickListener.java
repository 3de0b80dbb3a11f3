/*
 * Click handler that dismisses the activity's multiDialog and then calls submitOrder again, so the
 * button retries the order submission.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class DismissAndRefreshClickListener implements View.OnClickListener {
    private SubmitOrderActivity activity;

    DismissAndRefreshClickListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.multiDialog.dismiss();
        activity.submitOrder();
    }
}
