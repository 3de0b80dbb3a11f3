/*
 * On click, opens MainActivity and passes the id of the ordered cinema as the "cinemaId" extra,
 * read from BuyResultActivity's orderDetail.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.activity.MainActivity;

final class BuyResultCinemaClickListener implements View.OnClickListener {
		private BuyResultActivity activity;
		
		BuyResultCinemaClickListener(BuyResultActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onClick(View v) {
			Intent intent = new Intent(activity, MainActivity.class);
			// orderDetail and its cinema are dereferenced here, so both must be set before the
			// button can be clicked.
			intent.putExtra("cinemaId", activity.orderDetail.getCinema().getCinemaId());
			activity.startActivity(intent);
		}
	}
