/*
 * Starts the upgrade download from the URL in MoreFragment's upgradeInfo without touching the
 * dialog; upgradeInfo must be set first.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;

final class MoreUrlClickListener implements View.OnClickListener {
    private MoreFragment fragment;

    MoreUrlClickListener(final MoreFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        this.fragment.startDownload(fragment.upgradeInfo.getUrl());
    }
}
