/*
 * Toggles the checked state of one branch-shop row. A click flips the adapter's checkedMap entry
 * for the row's position and copies the new value onto the checkbox found inside the clicked view.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.welrolio.groupurchasing.R;

final class BranchShopCheckClickListener implements View.OnClickListener {
	private BranchShopShareAdapter adapter;
	private int position;

	BranchShopCheckClickListener(BranchShopShareAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		CheckBox checkBox = (CheckBox) v.findViewById(R.id.share_branch_checkbox);

		// A position with no map entry counts as unchecked, so its first click stores true.
		if (adapter.checkedMap.containsKey(position)
				&& adapter.checkedMap.get(position)) {
			adapter.checkedMap.put(position, false);
			checkBox.setChecked(false);
		} else {
			adapter.checkedMap.put(position, true);
			checkBox.setChecked(true);
		}
	}
}
