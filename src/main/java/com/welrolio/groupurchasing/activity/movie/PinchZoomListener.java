/*
 * Applies pinch gestures to the buy result screen's scale field by multiplying in each step's
 * factor and clamping the result.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.view.ScaleGestureDetector;

final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private BuyResultActivity activity;

    PinchZoomListener(BuyResultActivity activity){
        this.activity = activity;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        activity.scale = activity.scale * detector.getScaleFactor();
        // Clamps the scale to the range 0.1 to 6.0. For example, 5.0 times a factor of 1.5 gives
        // 7.5, which is stored as 6.0.
        activity.scale = Math.max(0.1f, Math.min(activity.scale, 6.0f));
        return true;
    }
}
