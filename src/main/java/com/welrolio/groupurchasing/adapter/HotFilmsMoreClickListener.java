/*
 * Handles the "more" control of the hot films list. It records a RecordUtils event and starts
 * MovieListActivity from the adapter's context. It reads nothing from the clicked view, so the
 * same listener instance works for any view.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.MovieListActivity;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class HotFilmsMoreClickListener implements OnClickListener {

	HotFilmsMoreClickListener(HotFilmsAdapter adapter) {
		this.adapter = adapter;
	}

	private HotFilmsAdapter adapter;

	@Override
	public final void onClick(View v) {
		RecordUtils.onEvent(adapter.context,R.string.homemoviefragment_morelist);		
		adapter.context.startActivity(new Intent(adapter.context, MovieListActivity.class));
	}
}
