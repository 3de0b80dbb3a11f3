/*
 * Unchecks the fragment's filterCheck whenever the filter popup is dismissed, however it was
 * closed.
 */
package com.welrolio.groupurchasing.fragment;

import android.widget.PopupWindow;

final class FilterDismissListener implements PopupWindow.OnDismissListener {
    private GroupbuyFragment2 fragment;

    FilterDismissListener(GroupbuyFragment2 groupbuyFragment2) {
        fragment = groupbuyFragment2;
    }

    @Override
    public final void onDismiss() {
        fragment.filterCheck.setChecked(false);
    }

}
