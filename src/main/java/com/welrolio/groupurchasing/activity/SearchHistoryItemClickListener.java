/*
 * Records an analytics event for a history item click and searches for that item, using its string
 * form as the keyword.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
	private SearchActivity activity;

	SearchHistoryItemClickListener(SearchActivity act) {
		this.activity = act;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RecordUtils.onEvent(activity.mContext, R.string.td_search_searchhistory_click);
		// The keyword passed to saveAndSearch is the item's toString value.
		activity.saveAndSearch(parent.getItemAtPosition(position).toString());
	}
}
