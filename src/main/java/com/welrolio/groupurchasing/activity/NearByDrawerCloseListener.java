/*
 * Drawer-close hook for the nearby map: it shows the bottom pager when drawerToggled is set and
 * then reports the state change.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;
import android.widget.SlidingDrawer;

final class NearByDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

    private NearByMapActivity activity;

    NearByDrawerCloseListener(NearByMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerClosed() {
        if (activity.drawerToggled) {
            activity.bottomPager.setVisibility(View.VISIBLE);
        }
        activity.onDrawerStateChanged();
        // Cleared after onDrawerStateChanged, so that call still sees drawerExpanded as true.
        activity.drawerExpanded = false;
    }
}
