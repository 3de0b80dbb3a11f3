/*
 * Closes the adapter's dialog session without confirming anything, as the cancel counterpart of
 * ConfirmClickListener.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private CodeDialogClickListener listener;
	
	DismissClickListener(final CodeDialogClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View view) {
		listener.adapter.session.dismiss();
	}

}
