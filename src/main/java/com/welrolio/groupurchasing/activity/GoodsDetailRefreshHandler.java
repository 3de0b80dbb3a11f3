/*
 * Handler that calls GoodsDetailActivity.handleRefreshTick for every message it receives, whatever
 * the message's what.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;

final class GoodsDetailRefreshHandler extends Handler {

	private GoodsDetailActivity activity;

	GoodsDetailRefreshHandler(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		GoodsDetailActivity.handleRefreshTick(activity);
	}
}
