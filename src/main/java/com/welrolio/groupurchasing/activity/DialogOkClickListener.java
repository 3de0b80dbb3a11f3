/*
 * Reports an OK press by passing the value field to the dismiss listener, then closes the dialog.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Dialog;
import android.view.View;

import com.welrolio.groupurchasing.listener.DialogDismissListener;

final class DialogOkClickListener implements View.OnClickListener {
	private DialogDismissListener listener;
	private Dialog dialog;
	private int value = 1;

	DialogOkClickListener(DialogDismissListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// value is private and never reassigned, so the callback always receives 1.
		listener.onOkBtnClick(value);
		dialog.dismiss();
	}
}
