/*
 * Handles the movie comment tap by showing a fixed text message on the adapter's context, which
 * the cast requires to be an Activity.
 */
package com.welrolio.groupurchasing.adapter;

import android.app.Activity;
import android.view.View;

import com.melnodex.utils.ShowMessage;

final class PaiedOrderMovieCommentClickListener implements View.OnClickListener {

	private PaiedOrderListAdapter adapter;

	PaiedOrderMovieCommentClickListener(PaiedOrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		ShowMessage.showOnActivity((Activity) adapter.context, "评价电影");
	}

}
