package com.welrolio.groupurchasing.activity.movie;

import android.widget.PopupWindow;

/**
 * When its popup closes, resets the arrow of tab 1 in CinemaListActivity.
 */
final class CinemaTabPopupDismissListener1 implements PopupWindow.OnDismissListener {

		private CinemaListActivity activity;
		
		CinemaTabPopupDismissListener1(CinemaListActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onDismiss() {
			activity.resetTabArrow(1);
		}
	}
