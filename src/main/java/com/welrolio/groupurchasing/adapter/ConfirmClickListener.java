/*
 * Confirms the order held by the parent dialog listener through the adapter's checkBuy, then
 * closes the adapter's dialog session.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	private CodeDialogClickListener listener ;
	
	ConfirmClickListener(final CodeDialogClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View view) {
		listener.adapter.checkBuy.confirm(listener.position, listener.orderId, listener.type);
		listener.adapter.session.dismiss();
	}
}
