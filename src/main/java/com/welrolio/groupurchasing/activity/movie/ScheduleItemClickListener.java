/*
 * Switches the seat screen to the schedule tapped in the popup list. It records the event and
 * picks the schedule by position. It then updates the hall, start date and start time, clears the
 * selection, refreshes the seat views, closes the popup and loads the seats again.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class ScheduleItemClickListener implements AdapterView.OnItemClickListener {
    private ChooseSeatActivity activity;

    ScheduleItemClickListener(ChooseSeatActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long i) {
        RecordUtils.onEvent(activity.mContext, R.string.td_selectSeat_schedule_change);
        // position must be a valid index into scheduleList, or get throws.
        activity.schedule = activity.scheduleList.get(position);
        ChooseSeatActivity.loadHall(activity.schedule.getHallId());
        ChooseSeatActivity.setStartDate(activity.schedule.getStartDate());
        activity.startTime = activity.schedule.getStartTime();
        // The selection is cleared before the reload and showSeats, so seats picked for the
        // previous schedule do not carry over and showSeats receives an empty list.
        activity.selectedSeats.clear();
        ChooseSeatActivity.reloadSeats(activity);
        activity.showSeats(activity.selectedSeats);
        activity.popupWindow.dismiss();
        activity.loadSeats();
    }
}
