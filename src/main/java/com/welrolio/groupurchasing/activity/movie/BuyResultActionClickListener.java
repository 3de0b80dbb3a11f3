/*
 * Forwards any click to the static BuyResultActivity.runBuyResultAction, passing the activity it
 * was built with. The clicked view is ignored.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.view.View;

final class BuyResultActionClickListener implements View.OnClickListener {
    private BuyResultActivity activity;

    BuyResultActionClickListener(BuyResultActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BuyResultActivity.runBuyResultAction(activity);
    }
}
