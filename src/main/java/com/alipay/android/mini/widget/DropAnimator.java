/*
 * Slides the dragged float view of a DragSortListView to the row where it will be dropped, then
 * drops it. onStart sets drag state 2 and records how far the view sits from its target. Each
 * onUpdate recomputes the target, since the rows may move, and pulls the view in along both axes.
 * onStop hands over to dropFloatView.
 */
package com.alipay.android.mini.widget;

import android.view.View;

final class DropAnimator extends DragAnimator {
    private DragSortListView listView;
    private int startPosition;
    private int endPosition;
    private float deltaX;
    private float deltaY;

    public DropAnimator(DragSortListView listView) {
        super(listView);
        this.listView = listView;
    }

    private int computeTargetY() {
        int j = -1;
        int i = listView.getFirstVisiblePosition();
        // Half of a collapsed row plus one divider, applied to the target when the two positions
        // differ.
        int k = (listView.itemHeightCollapsed + listView.getDividerHeight()) / 2;
        View startView = listView.getChildAt(startPosition - i);
        if (startView != null) {
            if (startPosition == endPosition) {
                j = startView.getTop();
            } else if (startPosition < endPosition) {
                j = startView.getTop() - k;
            } else {
                j = k + startView.getBottom() - listView.floatViewHeight;
            }
        } else {
            // Returns -1 after cancelling when the start row is off screen.
            cancel();
        }
        return j;
    }

    @Override
    public final void onStart() {
        startPosition = listView.floatPos;
        endPosition = listView.srcPos;
        listView.dragState = 2;
        deltaY = (listView.floatLoc.y - computeTargetY());
        deltaX = (listView.floatLoc.x - listView.getPaddingLeft());
    }

    @Override
    public final void onUpdate(float progress) {
        int i = computeTargetY();
        int j = listView.getPaddingLeft();
        float currentDeltaY = listView.floatLoc.y - i;
        float currentDeltaX = listView.floatLoc.x - j;
        float remaining = 1.0F - progress;
        // Moves the view only when it is farther out than the remaining fraction allows. Example:
        // deltaY 100 at progress 0.4 leaves 0.6; a current gap of 80 (0.8) puts it 60 pixels from
        // the target.
        if ((remaining < Math.abs(currentDeltaY / deltaY)) || (remaining < Math.abs(currentDeltaX / deltaX))) {
            listView.floatLoc.y = (i + (int) (remaining * deltaY));
            listView.floatLoc.x = (listView.getPaddingLeft() + (int) (remaining * deltaX));
            listView.updateFloatView();
        }
    }

    @Override
    public final void onStop() {
        listView.dropFloatView();
    }
}
