/*
 * A long press on a collection row passes its position to the adapter's recentDeleteListener, but
 * only outside edit mode.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;
import android.view.View.OnLongClickListener;

final class CollectionLongClickListener implements OnLongClickListener {

	CollectionLongClickListener(MyCollectionListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	private MyCollectionListAdapter adapter;
	private int position;

	@Override
	public final boolean onLongClick(View v) {
		if (!adapter.editMode) {
			adapter.recentDeleteListener.onDeleteListener(position);
		}
		// Returning false leaves the long press unconsumed, so the view may still deliver a normal
		// click on release.
		return false;
	}
}
