/*
 * Pull-to-refresh listener: its callback b reloads the floor page from offset 0, which starts the
 * list again from the top.
 */
package com.welrolio.groupurchasing.activity;

import com.melnodex.widget.pinned.StickyListHeadersListView;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;

final class FloorAdvertRefreshListener implements PullToRefreshBase.OnRefreshListener<StickyListHeadersListView> {

	private FloorAdvertActivity activity;

	FloorAdvertRefreshListener(FloorAdvertActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void b() {
		activity.loadFloorPage(0);
	}

}
