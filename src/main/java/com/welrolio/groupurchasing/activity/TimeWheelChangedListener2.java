/*
 * Wheel change listener with an empty callback, so value changes on its wheel trigger nothing.
 */
package com.welrolio.groupurchasing.activity;

import com.melnodex.widget.timeWheel.OnWheelChangedListener;
import com.melnodex.widget.timeWheel.WheelView;

final class TimeWheelChangedListener2 implements OnWheelChangedListener {
	@Override
	public final void onChanged(WheelView wheel, int oldValue, int newValue) {

	}
}
