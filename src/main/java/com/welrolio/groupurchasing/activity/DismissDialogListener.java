/*
 * Dialog button listener that closes the dialog, whichever button was pressed.
 */
package com.welrolio.groupurchasing.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(final DialogInterface dialogInterface, int no) {
		dialogInterface.dismiss();
	}
}
