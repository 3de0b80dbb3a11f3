/*
 * Passes the dismissal of the category popup to the activity's onPopupDismissed, along with the
 * button given at construction.
 */
package com.welrolio.groupurchasing.activity;

import android.widget.Button;
import android.widget.PopupWindow;

final class SearchResultCategoryDismissListener implements PopupWindow.OnDismissListener {
	
	private Button button;
	
	private SearchResultActivity activity;
	
	SearchResultCategoryDismissListener(SearchResultActivity activity,  Button button){
		this.activity = activity;
		this.button = button;
	}
	
	@Override
	public final void onDismiss() {
        activity.onPopupDismissed(button);
	}
	
}
