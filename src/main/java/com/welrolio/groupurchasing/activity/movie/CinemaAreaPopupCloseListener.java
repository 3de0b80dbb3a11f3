/*
 * On click, dismisses CinemaListActivity's districtPopup. The brand popup is closed separately by
 * CinemaPopupCloseListener.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.view.View;

final class CinemaAreaPopupCloseListener implements View.OnClickListener {

		private CinemaListActivity activity;
		
		CinemaAreaPopupCloseListener(CinemaListActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onClick(View v) {
			activity.districtPopup.dismiss();
		}

}
