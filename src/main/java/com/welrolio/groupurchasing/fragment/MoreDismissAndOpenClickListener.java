/*
 * Upgrade dialog button handler: it dismisses updateDialog first, then starts the download from
 * upgradeInfo's URL, so both fields must be set on the fragment.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;

final class MoreDismissAndOpenClickListener implements View.OnClickListener {
    private MoreFragment fragment;

    MoreDismissAndOpenClickListener(final MoreFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        fragment.updateDialog.dismiss();
        fragment.startDownload(fragment.upgradeInfo.getUrl());
    }
}
