/*
 * Click handler that dismisses the activity's dialog and then finishes the submit-order activity,
 * closing the page from the dialog's button.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class DismissAndFinishClickListener implements View.OnClickListener {
    private SubmitOrderActivity activity;

    DismissAndFinishClickListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.finish();
    }
}
