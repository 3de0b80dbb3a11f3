/*
 * Reacts to wheel scrolls by recomputing the selected time, redrawing the minute wheel and showing
 * the time text. The timeChanged flag is set around the update, so wheel changes triggered during
 * it are skipped instead of re-entering.
 */
package com.welrolio.groupurchasing.activity;

import com.melnodex.widget.timeWheel.OnWheelChangedListener;
import com.melnodex.widget.timeWheel.WheelView;

/**
 * 滚动事件.
 */
final class TimeWheelChangedListener implements OnWheelChangedListener {
    private TimeWheelActivity activity;

    TimeWheelChangedListener(TimeWheelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (!activity.timeChanged) {
            TimeWheelActivity.setTimeChanged(true);
            activity.updateSelectedTime();
            activity.minuteWheel.invalidateWheel();
            activity.timeText.setText(activity.selectedTime);
            // Cleared afterwards so the next user scroll is handled again.
            TimeWheelActivity.setTimeChanged(false);
        }
    }
}
