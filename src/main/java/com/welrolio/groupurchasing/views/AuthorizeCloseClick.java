/*
 * Click listener that calls finish() on the Authorize instance it was built with.
 */
package com.welrolio.groupurchasing.views;

import android.view.View;

final class AuthorizeCloseClick implements View.OnClickListener {
	private Authorize authorize;

	AuthorizeCloseClick(Authorize authorize) {
		this.authorize = authorize;
	}

	@Override
	public final void onClick(View v) {
		authorize.finish();
	}
}
