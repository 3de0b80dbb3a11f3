/*
 * Handles clicks in an area list of GroupbuyFragment2. It looks the item up through
 * GroupbuyFragment2.getItemAt instead of the adapter view. A District goes to selectDistrict and a
 * Subway goes to selectSubway, each with a null id and the entry's name.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.vo.updatedata.District;
import com.welrolio.groupurchasing.vo.updatedata.Subway;

final class DistrictSubwayClickListener implements AdapterView.OnItemClickListener {
    private GroupbuyFragment2 fragment;

    DistrictSubwayClickListener(GroupbuyFragment2 groupbuyFragment) {
        fragment = groupbuyFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = GroupbuyFragment2.getItemAt(fragment, position);
        // A null item, or an item of any other type, does nothing.
        if (item != null) {
            if (item instanceof District) {
                District district = (District) item;
                GroupbuyFragment2.selectDistrict(fragment, null, district.getDistrict_name());
            } else if (item instanceof Subway) {
                Subway subway = (Subway) item;
                GroupbuyFragment2.selectSubway(fragment, null, subway.getLine_name());
            }
        }
    }
}
