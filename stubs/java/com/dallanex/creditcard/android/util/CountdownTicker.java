// Stand-in for the credit-card SDK's countdown ticker: each second it hands the seconds left, from
// totalSeconds down to 0, to the countdown's handler; it stops early when the countdown is reset or
// restarted on another thread.
package com.dallanex.creditcard.android.util;

import android.os.Message;

final class CountdownTicker implements Runnable {
    private final SmsCodeCountdown owner;

    CountdownTicker(SmsCodeCountdown owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (int left = owner.totalSeconds; left >= 0; left--) {
            if (owner.timerThread != Thread.currentThread()) {
                return;
            }
            Message msg = owner.handler.obtainMessage();
            msg.arg1 = left;
            owner.handler.sendMessage(msg);
            if (left > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
