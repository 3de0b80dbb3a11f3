/*
 * Keeps the adapter's checkedPositions and checkedMap in step with one row's check box, then
 * notifies the adapter's multi-check listener so it can react to the new selection.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.CompoundButton;

final class RecentViewCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	private RecentViewListAdapter adapter;
	private int position;

	RecentViewCheckChangeListener(RecentViewListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// The contains check keeps each position at most once in checkedPositions.
			if (!adapter.checkedPositions.contains(position)) {
				adapter.checkedPositions.add(position);
			}
			adapter.checkedMap.put(position, true);
		} else {
			if (adapter.checkedPositions.contains(position)) {
				// Passing an Integer object selects remove(Object), so the position value is
				// removed rather than whatever an index would point at.
				adapter.checkedPositions.remove(new Integer(position));
			}
			// An unchecked row is stored as false in checkedMap rather than having its key
			// removed.
			adapter.checkedMap.put(position, false);
		}

		// The listener is called on every change, whether the box was checked or unchecked.
		adapter.checkChangeListener.onMutiCheckedChangeListener();

	}
}
