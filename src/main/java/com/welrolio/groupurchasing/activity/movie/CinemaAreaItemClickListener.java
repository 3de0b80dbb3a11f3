/*
 * Handles a tap on a first-level row of the cinema list's district popup by recording the tapped
 * area as the pending key. It then either restores the full cinema list and closes the popup for
 * the "全部" row, or selects the row and asks the activity to filter by that area under the current
 * category.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class CinemaAreaItemClickListener implements AdapterView.OnItemClickListener {
    private CinemaListActivity cinemaListActivity;
    

    CinemaAreaItemClickListener(CinemaListActivity activity) {
        cinemaListActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);
        String area = (String) item.get("area");
        item.get("count");
        // The sub-area listener reads this key when its own "全部" row is chosen.
        cinemaListActivity.pendingKey = area;
        // The row's "area" entry must be non-null, or equals throws.
        if(area.equals("全部")) {
        	cinemaListActivity.displayedCinemas = cinemaListActivity.allCinemas;
            cinemaListActivity.updateBusinessList(cinemaListActivity.allCinemas);
            cinemaListActivity.districtPopup.dismiss();
            return;
        }
        cinemaListActivity.districtListView.setSelection(position);
        cinemaListActivity.filterCinemaListByArea(cinemaListActivity.filterCategory, area);
    }


}
