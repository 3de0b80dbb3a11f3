/*
 * Sets the routes map screen's drawerOpen flag when the sliding drawer opens, leaving the
 * collapsed and expanded views untouched.
 */
package com.welrolio.groupurchasing.activity;

import android.widget.SlidingDrawer;

final class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

    private LookForRoutesMapActivity activity;

    DrawerOpenListener(LookForRoutesMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerOpened() {
        activity.drawerOpen = true;
    }
}
