package com.alipay.android.mini.widget;

import android.view.View;

final class DropAnimator extends DragAnimator {
    private DragSortListView listView;
    private int startPosition;
    private int endPosition;
    private float deltaX;
    private float deltaY;

    public DropAnimator(DragSortListView paramDragSortListView) {
        super(paramDragSortListView);
        listView = paramDragSortListView;
    }

    /**
     * Target Y for the drop. If the item is dropped back in place, this is the row top. If the
     * item moved down, it lands half a gap above the row; if it moved up, it lands half a gap
     * below the row's bottom minus the float height. If the row is off screen, this returns -1 and
     * cancels.
     */
    private int computeTargetY() {
        int j = -1;
        int i = listView.getFirstVisiblePosition();
        // Half of a collapsed row plus divider; for example, (40 + 2) / 2 = 21.
        int k = (listView.itemHeightCollapsed + listView.getDividerHeight()) / 2;
        View localView = listView.getChildAt(startPosition - i);
        if (localView != null) {
            if (startPosition == endPosition) {
                j = localView.getTop();
            } else if (startPosition < endPosition) {
                j = localView.getTop() - k;
            } else {
                j = k + localView.getBottom() - listView.floatViewHeight;
            }
        } else {
            cancel();
        }
        return j;
    }

    @Override
    public final void onStart() {
        startPosition = listView.floatPos;
        endPosition = listView.srcPos;
        listView.dragState = 2;
        // The starting distances; later frames scale them by 1 minus progress.
        deltaY = (listView.floatLoc.y - computeTargetY());
        deltaX = (listView.floatLoc.x - listView.getPaddingLeft());
    }

    @Override
    public final void onUpdate(float paramFloat) {
        int i = computeTargetY();
        int j = listView.getPaddingLeft();
        float f1 = listView.floatLoc.y - i;
        float f2 = listView.floatLoc.x - j;
        float f3 = 1.0F - paramFloat;
        // The float view moves only when the scaled distance is shorter than the current one, so
        // it never moves away from its target.
        if ((f3 < Math.abs(f1 / deltaY)) || (f3 < Math.abs(f2 / deltaX))) {
            listView.floatLoc.y = (i + (int) (f3 * deltaY));
            listView.floatLoc.x = (listView.getPaddingLeft() + (int) (f3 * deltaX));
            listView.updateFloatView();
        }
    }

    @Override
    public final void onStop() {
        listView.dropFloatView();
    }
}
