/*
 * Switches the cinema list between district and subway filtering when a filter tab is clicked. It
 * stores the chosen category on the activity, opens the district popup with that category's names
 * and counts, and sets the popup separator to match.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.DistrictPopupAdapter$DistrictType;

final class CinemaFilterTabClickListener implements View.OnClickListener {
    private CinemaListActivity cinemaListActivity;

    CinemaFilterTabClickListener(CinemaListActivity activity) {
        cinemaListActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Every view other than the district tab is treated as the subway tab.
        if (v.getId() == R.id.cinema_filter_district_tab_id) {
            // The category is set before the popup opens, so the item listeners filter by this
            // category when a row is tapped.
            cinemaListActivity.filterCategory = CinemaFilterCategory.DISTRICT;
            cinemaListActivity.updateSeparator(DistrictPopupAdapter$DistrictType.TRADE_AREA);
            cinemaListActivity.showDistrictPopup(cinemaListActivity.districtList,
                    cinemaListActivity.districtCounts);
        } else {
            cinemaListActivity.filterCategory = CinemaFilterCategory.SUBWAY;
            cinemaListActivity.showDistrictPopup(cinemaListActivity.subwayLineList,
                    cinemaListActivity.subwayLineCounts);
            cinemaListActivity.updateSeparator(DistrictPopupAdapter$DistrictType.SUBWAY);
        }
    }


}
