/*
 * Count-down for the send-code button: each tick disables it and shows the remaining seconds, and
 * the finish re-enables it with the retry text.
 */
package com.welrolio.groupurchasing.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复
 */
public class VerificationCodeCountDownTimer extends CountDownTimer {

    private final TextView button;

    public VerificationCodeCountDownTimer(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabling on every tick keeps the button off even if something re-enabled it mid count.
        button.setEnabled(false);
        // Integer division drops the fraction: 59999 ms left shows as 59.
        button.setText((millisUntilFinished / 1000) + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("重新获取验证码");
    }
}
