/*
 * Starts MainActivity from the buy result screen on any click. It adds no extras or flags and does
 * not finish the current activity.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.activity.MainActivity;

final class HomeActionClickListener implements View.OnClickListener {
    private BuyResultActivity activity;

    HomeActionClickListener(BuyResultActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
