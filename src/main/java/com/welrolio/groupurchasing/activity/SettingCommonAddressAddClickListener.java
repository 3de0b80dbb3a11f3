/*
 * Click handler for adding an address that only shows a toast with a fixed message and opens no
 * screen.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

import com.melnodex.utils.ShowMessage;

final class SettingCommonAddressAddClickListener implements View.OnClickListener {
	
	private SettingCommonAddressActivity activity;
	
	SettingCommonAddressAddClickListener(SettingCommonAddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
        ShowMessage.showToast(activity.mContext, "添加新的地址");
	}
	
}
