/*
 * Turns a long press on a recently viewed row into a delete request for its position, outside edit
 * mode only.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;

final class RecentViewLongClickListener implements View.OnLongClickListener {

	private RecentViewListAdapter adapter;
	private int position;
	
	RecentViewLongClickListener(RecentViewListAdapter adapter, int position) {
		this.position = position;
		this.adapter = adapter;
	}

	@Override
	public final boolean onLongClick(View v) {
		if (!adapter.editMode) {
			adapter.deleteListener.onDeleteListener(position);
		}
		// Returning false leaves the long press unconsumed, so the view can still go on to treat
		// it as a click.
		return false;
	}

}
