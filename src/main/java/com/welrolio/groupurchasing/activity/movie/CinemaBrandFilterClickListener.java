/*
 * Applies the cinema type filter chosen in the brand popup of CinemaListActivity. Each of the four
 * known labels sets the popup adapter's selectedIndex to its own value: "全部影院" 0, "只看团购影院" 1,
 * "只看选座影院" 2 and "品牌影院" 3. The three plain filters reset the sub filter, call filterByType on
 * allCinemas with type code 2, 1 or 0, and refresh the list from displayedCinemas.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.view.View;
import android.widget.AdapterView;

import com.melnodex.utils.LogUtils;

final class CinemaBrandFilterClickListener implements AdapterView.OnItemClickListener {

	private CinemaListActivity activity;

	CinemaBrandFilterClickListener(CinemaListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> view, View itemView,
			int position, long id) {
		String filterType = (String) view.getItemAtPosition(position);
		LogUtils.debug(" setOnItemClickListener ..........." + filterType);

		// The brand choice only redraws the highlight and resets the brand filter, then returns
		// before the dismiss at the end, so the popup stays open for the user to pick a brand.
		if ("品牌影院".equals(filterType)) {
			activity.filterTypeAdapter.selectedIndex = 3;
			activity.filterTypeAdapter.notifyDataSetChanged();
			activity.resetBrandFilter();
			return;
		} else if ("全部影院".equals(filterType)) {
			activity.filterTypeAdapter.selectedIndex = 0;
			activity.brandLabel.setText("全部影院");
			activity.resetSubFilter();
			activity.filterByType(activity.allCinemas, 2);
			activity.refreshCinemas(activity.displayedCinemas);
		} else if ("只看团购影院".equals(filterType)) {

			LogUtils.debug("mCurCinemas  ++++" + activity.displayedCinemas);
			activity.filterTypeAdapter.selectedIndex = 1;
			activity.brandLabel.setText("团购影院");
			activity.resetSubFilter();
			activity.filterByType(activity.allCinemas, 1);
			activity.refreshCinemas(activity.displayedCinemas);
		} else if ("只看选座影院".equals(filterType)) {
			activity.filterTypeAdapter.selectedIndex = 2;
			activity.brandLabel.setText("选座影院");
			activity.resetSubFilter();
			activity.filterByType(activity.allCinemas, 0);
			activity.refreshCinemas(activity.displayedCinemas);
		}
		// Reached by the three plain filters and by any unmatched label; an unmatched label
		// changes nothing else.
		activity.brandPopupWidget.dismiss();
	}
}
