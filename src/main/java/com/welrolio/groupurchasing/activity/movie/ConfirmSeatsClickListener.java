/*
 * Checks the seat choice on the buy result screen before submitting. It logs the submit event
 * first. If no seat is selected, or validateSeats rejects the selection, it shows a message and
 * stops. Otherwise it calls checkLoginAndSubmit.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.content.Context;
import android.view.View;

import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class ConfirmSeatsClickListener implements View.OnClickListener {
    private BuyResultActivity activity;

    ConfirmSeatsClickListener(BuyResultActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RecordUtils.onEvent(activity, R.string.td_buyResult_submit);
        // A null list and an empty list both count as no selection. The null test comes first, so
        // size() is never called on null.
        if (activity.selectedSeats == null || activity.selectedSeats.size() <= 0) {
            ShowMessage.show((Context) activity, "您还没有选择座位！");
        } else if (activity.validateSeats()) {
            activity.checkLoginAndSubmit();
        } else {
            ShowMessage.show((Context) activity, "选择的座位中间不要留下单独的座位");
        }
    }
}
