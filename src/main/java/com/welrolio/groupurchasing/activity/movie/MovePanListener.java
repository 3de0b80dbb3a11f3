package com.welrolio.groupurchasing.activity.movie;

import android.graphics.PointF;

import com.melnodex.geturedetectors.MoveGestureDetector;

/**
 * Pans the seat map by adding each move delta to the activity's offsets.
 */
final class MovePanListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
    private BuyResultActivity activity;

    MovePanListener(BuyResultActivity activity){
        this.activity = activity;
    }

    @Override
    public final boolean onMove(MoveGestureDetector detector) {
        PointF d = detector.getFocusDelta();
        // A move of more than one pixel counts as a drag rather than a tap
        activity.touchCancelled = Math.abs(d.x) > 1.0f || Math.abs(d.y) > 1.0f;
        // The offsets are not clamped, so panning has no bound here.
        activity.offsetX += d.x;
        activity.offsetY += d.y;
        return true;
    }
}
