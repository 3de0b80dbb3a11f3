/*
 * Click handler that only dismisses the activity's multiDialog, leaving order state and other
 * dialogs untouched.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class DismissSecondDialogClickListener implements View.OnClickListener {
    private SubmitOrderActivity activity;

    DismissSecondDialogClickListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.multiDialog.dismiss();
    }
}
