/*
 * When the last list item becomes visible, this loads the next floor page from the activity's
 * current offset.
 */
package com.welrolio.groupurchasing.activity;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;

final class FloorAdvertLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

	private FloorAdvertActivity activity;

	FloorAdvertLoadMoreListener(FloorAdvertActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLastItemVisible() {
		activity.loadFloorPage(activity.offset);
	}

}
