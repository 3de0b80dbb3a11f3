/*
 * Drawer-open hook for the nearby map; it only sets drawerExpanded to true.
 */
package com.welrolio.groupurchasing.activity;

import android.widget.SlidingDrawer;

/**
 * Bound to one NearByMapActivity, whose drawerExpanded flag it sets.
 */
final class NearByDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

    private NearByMapActivity activity;

    NearByDrawerOpenListener(NearByMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerOpened() {
        activity.drawerExpanded = true;
    }
}
