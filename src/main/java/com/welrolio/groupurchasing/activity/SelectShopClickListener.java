/*
 * Click handler for a shop row: it takes the BranchInfo stored as the layout's tag as the
 * activity's selectedBranch, then has the activity update the check box state for this row's box.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.welrolio.groupurchasing.entity.BranchInfo;

final class SelectShopClickListener implements View.OnClickListener {
	
	private LinearLayout layout;
	private CheckBox box;
	
	private SelectShopActivity activity;
	
	SelectShopClickListener(SelectShopActivity activity, LinearLayout layout, CheckBox box) {
		this.activity = activity;
		this.layout = layout;
		this.box = box;
	}
	
	@Override
	public final void onClick(View v) {
        activity.selectedBranch = (BranchInfo) layout.getTag();
        activity.updateCheckBoxState(box);
	}
	
}
