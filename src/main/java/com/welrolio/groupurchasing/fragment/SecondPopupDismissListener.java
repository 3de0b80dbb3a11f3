/*
 * Unchecks the fragment's second filter button when the popup this listener is registered on is
 * dismissed. This keeps the button state in step with the popup.
 */
package com.welrolio.groupurchasing.fragment;

import android.widget.PopupWindow;

final class SecondPopupDismissListener implements PopupWindow.OnDismissListener {
    private GroupbuyFragment2 fragment;

    SecondPopupDismissListener(GroupbuyFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        fragment.secondFilterButton.setChecked(false);
    }
}
