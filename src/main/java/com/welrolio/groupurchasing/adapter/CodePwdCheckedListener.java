/*
 * Records each check box change in the adapter's checkedStates map, keyed by the row position
 * fixed when the listener is built.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.CompoundButton;

final class CodePwdCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private CodePwdShareAdapter adapter;
	private int position ;
	
	CodePwdCheckedListener(final CodePwdShareAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// A later change for the same position overwrites the earlier value.
		adapter.checkedStates.put(position, isChecked);
	}

}
