/*
 * Handler whose handleMessage ignores every message it receives.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;

final class EmptyMessageHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
	}
	
}
