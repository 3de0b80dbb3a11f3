/*
 * Click handler for the floor advert screen: the top return button finishes the activity, and the
 * reconnect button calls FloorAdvertActivity.handleRetryClick.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class FloorAdvertClickListener implements View.OnClickListener {

	private FloorAdvertActivity activity;

	FloorAdvertClickListener(FloorAdvertActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.viewGroupCommonMainTopReturn:
			activity.finish();
			break;
		case R.id.viewGroupCommonTipWithButtons_Reconnect:
			FloorAdvertActivity.handleRetryClick(activity);
			break;
		// Clicks from any other view id are ignored.
		default:
			break;
		}
	}

}
