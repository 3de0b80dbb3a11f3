/*
 * Handles a click on the cinema detail screen by logging an analytics event and then adding views
 * for the activity's groupGoods list.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class CinemaDetailActionListener implements View.OnClickListener {
    private CinemaDetailActivity activity;

    CinemaDetailActionListener(CinemaDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RecordUtils.onEvent(activity.mContext, R.string.td_cinemaDetail_group);
        // groupGoods is read at click time, so the views are built from whatever list the activity
        // holds when the tap happens.
        activity.addExtraGoodsViews(activity.groupGoods);
    }
}
