/*
 * Cancel button of the code-list confirm dialog: it closes the adapter's shared multiDialog and
 * does nothing else.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;

final class CodeDialogCancelListener implements View.OnClickListener {
	private CodeDialogClickListener parent;

	CodeDialogCancelListener(CodeDialogClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		parent.adapter.multiDialog.dismiss();
	}
}
