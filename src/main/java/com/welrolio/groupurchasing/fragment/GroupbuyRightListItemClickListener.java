/*
 * Passes a tap in the filter panel's right list to the right adapter, selecting the tapped
 * position; the view and row id are not used.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class GroupbuyRightListItemClickListener implements
		OnItemClickListener {
	private GroupbuyFragment2 fragment;

	GroupbuyRightListItemClickListener(GroupbuyFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview,
			View view, int i, long l) {
		fragment.filterLists.rightAdapter.select(i);
	}
}
