/*
 * Item-click handler that passes a destination-city choice to GroupbuyFragment2.onDesCitySelected,
 * with the city's code and display name.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.vo.updatedata.TravelCityList;

final class DesCityItemClickListener implements AdapterView.OnItemClickListener
{
    
    DesCityItemClickListener(final GroupbuyFragment2 fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // The tapped position and view are ignored; the city is whatever
        // desCityAdapter.getSelectedDesCity returns at the moment of the click.
        final TravelCityList.DesCity desCity = this.fragment.desCityAdapter.getSelectedDesCity();
        this.fragment.onDesCitySelected(desCity.getDesCity(),
                        desCity.getDesCityName());
    }
    
    private GroupbuyFragment2 fragment;
}
