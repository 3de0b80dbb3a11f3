/*
 * Hot-word click callback: records an analytics event, then passes the clicked word text to
 * saveAndSearch, as history and suggestion clicks do.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class SearchHotwordClickListener implements SearchHotwordsHelper.onTextViewClickListener {
	private SearchActivity activity;

	SearchHotwordClickListener(SearchActivity act) {
		this.activity = act;
	}

	@Override
	public final void onTextViewClick(View view, String text) {
		RecordUtils.onEvent(activity.mContext, R.string.td_search_hotwords_click);
		activity.saveAndSearch(text);
	}
}
