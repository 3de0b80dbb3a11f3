/*
 * Cancel-button handler that reports result code 1 to a dialog-dismiss listener and then closes
 * the dialog. The code is set at construction and never changes.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Dialog;
import android.view.View;

import com.welrolio.groupurchasing.listener.DialogDismissListener;

final class DialogCancelClickListener implements View.OnClickListener {
	private Dialog					dialog;
	private DialogDismissListener	listener;
	private int						resultCode;

	DialogCancelClickListener(DialogDismissListener listener, Dialog dialog) {
		this.listener = listener;
		this.resultCode = 1;
		this.dialog = dialog;
	}

	public final void onClick(final View view) {
		listener.onCancelBtnClick(resultCode);
		dialog.dismiss();
	}
}
