/*
 * Counts down the seconds shown in BindNumNoMoneyActivity's discount text by reading the current
 * number and posting it, minus one, to that activity's handler.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Message;
import android.text.TextUtils;

import java.util.TimerTask;

final class CountdownTimerTask extends TimerTask {
    private BindNumNoMoneyActivity activity;
    
    CountdownTimerTask(final BindNumNoMoneyActivity activity){
        this.activity  = activity;
    }
    
    @Override
    public final void run() {
        Message msg = Message.obtain();
        String timerString = activity.discountText.getText().toString().trim();
        // The text must contain 秒, because indexOf returns -1 otherwise and substring then throws;
        // for example "5秒" becomes "5".
        timerString = timerString.substring(0, timerString.indexOf("秒")); 
        // 分析字符串 
        if (TextUtils.isDigitsOnly(timerString)) {
            // For "5" the message carries 4; no message is sent when the part before 秒 is not all
            // digits.
            msg.obj = Integer.parseInt(timerString) - 1;
            activity.handler.sendMessage(msg);
        }
    }
}
