package com.welrolio.groupurchasing.activity.movie;

import android.view.View;

import com.melnodex.utils.LogUtils;

/**
 * Shows the synopsis expand icon only when the description text runs to more than three lines.
 * Three lines hide the icon and four show it.
 */
final class SynopsisLineCountRunnable implements Runnable {
		private MovieDetailActivity2 activity;
		
		SynopsisLineCountRunnable(MovieDetailActivity2 activity) {
			this.activity = activity;
		}
		
		@Override
		public final void run() {
			// TextView.getLineCount returns 0 until the text has been laid out, so this runnable
			// must run after layout, for example when posted to the view.
			int lineCount = activity.descriptionText.getLineCount();
			LogUtils.debug("lineCount:" + lineCount);
			if (lineCount <= 3) {
				activity.expandIcon.setVisibility(View.GONE);
			} else {
				activity.expandIcon.setVisibility(View.VISIBLE);
			}
		}
	}
