/*
 * Handles a tap on a second-level row of the district popup by closing the popup and rebuilding
 * the shown cinema list from allCinemas. A "全部" row keeps cinemas whose district or subway name
 * equals the pending key stored by the first-level listener. Any other row keeps cinemas whose
 * area or station name equals the tapped area. The result becomes displayedCinemas and is pushed
 * to the list view, and the district label shows the chosen key.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.entity.movie.Cinema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class CinemaSubAreaItemClickListener implements AdapterView.OnItemClickListener {
    private CinemaListActivity cinemaListActivity;

    CinemaSubAreaItemClickListener(CinemaListActivity activity) {
        cinemaListActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup closes even when the tapped row has no area and nothing else changes.
        cinemaListActivity.districtPopup.dismiss();
        // A new list is built each time, so allCinemas itself is never filtered in place.
        List<Cinema> tempCinemaList = new ArrayList<Cinema>();
        HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);
        String area = (String) item.get("area");
        // A null or empty area leaves the current list and label as they were.
        if (!TextUtils.isEmpty(area)) {
            LogUtils.log("right area" + area);
            // "全部" stands for the whole parent group, so matching uses pendingKey rather than the
            // tapped text.
            if ("全部".equals(area)) {
            	for(Cinema c : cinemaListActivity.allCinemas) {
                	if (cinemaListActivity.filterCategory == CinemaFilterCategory.DISTRICT) {
	                	if(!TextUtils.isEmpty(c.getDistrictName()) && cinemaListActivity.pendingKey.equals(c.getDistrictName())) {
	                		tempCinemaList.add(c);
	                	}
                	} else {
                		// No emptiness check is needed here, because equals returns false for a
                		// null subway name.
                		if(cinemaListActivity.pendingKey.equals(c.getSubwayName())) {
	                		tempCinemaList.add(c);
                		}
                	}
                	
                }
                cinemaListActivity.districtLabel.setText(cinemaListActivity.pendingKey);
            } else {
            	for(Cinema c : cinemaListActivity.allCinemas) {
                	if (cinemaListActivity.filterCategory == CinemaFilterCategory.DISTRICT) {
	                	// For example, tapping area "A" keeps only cinemas whose area name is "A";
	                	// a cinema with an empty area name is skipped.
	                	if(!TextUtils.isEmpty(c.getAreaName()) && area.equals(c.getAreaName())) {
	                		tempCinemaList.add(c);
	                	}
                	} else {
                		if(area.equals(c.getStationName())) {
	                		tempCinemaList.add(c);
                		}
                	}
                	
                }
            	cinemaListActivity.districtLabel.setText(area);
            }
            // An empty result still replaces the displayed list, so the view shows no cinemas.
            cinemaListActivity.displayedCinemas = tempCinemaList;
            cinemaListActivity.updateBusinessList(tempCinemaList);
            LogUtils.log(area + " : " +tempCinemaList);
        }
    }
}
