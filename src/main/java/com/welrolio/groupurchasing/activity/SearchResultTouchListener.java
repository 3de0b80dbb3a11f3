/*
 * Sends every touch on the view to the activity's outside-touch handler and returns true, which
 * consumes the event.
 */
package com.welrolio.groupurchasing.activity;

import android.view.MotionEvent;
import android.view.View;

final class SearchResultTouchListener implements View.OnTouchListener {
	private SearchResultActivity activity;

	SearchResultTouchListener(SearchResultActivity act) {
		this.activity = act;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.handleOutsideTouch();
		return true;
	}

}
