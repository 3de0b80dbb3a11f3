/*
 * Timer task for the captcha countdown. Each run decrements the activity's countdownSeconds and
 * posts the new value as a what-1 message to its handler, which updates the button and stops at
 * zero.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Message;

import com.melnodex.utils.LogUtils;

import java.util.TimerTask;

/**
 * 验证码倒计时器.
 */
final class SubmitOrderIntCountdownTask extends TimerTask {
    private SubmitOrderActivity activity;

    SubmitOrderIntCountdownTask(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtils.debug("定时器倒计时==" + activity.countdownSeconds);
        activity.countdownSeconds--;
        Message message = Message.obtain();
        message.what = 1;
        message.obj = activity.countdownSeconds;
        activity.messageHandler.sendMessage(message);
    }
}
