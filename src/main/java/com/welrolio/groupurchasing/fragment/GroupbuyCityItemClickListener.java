/*
 * Passes a city-list item click on to the group-buy fragment. It reads the city the list reports
 * as selected and, if there is one, hands its id and display name to selectDestCity.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.views.CityListView.OnContentListItemClickListener;
import com.welrolio.groupurchasing.vo.updatedata.TravelCityList;

final class GroupbuyCityItemClickListener implements
		OnContentListItemClickListener {
	private GroupbuyFragment2 fragment;

	GroupbuyCityItemClickListener(GroupbuyFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void setOnContentItemClick(AdapterView<?> adapterview,
			View view, int i, long l) {
		// The tapped position and row id are ignored, because the list's own selection is what
		// counts. A null selection leaves the destination as it was.
		TravelCityList.DesCity desCity = fragment.cityList.getSelectedCity();
		if (null != desCity) {
			GroupbuyFragment2.selectDestCity(fragment, desCity.getDesCity(),
					desCity.getDesCityName());
		}
	}
}
