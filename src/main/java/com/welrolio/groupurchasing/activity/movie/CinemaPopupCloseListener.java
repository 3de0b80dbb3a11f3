/*
 * On click, dismisses CinemaListActivity's brand popup without applying any filter.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.view.View;

final class CinemaPopupCloseListener implements View.OnClickListener {

		private CinemaListActivity activity;
		
		CinemaPopupCloseListener(CinemaListActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onClick(View v) {
			activity.brandPopupWidget.dismiss();
		}

}
