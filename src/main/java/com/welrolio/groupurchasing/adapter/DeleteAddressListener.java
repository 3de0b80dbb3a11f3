/*
 * Reacts to a tap on an address row's delete control by showing a fixed message through
 * ShowMessage on the adapter's context.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;

import com.melnodex.utils.ShowMessage;

final class DeleteAddressListener implements View.OnClickListener {
	private SettingCommonAddressAdapter adapter;

	DeleteAddressListener(SettingCommonAddressAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		ShowMessage.show((Context) adapter.context, "删除地址");
	}
}
