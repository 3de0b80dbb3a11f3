/*
 * Handles a tap in the category popup of SearchResultActivity: it records the position, redraws
 * the adapter with that selection, closes the popup, shows the category name on the button and
 * reruns the search with the new category.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.welrolio.groupurchasing.vo.SearchCategoryInfo;

import java.util.List;

final class SearchCategoryClickListener implements AdapterView.OnItemClickListener {
	
	private List list;
	private Button button;
	
	private SearchResultActivity activity;
	
	SearchCategoryClickListener(SearchResultActivity activity, List list, Button button){
		this.activity = activity;
		this.list = list;
		this.button = button;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.categoryPosition = position;
        activity.categoryAdapter.setData(list, activity.categoryPosition);
        activity.dismissPopup(activity.categoryPopup);
        SearchCategoryInfo categoryInfo = (SearchCategoryInfo) list.get(position);
        button.setText(categoryInfo.getCategory_name());
        activity.searchParams.setCategory(categoryInfo.getCategory_id());
        // The offset goes back to "0" so results for the new category start from the first page.
        activity.searchParams.setOffset("0");
        activity.refreshData(activity.searchParams);
	}
	
}
