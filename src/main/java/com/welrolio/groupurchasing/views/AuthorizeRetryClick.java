/*
 * Dialog-button listener that retries authorization. With a network connection it reloads authUrl
 * in the Authorize web view; otherwise it posts code 100 to the Authorize handler, and
 * AuthorizeHandler then shows dialog 4.
 */
package com.welrolio.groupurchasing.views;

import android.content.DialogInterface;
import android.os.Message;

import com.tencent.weibo.sdk.android.api.util.Util;

final class AuthorizeRetryClick implements DialogInterface.OnClickListener {
	private Authorize authorize;

	AuthorizeRetryClick(Authorize authorize) {
		this.authorize = authorize;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (Util.isNetworkAvailable(authorize)) {
			this.authorize.webView.loadUrl(this.authorize.authUrl);
		} else {
			Message msg = Message.obtain();
			msg.what = 100;
			this.authorize.handler.sendMessage(msg);
		}
	}
}
