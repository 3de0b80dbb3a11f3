/*
 * Closes the ChooseSeatActivity popup on click, after first resetting the arrow image to
 * finish_check_check.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.view.View;

import com.welrolio.groupurchasing.R;

final class DismissPopupClickListener implements View.OnClickListener {
    private ChooseSeatActivity activity;

    DismissPopupClickListener(ChooseSeatActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.arrowImage.setImageResource(R.drawable.finish_check_check);
        activity.popupWindow.dismiss();
    }
}
