/*
 * Stores the tapped item, taken from parent.getItemAtPosition and cast to TravelCityList.DesCity,
 * as CityListView's selected city. It then forwards the click to
 * onContentListItemClickListener.setOnContentItemClick when that listener is set.
 */
package com.welrolio.groupurchasing.views;

import android.view.View;

import com.welrolio.groupurchasing.vo.updatedata.TravelCityList;

final class CityListItemClick implements android.widget.AdapterView.OnItemClickListener {
	private CityListView cityListView;

	CityListItemClick(CityListView cityListView) {
		this.cityListView = cityListView;
	}

	@Override
	public final void onItemClick(android.widget.AdapterView<?> parent, View v, int position, long id) {
		this.cityListView.setSelectedCity((TravelCityList.DesCity) parent.getItemAtPosition(position));
		if (this.cityListView.onContentListItemClickListener != null) {
			this.cityListView.onContentListItemClickListener.setOnContentItemClick(parent, v, position, id);
		}
	}
}
