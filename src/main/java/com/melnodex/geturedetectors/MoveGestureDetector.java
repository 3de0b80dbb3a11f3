/*
 * Turns touch events into drag steps. It keeps the average position of the fingers on screen and,
 * on each move, reports how far that average shifted since the last accepted step. onMoveBegin on
 * first touch decides whether moves are reported, and onMove reads each step via getFocusDelta.
 * onMoveEnd follows when the last finger lifts or the gesture is cancelled. Adding or lifting
 * fingers only rebases the focus point, so it causes no jump.
 */
package com.melnodex.geturedetectors;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * 拖动手势：跟踪所有手指的中心点，每次移动报告中心点的位移。
 */
public class MoveGestureDetector {

    public interface OnMoveGestureListener {
        boolean onMove(MoveGestureDetector detector);

        boolean onMoveBegin(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    /** 只需覆盖 onMove 的空实现 */
    public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onMoveBegin(MoveGestureDetector detector) {
            return true;
        }

        @Override
        public void onMoveEnd(MoveGestureDetector detector) {
        }
    }

    private final OnMoveGestureListener listener;
    private final PointF focusDelta = new PointF();
    private PointF lastFocus;
    private boolean inProgress;

    /**
     * The context is not kept.
     */
    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Start of a gesture: the delta is cleared and the focus is set to the single
                // touch point.
                lastFocus = focusOf(event, -1);
                focusDelta.set(0, 0);
                // If onMoveBegin returns false, no onMove or onMoveEnd calls follow until the next
                // ACTION_DOWN.
                inProgress = listener.onMoveBegin(this);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastFocus = focusOf(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 抬起的手指不再算进中心点
                lastFocus = focusOf(event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && lastFocus != null) {
                    PointF focus = focusOf(event, -1);
                    focusDelta.set(focus.x - lastFocus.x, focus.y - lastFocus.y);
                    // Only an accepted step moves the base. When onMove returns false, as
                    // SimpleOnMoveGestureListener does, deltas keep growing from the last accepted
                    // point.
                    if (listener.onMove(this)) {
                        lastFocus = focus;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    listener.onMoveEnd(this);
                }
                inProgress = false;
                lastFocus = null;
                break;
        }
        // Every event is reported as consumed, whether or not a move was in progress.
        return true;
    }

    /**
     * A skipIndex of -1 includes every pointer. With no pointers counted, the focus is (0,0).
     */
    private static PointF focusOf(MotionEvent event, int skipIndex) {
        float x = 0, y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skipIndex) {
                continue;
            }
            x += event.getX(i);
            y += event.getY(i);
            count++;
        }
        return count == 0 ? new PointF() : new PointF(x / count, y / count);
    }

    /** 最近一次移动中心点的位移 */
    public PointF getFocusDelta() {
        // Returns the shared instance, which is overwritten on each move; copy it to keep a value.
        return focusDelta;
    }
}
