/*
 * Resets the ChooseSeatActivity arrow image to finish_check_check whenever the popup window is
 * dismissed, whatever closed it.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.widget.PopupWindow;

import com.welrolio.groupurchasing.R;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private ChooseSeatActivity activity;

    PopupDismissListener(ChooseSeatActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.arrowImage.setImageResource(R.drawable.finish_check_check);
    }
}
