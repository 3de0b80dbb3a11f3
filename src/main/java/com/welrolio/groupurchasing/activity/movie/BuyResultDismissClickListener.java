/*
 * On click, dismisses the popupWindow held by BuyResultActivity, leaving the activity itself open.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.view.View;

final class BuyResultDismissClickListener implements View.OnClickListener {
		private BuyResultActivity activity;
		
		BuyResultDismissClickListener(BuyResultActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onClick(View v) {
			activity.popupWindow.dismiss();
		}
	}
