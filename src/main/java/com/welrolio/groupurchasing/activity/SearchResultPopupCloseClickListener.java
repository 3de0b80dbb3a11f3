/*
 * Close-button handler that dismisses the activity's popupWindow, and does nothing if it is null
 * or not showing.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class SearchResultPopupCloseClickListener  implements View.OnClickListener {
	
	private SearchResultActivity activity;
	
	SearchResultPopupCloseClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
        if(activity.popupWindow != null && activity.popupWindow.isShowing()){
        	activity.popupWindow.dismiss();
        }
	}
	
}
