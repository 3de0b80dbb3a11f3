/*
 * Opens MainActivity from the buy result screen on click. It behaves like HomeActionClickListener
 * and, unlike HomeButtonClickListener, logs no event.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.activity.MainActivity;

final class HomeLinkClickListener implements View.OnClickListener {
    private BuyResultActivity activity;

    HomeLinkClickListener(BuyResultActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
