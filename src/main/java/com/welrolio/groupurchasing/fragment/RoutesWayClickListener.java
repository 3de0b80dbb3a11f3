/*
 * Forwards a click to the fragment's itemClickListener with the fragment's stored position, and
 * does nothing when no listener is set.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;

final class RoutesWayClickListener implements View.OnClickListener {
    private LookForRoutesWayFragment fragment;

    RoutesWayClickListener(final LookForRoutesWayFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        if (fragment.itemClickListener != null) {
            fragment.itemClickListener.onItemClick(fragment.position);
        }
    }
}
