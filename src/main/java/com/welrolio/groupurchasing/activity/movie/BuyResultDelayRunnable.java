/*
 * When run, queues a message with what 0 on BuyResultActivity's handler and then calls the
 * activity's onTimerFired.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.os.Message;

final class BuyResultDelayRunnable implements Runnable {
		private BuyResultActivity activity;
		
		BuyResultDelayRunnable(BuyResultActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void run() {
			System.out.println("bombing!");
			Message msg = new Message();
			msg.what = 0;
			// sendMessage only queues the message, so the handler processes it later on its own
			// looper, not inline here.
			activity.handler.sendMessage(msg);
			activity.onTimerFired();
		}
	}
