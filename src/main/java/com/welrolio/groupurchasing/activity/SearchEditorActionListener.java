/*
 * Handles the keyboard's search action on the search field. Empty input shows a message; otherwise
 * the keyboard is hidden and the search button is clicked.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.melnodex.utils.ShowMessage;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	private SearchActivity activity;

	SearchEditorActionListener(SearchActivity act) {
		this.activity = act;
	}
	@Override
	public final boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
		// Other actions return false so the field handles them itself; the search action returns
		// true even when the input is empty, which consumes it.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String searchString = activity.searchEditText.getText().toString().trim();
			if (TextUtils.isEmpty(searchString)) {
				ShowMessage.show(activity.mContext, "搜索内容不能为空");
			} else {
				InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
				// performClick runs the same path as tapping the search button.
				activity.searchButton.performClick();
			}
			return true;
		}
		return false;
	}
}
