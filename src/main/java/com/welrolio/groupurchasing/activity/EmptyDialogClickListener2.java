/*
 * Dialog button handler whose onClick does nothing, for buttons that need no extra action.
 */
package com.welrolio.groupurchasing.activity;

import android.content.DialogInterface;

final class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
