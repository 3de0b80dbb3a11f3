/*
 * Applies a sort choice from the popup list: the chosen position updates the selection, the search
 * parameters' sort type and the button label, then the results reload.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;


final class SearchResultSortItemClickListener implements AdapterView.OnItemClickListener {
	private SearchResultActivity activity;
	private Button button;

	SearchResultSortItemClickListener(SearchResultActivity act, Button button) {
		this.activity = act;
		this.button = button;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Picking the row that is already selected only closes the popup, and no reload happens.
		if (activity.selectedSortIndex == position) {
			SearchResultActivity.closeSortPopup(activity.sortPopupWindow);
			return;
		}
		activity.selectedSortIndex = position;
		activity.sortAdapter.updateSelection(activity.sortTypes, activity.selectedSortIndex);
		SearchResultActivity.closeSortPopup(activity.sortPopupWindow);
		// The position indexes sortTypes, so the list rows must follow sortTypes order; position
		// 2, for example, takes the type and label of sortTypes.get(2).
		activity.searchParams.setSort_type(activity.sortTypes.get(position).getSortType());
		button.setText(activity.sortTypes.get(position).getSortTypeString());
		SearchResultActivity.reloadWithSort(activity, activity.searchParams);
	}
}
