/*
 * Popup-dismiss hook for the nearby map: it resets categoryText's right-hand drawable to a fixed
 * resource id.
 */
package com.welrolio.groupurchasing.activity;

import android.widget.PopupWindow;

final class NearByPopupDismissListener implements PopupWindow.OnDismissListener {

    private NearByMapActivity activity;

    NearByPopupDismissListener(NearByMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // Passing 0 for left, top and bottom leaves those sides with no drawable.
        activity.categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130838031, 0);
    }
}
