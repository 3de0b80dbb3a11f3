// Stand-in for the drag-sort list view that the Alipay mini SDK embeds: a ListView that holds the
// drag state its helpers (AutoScroller, DropAnimator, CollapseAnimator, SimpleFloatViewManager) read
// and change. Touch tracking, which starts a drag, is not rebuilt, so the list stays idle.
package com.alipay.android.mini.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class DragSortListView extends ListView {
    static final int IDLE = 0;

    int lastY;
    int floatViewMid;
    int floatViewHeight;
    int floatViewHeightHalf;
    float upScrollBoundary;
    float upScrollHeight;
    float downScrollBoundary;
    float downScrollHeight;
    boolean blockLayoutRequests;
    int firstExpandedPos = -1;
    int secondExpandedPos = -1;
    int floatPos = -1;
    int srcPos = -1;
    int itemHeightCollapsed;
    int dragState = IDLE;
    final Point floatLoc = new Point();
    View floatView;
    FloatViewManager floatViewManager;
    /** Scroll speed in px/ms for how far (0 to 1) the float view is into a scroll zone. */
    DragScrollProfile scrollProfile = new DragScrollProfile() {
        @Override
        public float getSpeed(float w) {
            return 0.5f * w;
        }
    };

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
    }

    @Override
    public void requestLayout() {
        if (!blockLayoutRequests) {
            super.requestLayout();
        }
    }

    /** After a scroll step the float view is drawn again over the moved rows. */
    static void onRepositionChild(DragSortListView list, int position, View child) {
        list.updateFloatView();
    }

    /** The stand-in keeps no removal state apart from the drag state. */
    static void syncRemoveState() {
    }

    /** The height the row takes when not expanded by a drag. */
    static int getChildHeight(DragSortListView list, int position, View child) {
        child.measure(MeasureSpec.makeMeasureSpec(list.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return child.getMeasuredHeight();
    }

    /** Ends the drag after the item's rows have collapsed. */
    static void removeItem(DragSortListView list) {
        list.dropFloatView();
    }

    void updateFloatView() {
        invalidate();
    }

    void destroyFloatView() {
        if (floatView != null && floatViewManager != null) {
            floatViewManager.onDestroyFloatView(floatView);
        }
        floatView = null;
        invalidate();
    }

    void dropFloatView() {
        destroyFloatView();
        dragState = IDLE;
        firstExpandedPos = -1;
        secondExpandedPos = -1;
        floatPos = -1;
        srcPos = -1;
        requestLayout();
    }

    public interface FloatViewManager {
        View onCreateFloatView(int position);

        void onDragFloatView();

        void onDestroyFloatView(View floatView);
    }

    interface DragScrollProfile {
        float getSpeed(float w);
    }
}
