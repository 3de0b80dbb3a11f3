/*
 * Timer task for the order countdown. Each run decrements the activity's downTime and posts it as
 * a what-2 message, leaving the display update and the stop at zero to the handler.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Message;

import com.melnodex.utils.LogUtils;

import java.util.TimerTask;

/**
 * 订单倒计时器.
 */
final class SubmitOrderLongCountdownTask extends TimerTask {
    private SubmitOrderActivity activity;

    SubmitOrderLongCountdownTask(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtils.debug("定时器倒计时==" + activity.downTime);
        activity.downTime--;
        Message message = Message.obtain();
        message.what = 2;
        message.obj = activity.downTime;
        activity.messageHandler.sendMessage(message);
    }
}
