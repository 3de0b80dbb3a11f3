/*
 * Shrinks the one or two expanded rows of a DragSortListView back toward their normal height,
 * frame by frame, as its DragAnimator base reports progress. onStart reads both expanded positions
 * from the list, sets its drag state to 1 and destroys the float view. Each onUpdate resizes
 * whichever of those rows is on screen, and onStop has the list remove the item.
 */
package com.alipay.android.mini.widget;

import android.view.View;
import android.view.ViewGroup;

final class CollapseAnimator extends DragAnimator {
    private DragSortListView listView;
    private int              srcPosition;
    private int              dstPosition;
    /**
     * -1 means the collapsed height has not yet been measured; onStart resets it so each run
     * measures afresh.
     */
    private int              srcCollapsedHeight    = -1;
    private int              dstCollapsedHeight    = -1;
    private float            srcHeightDelta;
    private float            dstHeightDelta;
    private float            startX;

    public CollapseAnimator(DragSortListView listView) {
        super(listView);
        this.listView = listView;
    }

    @Override
    public final void onStart() {
        srcCollapsedHeight = -1;
        dstCollapsedHeight = -1;
        srcPosition = listView.firstExpandedPos;
        dstPosition = listView.secondExpandedPos;
        listView.dragState = 1;
        startX = listView.floatLoc.x;
        DragSortListView.syncRemoveState();
        listView.destroyFloatView();
    }

    @Override
    public final void onUpdate(float progress) {
        // Fraction of the extra height still to keep.
        float f = 1.0F - progress;
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        View srcView = listView.getChildAt(srcPosition - firstVisiblePosition);
        DragSortListView.syncRemoveState();
        if (srcView != null) {
            // Measured on the first frame the row is visible, so every later frame shrinks from
            // the same starting delta.
            if (srcCollapsedHeight == -1) {
                srcCollapsedHeight = DragSortListView.getChildHeight(listView, srcPosition, srcView);
                srcHeightDelta = (srcView.getHeight() - srcCollapsedHeight);
            }
            // Example: a 40-pixel delta at progress 0.75 keeps 10 extra pixels; the max keeps at
            // least 1 extra pixel even at progress 1.
            int i = Math.max((int) (f * srcHeightDelta), 1);
            ViewGroup.LayoutParams srcLayoutParams = srcView.getLayoutParams();
            srcLayoutParams.height = (i + srcCollapsedHeight);
            srcView.setLayoutParams(srcLayoutParams);
        }
        // When both positions match, the row was already resized above and must not be shrunk
        // twice.
        if (dstPosition != srcPosition) {
            View dstView = listView.getChildAt(dstPosition - firstVisiblePosition);
            if (dstView != null) {
                if (dstCollapsedHeight == -1) {
                    dstCollapsedHeight = DragSortListView.getChildHeight(listView, dstPosition, dstView);
                    dstHeightDelta = (dstView.getHeight() - dstCollapsedHeight);
                }
                int newHeight = Math.max((int) (f * dstHeightDelta), 1);
                ViewGroup.LayoutParams dstLayoutParams = dstView.getLayoutParams();
                dstLayoutParams.height = (newHeight + dstCollapsedHeight);
                dstView.setLayoutParams(dstLayoutParams);
            }
        }
    }

    @Override
    public final void onStop() {
        // Runs after the last update, once the rows have been shrunk.
        DragSortListView.removeItem(listView);
    }
}
