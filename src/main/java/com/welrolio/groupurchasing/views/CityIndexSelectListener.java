/*
 * Maps a letter picked on the index slider to a list position after calling
 * CityListView.resetCityIndex(). "#" jumps to row 0, a letter found in indexMap jumps to its
 * stored index plus one, and unknown letters leave the list where it is.
 */
package com.welrolio.groupurchasing.views;

import com.melnodex.widget.searchView.SliderView.OnItemClickListener;

import java.util.Map;

final class CityIndexSelectListener implements OnItemClickListener {
	private CityListView cityListView;
	private Map indexMap;

	CityIndexSelectListener(CityListView cityListView, Map indexMap) {
		this.cityListView = cityListView;
		this.indexMap = indexMap;
	}

	@Override
	public final void onItemClick(String item) {
		CityListView.resetCityIndex();
		if (item.equals("#")) {
			this.cityListView.listView.setSelection(0);
		} else if (this.indexMap.get(item) != null) {
			this.cityListView.listView.setSelection(1 + ((Integer) this.indexMap.get(item)).intValue());
		}
	}
}
