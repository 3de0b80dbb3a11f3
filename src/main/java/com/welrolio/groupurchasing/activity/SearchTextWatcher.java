/*
 * Reacts to each change of the search field. Empty text shows the hint layout and hides the
 * suggestions and the clear icon. Other text is cut to fit, shown with suggestions and sent for
 * suggestion words.
 */
package com.welrolio.groupurchasing.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.welrolio.groupurchasing.core.AppApi;

final class SearchTextWatcher implements TextWatcher {
	private SearchActivity activity;

	SearchTextWatcher(SearchActivity act) {
		this.activity = act;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		String place = s.toString();
		// Empty means zero characters; a lone space is not empty and still requests suggestions.
		if (TextUtils.isEmpty(place)) {
			activity.clearImageView.setVisibility(View.GONE);
			activity.hintLayout.setVisibility(View.VISIBLE);
			activity.suggestListView.setVisibility(View.GONE);
		} else {
			CharSequence charSequence = SearchActivity.truncateToWidth(s);
			// Both sides are trimmed so only a real truncation triggers setText. setText re-enters
			// this method with the shorter text, which then matches and stops.
			if (!charSequence.toString().trim().equals(activity.searchEditText.getText().toString().trim())) {
				activity.searchEditText.setText(charSequence);
				activity.searchEditText.setSelection(charSequence.length());
			}
			activity.clearImageView.setVisibility(View.VISIBLE);
			activity.suggestListView.setVisibility(View.VISIBLE);
			activity.hintLayout.setVisibility(View.GONE);
			// The field's current text is sent, so after a truncating setText this call's request,
			// which replaces the nested one's, asks for the cut text.
			AppApi.getSuggestWords(activity.mContext, activity.mSession.getCityId(), activity.mSession.getUserId(), activity.searchEditText.getText().toString(), activity);
		}
	}
}
