/*
 * Handles a click on one branch row: it records an analytics event and then asks the owning
 * adapter to open the detail screen for the branch held by this listener.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.BranchInfo;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class BranchListClickListener implements View.OnClickListener {

	private BranchListAdapter adapter;
	private BranchInfo info;
	
	BranchListClickListener(BranchListAdapter adapter,BranchInfo info){
		this.adapter = adapter;
		this.info = info;
	}
	
	@Override
	public final void onClick(View v) {
		// Any exception from event recording is caught and dropped, so a failure there does not
		// stop the navigation below.
		try {
			RecordUtils.onEvent(v.getContext(), R.string.td_shop_list_call_phone);
		} catch (Exception e) {
		}
		adapter.gotoBranchDetail(this.info);
	}

}
