/*
 * Upgrade dialog button handler that only dismisses the fragment's updateDialog, which must be
 * non-null at click time.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;

final class MoreDismissClickListener implements View.OnClickListener {
    private MoreFragment fragment;

    MoreDismissClickListener(final MoreFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        fragment.updateDialog.dismiss();
    }
}
