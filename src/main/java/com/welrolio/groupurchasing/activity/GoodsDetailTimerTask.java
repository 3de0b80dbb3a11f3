package com.welrolio.groupurchasing.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * Timer task that adds one to the activity's topOffset and posts a what-0 message carrying the new
 * value to refreshHandler. That way the text update runs on the handler's thread instead of the
 * timer thread.
 */
final class GoodsDetailTimerTask extends TimerTask {

	private GoodsDetailActivity activity;

	GoodsDetailTimerTask(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.topOffset++;
		Message msg = Message.obtain();
		msg.what = 0;
		msg.obj = activity.topOffset;
		activity.refreshHandler.sendMessage(msg);
	}

}
