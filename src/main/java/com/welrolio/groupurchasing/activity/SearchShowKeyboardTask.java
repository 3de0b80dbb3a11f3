/*
 * Opens the soft keyboard for the search field by forcing it shown, then also toggles it unless
 * the activity has recorded a back press.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.melnodex.utils.LogUtils;

final class SearchShowKeyboardTask implements Runnable {
	private SearchActivity activity;

	SearchShowKeyboardTask(SearchActivity act) {
		this.activity = act;
	}

	@Override
	public final void run() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.searchEditText, InputMethodManager.SHOW_FORCED);
		// The toggle and its log line are skipped once backPressed is set.
		if (!activity.backPressed) {
			LogUtils.info( "isBackPressed:" + activity.backPressed + "  isFinishing():" + activity.isFinishing() );
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}
}
