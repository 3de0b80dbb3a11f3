/*
 * On click, starts MainActivity with no extras. Unlike BuyResultCinemaClickListener it passes no
 * "cinemaId", so MainActivity gets no cinema selection from here.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.activity.MainActivity;

final class BuyResultHomeClickListener implements View.OnClickListener {
		private BuyResultActivity activity;
		
		BuyResultHomeClickListener(BuyResultActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onClick(View view) {
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
		}
	}
