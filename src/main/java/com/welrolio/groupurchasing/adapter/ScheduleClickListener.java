/*
 * Handles a tap on a showtime. It records an event, adds the schedule to the adapter's shared
 * params and opens the seat chooser with those params.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.ChooseSeatActivity;
import com.welrolio.groupurchasing.entity.movie.Schedule;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class ScheduleClickListener implements View.OnClickListener {

	private Schedule schedule;
	private ScheduleListAdapter adapter;

	ScheduleClickListener(ScheduleListAdapter adapter, Schedule schedule) {
		this.adapter = adapter;
		this.schedule = schedule;
	}

	@Override
	public final void onClick(View v) {
		RecordUtils.onEvent(v.getContext(), R.string.td_cinemaDetail_schedule);
		// The schedule has to be added before getParams is read, or the seat screen would not
		// receive it under "schedule".
		adapter.addParams("schedule", this.schedule);
		Intent intent = new Intent(v.getContext(), ChooseSeatActivity.class);
		intent.putExtra("params", adapter.getParams());
		v.getContext().startActivity(intent);
	}
}
