/*
 * Closes the WelrolioMultiDialog passed at construction when the view this listener is registered
 * on is clicked.
 */
package com.welrolio.groupurchasing.views;

import android.view.View;

final class MultiDialogCloseListener implements android.view.View.OnClickListener {
    private WelrolioMultiDialog dialog;

    MultiDialogCloseListener(WelrolioMultiDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss ();
    }
}
