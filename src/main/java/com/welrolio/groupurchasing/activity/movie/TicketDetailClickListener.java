/*
 * Opens TicketDetailMovieActivity for the current order after logging the ticket event. The whole
 * orderDetail object is handed over as an intent extra.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.TicketDetailMovieActivity;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class TicketDetailClickListener implements View.OnClickListener {
    private BuyResultActivity activity;

    TicketDetailClickListener(BuyResultActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RecordUtils.onEvent(activity, R.string.td_buyResult_ticket);
        Intent intent = new Intent(activity, TicketDetailMovieActivity.class);
        activity.orderDetail.getCinema();
        // Stored under the "orderDetail" key. Because putExtra accepts the object, its type must
        // be Serializable or Parcelable.
        intent.putExtra("orderDetail", activity.orderDetail);
        activity.startActivity(intent);
    }
}
