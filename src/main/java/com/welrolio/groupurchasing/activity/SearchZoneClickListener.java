/*
 * Handles a tap in the district list of the area popup. It stores the position and the district id
 * on the activity. It then either fills the zone list with that district's zones or, for a
 * district without zones, closes the popup and searches right away.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.welrolio.groupurchasing.vo.SearchZoneInfo;
import com.welrolio.groupurchasing.vo.SearchZoneList;

import java.util.List;

final class SearchZoneClickListener implements AdapterView.OnItemClickListener {
	
	
	private List list;
	private Button button;
	
	private SearchResultActivity activity;
	
	SearchZoneClickListener(SearchResultActivity activity, List list, Button button) {
		this.activity = activity;
		this.list = list;
		this.button = button;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.districtPosition = position;
        activity.districtAdapter.setData(list, activity.districtPosition);
        SearchZoneInfo info = (SearchZoneInfo) list.get(position);
        List<SearchZoneList> zoneList = info.getZone_list();
        activity.searchParams.setDistrict_id(info.getDistrict_id());
        // A district with zones keeps the popup open so a zone can be picked next; with null or
        // empty zones the district alone is the filter, and the offset resets to "0" for the first
        // page.
        if(zoneList != null && zoneList.size() > 0){
            activity.zoneAdapter.setData(zoneList);
        }else{
            activity.dismissPopup(activity.areaPopup);
            button.setText(info.getDistrict_name());
            activity.searchParams.setOffset("0");
            activity.refreshData(activity.searchParams);
        }
	}
	
}
