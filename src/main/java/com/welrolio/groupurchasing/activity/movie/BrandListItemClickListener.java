/*
 * Filters the cinema list by the brand picked in the brand popup. The handler closes the popup,
 * keeps the cinemas from allCinemas whose brand name equals the clicked row's "area" value, puts
 * that value in brandLabel, and makes the subset the activity's displayed list.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.view.View;
import android.widget.AdapterView;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.entity.movie.Cinema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class BrandListItemClickListener implements AdapterView.OnItemClickListener {

	private CinemaListActivity activity;

	BrandListItemClickListener(CinemaListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.brandPopupWidget.dismiss();
		HashMap<String, String> hashMap = (HashMap<String, String>) parent
				.getItemAtPosition(position);
		// The row is cast to a String map and its "area" value is used as the receiver of equals,
		// so every row map needs that key; the match is exact and case-sensitive.
		String area = hashMap.get("area");

		List<Cinema> displayedCinemas = new ArrayList<Cinema>();
		for (Cinema c : activity.allCinemas) {
			if (area.equals(c.getBrandName())) {
				displayedCinemas.add(c);
			}
		}

		activity.brandLabel.setText(area);
		// The subset is stored before refreshing so that a later sort in
		// CinemaSortItemClickListener reorders these brand cinemas rather than the full list.
		activity.displayedCinemas = displayedCinemas;
		activity.refreshCinemas(displayedCinemas);

		LogUtils.debug(area + " : " + displayedCinemas.toString());
	}

}
