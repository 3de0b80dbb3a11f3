/*
 * Singleton that holds the send-code buttons and the countdown state. startCountdown runs the
 * ticker on a new thread, while CountdownHandler updates the buttons and these fields. The handler
 * is bound to the looper of the thread that first calls getInstance.
 */
package com.dallanex.creditcard.android.util;

import android.graphics.Color;
import android.os.Handler;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证码倒计时
 *
 */
public final class SmsCodeCountdown {
	//单例对象
	private static SmsCodeCountdown instance;
	
	// 获取验证码按钮
	List<Button> buttons = new ArrayList<Button>();
	
	// 总计时间
	int totalSeconds = 60;
	
	// 计时器
	Thread timerThread = null;
	
	// 剩余时间
	int remaining = 0;
	
	// 正在倒计时
	boolean counting = false;
	
	// 按钮初始长度
	int buttonWidth = 0;
	
	// 倒计时
	Handler handler = new CountdownHandler(this);
	
	// 多线程接口
	private Runnable ticker = new CountdownTicker(this);

	
	
	/**
	 * 倒计时
	 *
	 */
	private SmsCodeCountdown() {}
	
	// 单例倒计时
	public synchronized static SmsCodeCountdown getInstance() {
		if (instance == null) {
			instance = new SmsCodeCountdown();
		}
		return instance;
	}
	
	// 添加button
	public final void addButton(Button button) {
		
		// A button added mid-countdown is disabled and shows the seconds left at once; duplicate
		// buttons are not checked.
		if (counting && remaining > 0) {
			button.setEnabled(false);
			button.setText("" + remaining);
			button.setTextColor(Color.parseColor("#848584"));
		}
		buttons.add(button);
	}

	
	public final void startCountdown() {
		// 开始计时
		if (!counting) {
			counting = true;
			for (Button button : buttons) {
				if (button != null) {
					button.setEnabled(false);
				}
			}
			timerThread = new Thread(ticker);
			timerThread.start();
		}
	}

	/**
	 * 重置计时
	 * 
	 */
	public final void reset() {
		// Only the flags, the thread reference and the button list are cleared, so buttons must be
		// added again after a reset.
		counting = false;
		timerThread = null;
		buttons.clear();
	}

}
