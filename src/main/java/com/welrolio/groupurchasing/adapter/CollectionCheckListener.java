/*
 * Keeps the adapter's multi-select bookkeeping in step with one collection row's checkbox. Each
 * change updates both the selectedPositions list and the checkedStates map for this position. It
 * then tells the adapter's multi-delete listener, which is called on every change, checked or
 * unchecked.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class CollectionCheckListener implements OnCheckedChangeListener {

	CollectionCheckListener(MyCollectionListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	private MyCollectionListAdapter adapter;
	private int position;

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// The contains check keeps a position from being listed twice when the box is set to
			// true again.
			if (!adapter.selectedPositions.contains(position)) {
				adapter.selectedPositions.add(position);
			}
			adapter.checkedStates.put(position, true);
		} else {
			if (adapter.selectedPositions.contains(position)) {
				// Boxing the position makes remove match by value; remove(int) would treat it as
				// an index, so position 5 in the list [5] would throw instead of being removed.
				adapter.selectedPositions.remove(new Integer(position));
			}
			adapter.checkedStates.put(position, false);
		}
		adapter.multiDeleteListener.onMutiCheckedChangeListener();
	}

}
