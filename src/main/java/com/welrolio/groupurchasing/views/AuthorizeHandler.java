/*
 * Handler that answers message code 100, which AuthorizeRetryClick sends when no network is found,
 * by calling showDialog(4) on Authorize; other codes are ignored.
 */
package com.welrolio.groupurchasing.views;

import android.os.Handler;
import android.os.Message;

final class AuthorizeHandler extends Handler {
	private Authorize authorize;

	AuthorizeHandler(Authorize authorize) {
		this.authorize = authorize;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100: // showDialog
			this.authorize.showDialog(4);
			break;
		default:
			break;
		}
	}
}
