/*
 * Close button of the win dialog; it dismisses winDialog, which must already exist when the button
 * is clicked.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class ShakeDialogCloseClickListener  implements View.OnClickListener {

    private ShakeActivity activity;

    ShakeDialogCloseClickListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.winDialog.dismiss();
    }
}
