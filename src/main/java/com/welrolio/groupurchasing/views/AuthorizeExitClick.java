/*
 * Dialog-button listener that calls finish() on its Authorize instance, whichever button was
 * pressed, since the which argument is ignored.
 */
package com.welrolio.groupurchasing.views;

import android.content.DialogInterface;

final class AuthorizeExitClick implements DialogInterface.OnClickListener {
	private Authorize authorize;

	AuthorizeExitClick(Authorize authorize) {
		this.authorize = authorize;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.authorize.finish();
	}
}
