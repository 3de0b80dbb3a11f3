/*
 * Starts MainActivity from the buy result screen, like the other home listeners, but first records
 * the buy-result channel analytics event.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.MainActivity;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class HomeButtonClickListener implements View.OnClickListener {
    private BuyResultActivity activity;

    HomeButtonClickListener(BuyResultActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The event is logged before startActivity, so it is recorded even if the launch itself
        // throws.
        RecordUtils.onEvent(activity, R.string.td_buyResult_channel);
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
