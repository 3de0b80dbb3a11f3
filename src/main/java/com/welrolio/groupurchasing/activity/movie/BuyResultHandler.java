/*
 * Handles messages on behalf of a BuyResultActivity, making its progress and content layouts
 * visible when message 0 arrives.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class BuyResultHandler extends Handler {
    private BuyResultActivity resultActivity;

    BuyResultHandler(BuyResultActivity activity) {
        super();
        resultActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Any other what value is ignored.
        if (msg.what == 0) {
            resultActivity.progressLayout.setVisibility(View.VISIBLE);
            resultActivity.contentLayout.setVisibility(View.VISIBLE);
        }
    }

}
