/*
 * Stores a category's new star rating in the adapter's scores map and refreshes that row's hint
 * label.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.CommentScoreCate;

final class CommentScoreRatingListener implements RatingBar.OnRatingBarChangeListener {
	private CommentScoreAdapter adapter;
	private CommentScoreCate cate;
	
	CommentScoreRatingListener(final CommentScoreAdapter adapter, final CommentScoreCate cate) {
		this.adapter = adapter;
		this.cate = cate;
	}

	@Override
	public final void onRatingChanged(RatingBar ratingBar,
			float rating, boolean fromUser) {
		// The float rating is truncated before storage, e.g. 3.5 is stored as "3", keyed by the
		// category id.
		adapter.scores.put(cate.getId(), String.valueOf((int) rating));
		View parent = (View) ratingBar.getParent();
		// The label is found through the rating bar's parent, so both views must share that
		// parent.
		TextView label = (TextView) parent
				.findViewById(R.id.welrolio_moviecomment_item_ratebar_hint_textview_title_type);
		CommentScoreAdapter.updateScoreLabel(label, (int) rating);
	}
}
