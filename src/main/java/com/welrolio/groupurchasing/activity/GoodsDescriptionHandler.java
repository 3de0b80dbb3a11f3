/*
 * Handler that calls GoodsDescriptionActivity.handleMessageEvent for every message it receives,
 * whatever the message's what or content.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;

final class GoodsDescriptionHandler extends Handler {

	private GoodsDescriptionActivity activity;

	GoodsDescriptionHandler(GoodsDescriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		GoodsDescriptionActivity.handleMessageEvent(activity);
	}

}
