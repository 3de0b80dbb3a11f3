// Stand-in for the drag-sort list view's animator base that the Alipay mini SDK embeds: its
// subclasses are told when the animation starts, how far it is (0 to 1) and when it stops. The
// stand-in list view starts no drag, so nothing runs an animation and cancelling has nothing to stop.
package com.alipay.android.mini.widget;

abstract class DragAnimator {

    DragAnimator(DragSortListView listView) {
    }

    public abstract void onStart();

    public abstract void onUpdate(float progress);

    public abstract void onStop();

    public void cancel() {
    }
}
