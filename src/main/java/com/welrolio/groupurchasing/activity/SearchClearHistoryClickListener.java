/*
 * Clears search history by recording an analytics event, deleting the user's stored history
 * records, emptying the in-memory list, refreshing the adapter and removing the list footer.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.DBUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class SearchClearHistoryClickListener implements View.OnClickListener {
	private SearchActivity activity;

	SearchClearHistoryClickListener(SearchActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		RecordUtils.onEvent(activity.mContext, R.string.td_search_clear_history);
		DBUtils.deleteAllHistoryRecord(activity.mContext, activity.mSession.getUserId());
		activity.historyList.clear();
		activity.historyAdapter.setData(activity.historyList);
		// The footer is removed only when the list has a footer and the stored footer view exists,
		// so a clear with no footer attached skips removal.
		if (activity.historyListView.getFooterViewsCount() > 0 && activity.historyFooterView != null) {
			activity.historyListView.removeFooterView(activity.historyFooterView);
		}
	}
}
