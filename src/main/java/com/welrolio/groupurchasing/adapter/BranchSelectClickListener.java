/*
 * Handles the tap that picks a branch, either returning it to the screen that asked for it or
 * making it the adapter's current selection.
 */
package com.welrolio.groupurchasing.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.activity.BranchListActivity;
import com.welrolio.groupurchasing.entity.BranchInfo;

final class BranchSelectClickListener implements View.OnClickListener {

	private BranchInfo info;
	private BranchListAdapter adapter;
	
	BranchSelectClickListener(BranchListAdapter adapter,BranchInfo info){
		this.adapter = adapter;
		this.info = info;
	}
	
	@Override
	public final void onClick(View v) {
		// When the hosting BranchListActivity has source "pay", the branch goes back under
		// "branch_info" with RESULT_OK and the activity finishes. Any other source, null included,
		// hands the branch to adapter.selectBranch instead. The cast assumes the adapter's context
		// is a BranchListActivity.
		if("pay".equals(((BranchListActivity) adapter.context).source)){
			Intent intent = new Intent();
			intent.putExtra("branch_info",info);
			adapter.context.setResult(Activity.RESULT_OK, intent);
			adapter.context.finish();
		}else{
			adapter.selectBranch(info);
		}
	}

}
