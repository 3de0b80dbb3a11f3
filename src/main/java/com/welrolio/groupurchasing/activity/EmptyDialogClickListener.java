/*
 * Dialog click handler with an empty body, for buttons that need no action beyond the dialog's own
 * behavior.
 */
package com.welrolio.groupurchasing.activity;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
