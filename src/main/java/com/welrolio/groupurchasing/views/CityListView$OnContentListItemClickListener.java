package com.welrolio.groupurchasing.views;

import android.view.View;
import android.widget.AdapterView;

/**
 * Callback for a tapped item in the content list, with the same arguments as OnItemClickListener.
 */
public interface CityListView$OnContentListItemClickListener {
	public abstract void setOnContentItemClick(AdapterView<?> adapterView, View view, int index, long id);
}
