/*
 * When the sort popup is dismissed, passes the activity and the button given at construction to
 * the activity's static onSortPopupDismissed handler.
 */
package com.welrolio.groupurchasing.activity;

import android.widget.Button;
import android.widget.PopupWindow;

final class SearchResultPopupDismissListener implements
    PopupWindow.OnDismissListener {
	private SearchResultActivity activity;
	private Button button;

	SearchResultPopupDismissListener(SearchResultActivity act, Button button) {
		this.activity = act;
		this.button = button;
	}

	public void onDismiss() {
		SearchResultActivity.onSortPopupDismissed(activity, button);
	}
}
