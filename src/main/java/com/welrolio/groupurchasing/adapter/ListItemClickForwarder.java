package com.welrolio.groupurchasing.adapter;

import android.view.View;
import android.widget.ListView;

/**
 * Click listener for list item which forwards the click event to the view
 * position in list view and passes the corresponding item id to the list view
 * item click listener.
 */
final class ListItemClickForwarder implements View.OnClickListener {
	/**
	 * Re-sends a click on a child view as an item click on the enclosing ListView.
	 */
	@Override
	public final void onClick(View v) {
		// Assumes the clicked view sits exactly three levels below the ListView; any other nesting
		// makes this cast fail.
		ListView listView = (ListView) v.getParent().getParent().getParent();
		// The reported position is one higher than the adapter position: adapter row 0 is reported
		// as list position 1.
		listView.performItemClick((View) v.getParent(), position + 1,
				adapter.getItemId(position));
	}

	private PaiedOrderListAdapter adapter;
	private int position;

	ListItemClickForwarder(PaiedOrderListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
}
