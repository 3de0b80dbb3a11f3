/*
 * Opens CinemaDetailActivity for the cinema of the order shown on the buy result screen, after
 * logging the other-film event.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class OpenCinemaDetailListener implements View.OnClickListener {
    private BuyResultActivity activity;

    OpenCinemaDetailListener(BuyResultActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RecordUtils.onEvent(activity, R.string.td_buyResult_otherFilm);
        // On Android, System.out output goes to the system log.
        System.out.println("   mOrderDetail.getCinema()  " + activity.orderDetail.getCinema());
        Intent intent = new Intent(activity, CinemaDetailActivity.class);
        // The cinema id is passed under the "cinemaId" extra. orderDetail and its cinema must both
        // be non-null here, or the click throws.
        intent.putExtra("cinemaId", activity.orderDetail.getCinema().getCinemaId());
        activity.startActivity(intent);
    }
}
