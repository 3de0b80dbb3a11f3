/*
 * Handles a click on a movie still. If the film detail has loaded, it opens
 * MoviePosterPagerActivity with the full still list and the clicked position so the pager starts
 * on that image; if not, it shows a toast instead.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.content.Intent;
import android.view.View;

import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;
import android.widget.AdapterView;

final class MoviePosterClickListener implements AdapterView.OnItemClickListener {
		private MovieDetailActivity2 activity;
		
		MoviePosterClickListener(MovieDetailActivity2 activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// The event is recorded on every click, including when no film detail has loaded yet.
			RecordUtils.onEvent(activity.mContext,
					R.string.td_filmDetail_image);

			if (activity.filmDetail != null) {
				Intent intent = new Intent(activity.mContext,
						MoviePosterPagerActivity.class);
				intent.putExtra("urlList", activity.filmDetail.getStillList());
				// The position from the adapter row is passed as the pager's starting index, so
				// the row order must match getStillList.
				intent.putExtra("selectedPosition", position);
				activity.startActivity(intent);

			} else {
				ShowMessage.showToast(activity.mContext, "暂无海报大图");
			}

		}
	}
