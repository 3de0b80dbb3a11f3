/*
 * Inverts the held row's check box on each click; because the state always changes, any change
 * listener on the box also fires.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;

final class RowToggleClickListener implements View.OnClickListener {
	private CheckableRowHolder holder ;
	
	RowToggleClickListener(final CheckableRowHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		boolean isChecked = holder.checkBox.isChecked();
		holder.checkBox.setChecked(!isChecked);
	}
}
