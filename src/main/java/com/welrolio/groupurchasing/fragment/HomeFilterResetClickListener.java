/*
 * Writes the session's city, district, sort and filter values back through their setters, closes
 * the city-switch dialog and sets the title from the district id. It then refreshes the goods
 * adapter if there is one and reloads the home data.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class HomeFilterResetClickListener implements OnClickListener {
	private HomeListFragment fragment;

	HomeFilterResetClickListener(HomeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.session.setCityId(fragment.session.getCityId());
		fragment.session.setDistrictId(fragment.session.getDistrictId());

		fragment.session.setSortId(fragment.session.getSortId());
		fragment.session.setFilterId(fragment.session.getFilterId());
		fragment.switchCityDialog.dismiss();
		fragment.cityName.setText(HomeListFragment
				.formatTitleLines(fragment.session.getDistrictId()));

		// goodsAdapter may not exist yet, so its refresh is skipped when it is null;
		// reloadHomeData runs either way.
		if (fragment.goodsAdapter != null) {
			fragment.goodsAdapter.refresh();
		}
		fragment.reloadHomeData();
	}
}
