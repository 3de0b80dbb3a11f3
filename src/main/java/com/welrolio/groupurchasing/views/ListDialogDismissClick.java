package com.welrolio.groupurchasing.views;

import android.view.View;

/**
 * The list dialog's confirm button when the caller gives no listener: it closes the dialog.
 */
final class ListDialogDismissClick implements View.OnClickListener {
    private WelrolioListDialog dialog;

    ListDialogDismissClick(WelrolioListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
