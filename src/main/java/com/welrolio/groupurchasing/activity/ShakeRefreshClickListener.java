/*
 * Refresh button handler: it resets the shake view, then starts listening for shakes again, in
 * that order.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class ShakeRefreshClickListener implements View.OnClickListener {

    private ShakeActivity activity;

    ShakeRefreshClickListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.resetShakeView();
        activity.startShakeListening();
    }
}
