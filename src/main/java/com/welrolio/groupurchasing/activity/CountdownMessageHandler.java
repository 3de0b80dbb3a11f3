/*
 * Applies countdown ticks for the submit-order activity on the handler's thread. A what-1 message
 * carries an Integer of captcha seconds left, shown on the captcha button; a what-2 message
 * carries a Long of remaining order time, shown formatted; other codes are ignored. At zero or
 * below, the matching Timer and TimerTask are cancelled and the activity's references cleared, and
 * the order countdown also finishes the activity.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;

import com.melnodex.utils.DateUtil;
import com.welrolio.groupurchasing.R;

/**
 * 倒计时消息处理器.
 */
final class CountdownMessageHandler extends Handler {
    private SubmitOrderActivity activity;

    CountdownMessageHandler(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 验证码倒计时
                int seconds = (Integer) msg.obj;
                activity.captchaButton.setText(seconds + "秒");
                // The null check makes the cancel-and-reset run once; a tick arriving after the
                // timer was cleared only rewrites the seconds text.
                if (seconds <= 0 && activity.countdownTimer != null) {
                    activity.countdownTimer.cancel();
                    activity.countdownTask.cancel();
                    activity.clearCountdownTimer();
                    activity.clearCountdownTask();
                    activity.captchaButton.setText(activity.getString(R.string.submit_order_get_captcha));
                    activity.captchaButton.setEnabled(true);
                }
                break;
            case 2:
                // 订单倒计时，结束时关闭页面
                long orderTime = (Long) msg.obj;
                activity.orderTimeText.setText(DateUtil.formatTime(orderTime));
                if (orderTime <= 0) {
                    if (activity.orderTimer != null) {
                        activity.orderTimer.cancel();
                        activity.orderTimerTask.cancel();
                        activity.clearOrderTimerTask();
                        activity.clearOrderTimer();
                        activity.orderTimeText.setText("00:00");
                    }
                    // Runs whenever the time reaches zero, even if the timer was already cleared,
                    // so the page always closes.
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }
}
