package com.welrolio.groupurchasing.activity.movie;

import android.view.View;

import com.welrolio.groupurchasing.utils.RecordUtils;

/**
 * Records the click event before delegating to the activity's static runOrderAction.
 */
final class OrderActionClickListener implements View.OnClickListener {
    private BuyResultActivity activity;

    OrderActionClickListener(BuyResultActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RecordUtils.onEvent(activity, 2131231126);
        BuyResultActivity.runOrderAction(activity);
    }
}
