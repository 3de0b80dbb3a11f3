/*
 * Forwards a hot-word view click to the helper's current text-view click listener, with the word
 * text captured at construction.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class HotwordTextViewClickListener implements View.OnClickListener {
	private SearchHotwordsHelper helper;
	private String text;

	public HotwordTextViewClickListener(SearchHotwordsHelper helper, String text) {
		this.helper = helper;
		this.text = text;
	}

	@Override
	public final void onClick(View view) {
		// The listener is read at click time, so one set after construction is used; with none set
		// the click is ignored.
		if (helper.textViewClickListener != null) {
			helper.textViewClickListener.onTextViewClick(view, this.text);
		}
	}
}
