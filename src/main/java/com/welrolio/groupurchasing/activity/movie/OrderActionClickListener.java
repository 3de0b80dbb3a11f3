/*
 * Logs the refresh-code event, then delegates to the static BuyResultActivity.runOrderAction with
 * the activity it holds. The clicked view is not used.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class OrderActionClickListener implements View.OnClickListener {
    private BuyResultActivity activity;

    OrderActionClickListener(BuyResultActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RecordUtils.onEvent(activity, R.string.td_buyResult_refreshCode);
        BuyResultActivity.runOrderAction(activity);
    }
}
