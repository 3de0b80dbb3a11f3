/*
 * Records on the adapter, as checkedBox, the checkbox that was turned on most recently.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class CouponCheckChangeListener implements
		CompoundButton.OnCheckedChangeListener {
	private ChangeCouponAdapter adapter;

	CouponCheckChangeListener(ChangeCouponAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Unchecking changes nothing here, so checkedBox can still point at a box that is now off.
		if (isChecked) {
			adapter.checkedBox = (CheckBox) buttonView;
		}
	}
}
