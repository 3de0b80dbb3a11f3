/*
 * Main-thread handler that drives the per-order countdowns in the unpaid-order list. Each message
 * with what 1 takes one off every positive down_time and refreshes the list adapter. It then
 * re-posts itself through the activity's handler one second later while any order is still
 * counting.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;

import com.welrolio.groupurchasing.entity.OrderItem;

final class OrderCountdownHandler extends Handler {

	private UnpaiedOrderListActivity	activity;

	OrderCountdownHandler(UnpaiedOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message message) {
		switch (message.what) {
			case 0x1:
				boolean bl = false;
				long nettime = 0;
				OrderItem orderItem;
				for (int i = 0; i < activity.orderItems.size(); ++i) {
					orderItem = activity.orderItems.get(i);
					nettime = orderItem.getDown_time();
					// Orders at zero are left alone: a down_time of 3 becomes 2, but 0 stays 0.
					if (nettime >= 0x1) {
						orderItem.setDown_time(nettime - 1);
						activity.orderItems.set(i, orderItem);

						bl = true;
					}
					activity.adapter.notifyDataSetChanged();
				}
				// The loop ends in the first round where no order ticked, and a new what-1 message
				// starts it again.
				if (bl) {
					Message message1 = activity.handler.obtainMessage(0x1);
					activity.handler.sendMessageDelayed(message1, 0x3E8);
				}
				break;
			default :
				break;
		}
		super.handleMessage(message);
	}
}
