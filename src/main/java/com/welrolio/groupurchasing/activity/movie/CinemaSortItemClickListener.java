/*
 * Sorts the cinemas currently on display by the option picked in the sort popup, refreshes the
 * list, marks the option in sortAdapter and sortLabel, and closes the popup. Each option has its
 * own selectedIndex: distance 0, popularity 1, price 2, grade 3. The popularity sort also catches
 * any label that matches no other option.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.view.View;
import android.widget.AdapterView;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.entity.movie.Cinema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class CinemaSortItemClickListener implements AdapterView.OnItemClickListener {
		private CinemaListActivity activity;
		
		CinemaSortItemClickListener(CinemaListActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			List<Cinema> cinemas = new ArrayList<Cinema>();
			// cinemas is the activity's displayedCinemas list itself, so Collections.sort reorders
			// that list in place and the order remains for later refreshes and filters.
			cinemas = activity.displayedCinemas;
			// The label is read from activity.sortItems by position, so that list must follow the
			// same row order as the popup adapter.
			String item = activity.sortItems.get(position);
			LogUtils.debug("setOnItemClickListener item............ " + item);
			if ("距离最近".equals(item)) {

				Collections.sort(cinemas, new DistanceComparator());
				activity.refreshCinemas(cinemas);

				LogUtils.debug("距离最近  cinemas" + cinemas.toString());
				activity.sortAdapter.selectedIndex = 0;
				activity.sortLabel.setText("距离最近");
			} else if ("价格最低".equals(item)) {

				Collections.sort(cinemas, new LowestPriceComparator());
				activity.refreshCinemas(cinemas);

				activity.sortAdapter.selectedIndex = 2;
				activity.sortLabel.setText("价格最低");
			} else if ("评分最高".equals(item)) {
				activity.sortLabel.setText("评分最高");
				Collections.sort(cinemas, new GradeComparator());
				activity.sortAdapter.selectedIndex = 3;
				activity.refreshCinemas(cinemas);

			} else {
				activity.sortLabel.setText("人气最高");
				Collections.sort(cinemas, new PopularityComparator());
				LogUtils.debug("人气最高  cinemas" + cinemas.toString());
				activity.sortAdapter.selectedIndex = 1;
				activity.refreshCinemas(cinemas);
			}

			// The popup closes after every choice; closing it triggers
			// CinemaSortPopupDismissListener.
			activity.sortPopup.dismiss();

		}

}
