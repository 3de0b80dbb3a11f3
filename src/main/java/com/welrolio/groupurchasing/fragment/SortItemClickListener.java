/*
 * Item-click handler that passes the tapped sort option to GroupbuyFragment2.onSortSelected,
 * together with the value ConstantValues.MAP_SORT holds for it.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.utils.ConstantValues;

final class SortItemClickListener implements AdapterView.OnItemClickListener
{
    
    SortItemClickListener(final GroupbuyFragment2 fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        final Object object = parent.getItemAtPosition(position);
        // The row's toString text serves both as the label passed on and as the MAP_SORT lookup
        // key, so option labels must match the map's keys exactly.
        final String item = object.toString();
        this.fragment.onSortSelected(item,
                        ConstantValues.MAP_SORT.get(item));
    }
    
    private GroupbuyFragment2 fragment;
}
