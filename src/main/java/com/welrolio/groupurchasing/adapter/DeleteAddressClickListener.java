/*
 * Forwards a delete tap on an address row to the adapter's addressListener, along with the
 * NearAddress bound when this listener was created.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrolio.groupurchasing.entity.NearAddress;

final class DeleteAddressClickListener implements OnClickListener {

	DeleteAddressClickListener(ModifyCommonAddressAdapter adapter, NearAddress item) {
		this.adapter = adapter;
		this.address = item;
	}

	private ModifyCommonAddressAdapter adapter;
	private NearAddress address;

	@Override
	public final void onClick(View v) {
		adapter.addressListener.onDelCkick(address);
	}
}
