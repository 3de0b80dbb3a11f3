/*
 * Scroll listener for the time wheels that marks the activity as changing while a wheel scrolls.
 * When scrolling ends, it clears that mark, recomputes the selected time, redraws the minute wheel
 * and shows the time.
 */
package com.welrolio.groupurchasing.activity;

import com.melnodex.widget.timeWheel.OnWheelScrollListener;
import com.melnodex.widget.timeWheel.WheelView;

final class TimeWheelScrollListener implements OnWheelScrollListener {
	private TimeWheelActivity	activity;

	TimeWheelScrollListener(TimeWheelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollingStarted(WheelView wheel) {
		activity.timeChanged = true;
	}

	@Override
	public final void onScrollingFinished(WheelView wheel) {
		activity.timeChanged = false;
		// The true call here and the false call at the end bracket the update steps between them.
		TimeWheelActivity.access$4000(true);
		activity.updateSelectedTime();
		activity.minuteWheel.refresh();
		activity.timeText.setText(activity.selectedTime);
		TimeWheelActivity.access$4000(false);
	}
}
