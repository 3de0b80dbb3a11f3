/*
 * All three ProgressBarView callbacks (empty data, failure, no network) take one retry path that
 * reloads the floor page from the activity's current offset.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.views.ProgressBarView;

final class FloorAdvertEmptyClickListener implements ProgressBarView.ProgressBarViewClickListener {

	private FloorAdvertActivity activity;

	FloorAdvertEmptyClickListener(FloorAdvertActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void loadDataEmpty() {
		loadFailureNoNet();
	}

	@Override
	public final void loadFailure() {
		loadFailureNoNet();
	}

	@Override
	public final void loadFailureNoNet() {
		activity.loadFloorPage(activity.offset);
	}

}
