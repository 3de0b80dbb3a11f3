/*
 * Item-click listener that reads the tapped entry from the adapter as a TravelCityList.DesCity and
 * stores it as CityListView's selected city. It then passes the same click on to the view's
 * onItemClickListener when one is set.
 */
package com.welrolio.groupurchasing.views;

import android.view.View;

import com.welrolio.groupurchasing.vo.updatedata.TravelCityList;

final class CityListDesItemClick implements android.widget.AdapterView.OnItemClickListener {
	private CityListView cityListView;

	CityListDesItemClick(CityListView cityListView) {
		this.cityListView = cityListView;
	}

	@Override
	public final void onItemClick(android.widget.AdapterView<?> parent, View v, int position, long id) {
		this.cityListView.setSelectedCity((TravelCityList.DesCity) parent.getAdapter().getItem(position));
		if (this.cityListView.onItemClickListener != null) {
			this.cityListView.onItemClickListener.onItemClick(parent, v, position, id);
		}
	}
}
