/*
 * Click listener that forwards a click to the fragment's listener with the fragment's stored
 * position; that listener must be non-null.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;

final class NearByMapBottomClickListener implements View.OnClickListener {
    private NearByMapBottomFragment fragment;

    NearByMapBottomClickListener(NearByMapBottomFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        fragment.listener.onItemClick(fragment.position);
    }
}
