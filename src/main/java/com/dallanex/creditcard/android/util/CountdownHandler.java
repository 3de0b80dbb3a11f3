/*
 * Applies countdown messages to every registered button of a SmsCodeCountdown, reading the seconds
 * left from arg1. Zero ends the countdown and restores each button; other values disable the
 * button and show the count.
 */
package com.dallanex.creditcard.android.util;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

/**
 * 倒计时
 *
 */
final class CountdownHandler extends Handler {
	
	// 对象
	final SmsCodeCountdown owner;
	
	/**
	 * 多线程处理
	 *
	 * @param owner 对象
	 */
	CountdownHandler(SmsCodeCountdown owner) {
		this.owner = owner;
	}

	// 消息处理
	@Override
	public final void handleMessage(Message msg) {

		// 取出时间
		int times = msg.arg1;
		owner.remaining = msg.arg1;
		for (Button button : owner.buttons) {
			if (button != null) {
				// The end state is reset inside the loop, so it is reset only when a non-null
				// button is registered.
				if (times == 0) {
					owner.counting = false;
					owner.timerThread = null;
					button.setEnabled(true);
					button.setTextColor(Color.rgb(146, 146, 146));
					// 恢复初始值
					button.setText("获取验证码");
				}
				else
				{
				if (button.getWidth() == 0) {
					button.setText("获取验证码");
					button.setTextColor(Color.rgb(146, 146, 146));
					owner.buttonWidth = button.getWidth();
				} else {
					button.setText("(" + times + ")");
					// Width is pinned to the widest value seen, so the button keeps its size as
					// the text shortens.
					owner.buttonWidth = button.getWidth() > owner.buttonWidth ? button
							.getWidth() : owner.buttonWidth;
					button.setWidth(owner.buttonWidth);
				}
				button.setTextColor(Color.WHITE);
				button.setEnabled(false);
			    }
			}
		}
	}
}
