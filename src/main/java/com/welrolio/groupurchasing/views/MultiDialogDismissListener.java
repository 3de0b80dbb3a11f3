/*
 * Dismisses the WelrolioMultiDialog given at construction whenever the view carrying this listener
 * is clicked.
 */
package com.welrolio.groupurchasing.views;

import android.view.View;

final class MultiDialogDismissListener implements android.view.View.OnClickListener {
    private WelrolioMultiDialog dialog;
    MultiDialogDismissListener(WelrolioMultiDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss ();
    }
}
