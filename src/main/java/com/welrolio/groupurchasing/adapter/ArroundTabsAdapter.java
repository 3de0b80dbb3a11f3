/*
 * Supplies tab buttons for a scrolling tab view. Each requested position gets a freshly inflated
 * Button, labeled with the upper-cased tab name.
 */
package com.welrolio.groupurchasing.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.melnodex.widget.scrolltabview.TabAdapter;
import com.welrolio.groupurchasing.R;

import java.util.ArrayList;
import java.util.List;

public class ArroundTabsAdapter implements TabAdapter {

	private List<String> tabs_set = new ArrayList<String>();
	private final Activity activity;
	
	public ArroundTabsAdapter(Activity act) {
		this.activity = act;
	}
	
	public void setTabSet(List<String> tabs_set){
		this.tabs_set = tabs_set;
	}

	@Override
	public View getView(int position) {
		Button tabButton = (Button) activity.getLayoutInflater().inflate(R.layout.layout_arroud_tabs, null);
		// Positions past the end of tabs_set get an unlabeled button instead of an exception.
		if(position<tabs_set.size()){
			tabButton.setText(tabs_set.get(position).toUpperCase());
		}
		return tabButton;
	}

}
