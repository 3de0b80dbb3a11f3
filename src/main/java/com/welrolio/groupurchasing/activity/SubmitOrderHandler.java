/*
 * Handler that calls submitOrder(true) on the order-submit activity for every message, whatever
 * its what value.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;

final class SubmitOrderHandler extends Handler {
	private BaseSubmitOrderActivity	activity;

	SubmitOrderHandler(BaseSubmitOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.submitOrder(true);
		return;
	}
}
