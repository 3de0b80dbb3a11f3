/*
 * When the sort popup closes, resets the arrow of tab 2 in CinemaListActivity; tabs 0 and 1 are
 * reset by the other dismiss listeners.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.widget.PopupWindow;

final class CinemaSortPopupDismissListener implements PopupWindow.OnDismissListener {
		private CinemaListActivity activity;
		
		CinemaSortPopupDismissListener(CinemaListActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onDismiss() {
			activity.resetTabArrow(2);
		}
	}
