/*
 * Handles a tap in the zone list of the area popup: it closes the popup, labels the button with
 * the district picked earlier and, if the tapped position is inside that district's zones,
 * searches by that zone from the first page.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.welrolio.groupurchasing.vo.SearchZoneInfo;
import com.welrolio.groupurchasing.vo.SearchZoneList;

import java.util.List;

final class SearchZoneSubClickListener implements AdapterView.OnItemClickListener {
	
	private List list;
	private Button button;
	
	private SearchResultActivity activity;
	
	SearchZoneSubClickListener(SearchResultActivity activity, List list, Button button){
		this.activity = activity;
		this.list = list;
		this.button = button;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.dismissPopup(activity.areaPopup);
        // This uses the districtPosition that SearchZoneClickListener stores, so a district tap
        // must come before a zone tap.
        SearchZoneInfo info = (SearchZoneInfo) list.get(activity.districtPosition);
        button.setText(info.getDistrict_name());
        List<SearchZoneList> zoneList = info.getZone_list();
        // With null zones or an out-of-range position, for example position 3 in a list of 3
        // zones, the popup is already closed but no search runs.
        if(zoneList != null && zoneList.size() > position){
            SearchZoneList searchZoneList = zoneList.get(position);
            activity.searchParams.setZone_id(searchZoneList.getZone_id());
            activity.searchParams.setOffset("0");
            activity.refreshData(activity.searchParams);
        }
	}
	
}
