/*
 * Records an analytics event for a suggestion click, then searches for that suggestion's name.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.vo.Suggest;

final class SearchSuggestItemClickListener implements AdapterView.OnItemClickListener {
	private SearchActivity activity;

	SearchSuggestItemClickListener(SearchActivity act) {
		this.activity = act;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RecordUtils.onEvent(activity.mContext, R.string.td_search_suggestWords);
		// The adapter's items are cast to Suggest, so any other item type throws
		// ClassCastException here.
		activity.saveAndSearch(((Suggest) parent.getItemAtPosition(position)).getName());
	}
}
