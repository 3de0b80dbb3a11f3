/*
 * Handles a click on a schedule in BuyResultActivity. It records an event, passes the clicked
 * schedule and the order's film to the activity's putExtra, and opens ChooseSeatActivity with the
 * activity's extras as the "params" extra.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.movie.Schedule;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class ScheduleClickListener implements View.OnClickListener {
		private BuyResultActivity activity;
		
		ScheduleClickListener(BuyResultActivity activity) {
			this.activity = activity;
		}

        @Override
        public final void onClick(View view) {
            RecordUtils.onEvent(activity, R.string.td_buyResult_schedule_change);

            // The schedule is read from the clicked view's tag, so each schedule view must carry
            // its Schedule there.
            Schedule schedule = (Schedule) view.getTag();
            Intent intent = new Intent();
            // These values go to the activity's putExtra, not to the intent; the intent carries
            // only activity.extras.
            activity.putExtra("schedule", schedule);
            activity.putExtra("selectedFilm", activity.orderDetail.getFilm());
            intent.setClass(activity, ChooseSeatActivity.class);
            intent.putExtra("params",activity.extras);
            activity.startActivity(intent);
			
		}
	}
