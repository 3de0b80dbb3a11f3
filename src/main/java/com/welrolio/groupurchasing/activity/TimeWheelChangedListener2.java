package com.welrolio.groupurchasing.activity;

import com.melnodex.widget.timeWheel.OnWheelChangedListener;

final class TimeWheelChangedListener2 implements OnWheelChangedListener {
	@Override
	public final void onChanged() {

	}
}
