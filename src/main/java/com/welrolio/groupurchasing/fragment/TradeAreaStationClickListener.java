/*
 * Handles clicks in a list of GroupbuyFragment2 by dispatching on the type of the clicked item. A
 * String goes to selectKeyword with its position. A TradeArea goes to selectDistrict and a Station
 * goes to selectSubway, each with the entry's id and a display name.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.vo.updatedata.District;
import com.welrolio.groupurchasing.vo.updatedata.Station;
import com.welrolio.groupurchasing.vo.updatedata.Subway;
import com.welrolio.groupurchasing.vo.updatedata.TradeArea;

final class TradeAreaStationClickListener implements AdapterView.OnItemClickListener {
    private GroupbuyFragment2 fragment;

    TradeAreaStationClickListener(GroupbuyFragment2 groupbuyFragment) {
        fragment = groupbuyFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof java.lang.String) {
            GroupbuyFragment2.selectKeyword(fragment, position, item.toString());
        } else if (item instanceof TradeArea) {
            TradeArea tradeArea = (TradeArea) item;
            String id2 = tradeArea.getId();
            String area_name;
            // A trade area id of "0" takes its name from the object returned by areaSelection.a().
            // That call must then return a District, or the cast fails.
            if ("0".equals(id2)) {
                area_name = ((District) fragment.areaSelection.a()).getDistrict_name();
            } else {
                area_name = tradeArea.getTrade_area_name();
            }
            GroupbuyFragment2.selectDistrict(fragment, id2, area_name);
        } else if (item instanceof Station) {
            Station station = (Station) item;
            String id3 = station.getZhan_id();
            String station_name;
            // In the same way, a station id of "0" needs areaSelection.a() to return a Subway, and
            // that line's name becomes the label.
            if ("0".equals(id3)) {
                station_name = ((Subway) fragment.areaSelection.a()).getLine_name();
            } else {
                station_name = station.getZhan_name();
            }
            GroupbuyFragment2.selectSubway(fragment, id3, station_name);
        }
    }
}
