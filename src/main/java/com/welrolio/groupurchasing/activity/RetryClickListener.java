/*
 * Dialog button listener that calls BindNumNoMoneyActivity.access$4000 on its activity, ignoring
 * which button was pressed.
 */
package com.welrolio.groupurchasing.activity;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {

	private BindNumNoMoneyActivity	activity;

	RetryClickListener(BindNumNoMoneyActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int no) {
		BindNumNoMoneyActivity.access$4000(activity);
	}
}
