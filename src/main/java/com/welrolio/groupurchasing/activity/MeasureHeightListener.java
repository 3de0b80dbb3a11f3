/*
 * Before each draw, reads the panel view's measured height once, while panelHeight is still 0, and
 * passes it to applyPanelHeight.
 */
package com.welrolio.groupurchasing.activity;

import android.view.ViewTreeObserver;

final class MeasureHeightListener implements ViewTreeObserver.OnPreDrawListener {

    private LookForRoutesMapActivity activity;

    MeasureHeightListener(LookForRoutesMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {

        // If the measured height is still 0, the check simply repeats on the next draw.
        if (activity.panelHeight == 0) {
            activity.panelHeight = activity.panelView.getMeasuredHeight();
            activity.applyPanelHeight(activity.panelHeight);
        }
        // Returning true lets every draw proceed.
        return true;
    }
}
