/*
 * When the routes map screen's sliding drawer closes, shows the collapsed view, hides the expanded
 * view and clears the activity's drawerOpen flag.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;
import android.widget.SlidingDrawer;

final class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

    private LookForRoutesMapActivity activity;

    DrawerCloseListener(LookForRoutesMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerClosed() {
        activity.collapsedView.setVisibility(View.VISIBLE);
        // INVISIBLE hides the expanded view but keeps its layout space.
        activity.expandedView.setVisibility(View.INVISIBLE);
        activity.drawerOpen = false;
    }

}
