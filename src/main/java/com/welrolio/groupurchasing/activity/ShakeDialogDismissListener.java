/*
 * Click handler that dismisses the activity's tipDialog, which must be set before any click.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class ShakeDialogDismissListener implements View.OnClickListener {

    private ShakeActivity activity;

    ShakeDialogDismissListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.tipDialog.dismiss();
    }

}
