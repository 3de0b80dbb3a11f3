package com.welrolio.groupurchasing.activity.movie;

import android.view.View;

final class DismissPopupClickListener implements View.OnClickListener {
    private ChooseSeatActivity activity;

    DismissPopupClickListener(ChooseSeatActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Resets the arrow icon first, then closes the popup.
        activity.arrowImage.setImageResource(2130837773);
        activity.popupWindow.dismiss();
    }
}
