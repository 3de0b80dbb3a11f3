/*
 * Closes the cinema list's sort popup on click, then asks the activity to refresh header filter
 * view 2.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.view.View;

final class CinemaListPopupCloseListener implements View.OnClickListener {
    private CinemaListActivity cinemaListActivity;

    CinemaListPopupCloseListener(CinemaListActivity activity) {
        cinemaListActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        cinemaListActivity.sortPopup.dismiss();
        cinemaListActivity.updateHeaderFilterView(2);
    }


}
