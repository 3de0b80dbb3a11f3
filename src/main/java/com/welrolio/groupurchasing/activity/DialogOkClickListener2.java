/*
 * OK-button handler that reports the fixed result code 1 to a dialog-dismiss listener and then
 * closes the dialog.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Dialog;
import android.view.View;

import com.welrolio.groupurchasing.listener.DialogDismissListener;

final class DialogOkClickListener2 implements View.OnClickListener {
	private Dialog					dialog;
	private DialogDismissListener	listener;
	private int						resultCode;

	DialogOkClickListener2(DialogDismissListener listener, Dialog dialog) {
		this.listener = listener;
		this.resultCode = 1;
		this.dialog = dialog;
	}

	public final void onClick(final View view) {
		// With no listener, the click does nothing, and the dialog stays open.
		if (listener != null) {
			listener.onOkBtnClick(resultCode);
			dialog.dismiss();
		}
	}
}
