/*
 * Countdown shown on SecKillGoodsListActivity: it ticks every second, writes the hours, minutes
 * and seconds left into their views, and sets all three views to 00 when it finishes.
 */
package com.welrolio.groupurchasing.activity;

import android.os.CountDownTimer;

final class SecKillCountDownTimer extends CountDownTimer {
	
	private SecKillGoodsListActivity activity;
	
	public SecKillCountDownTimer(SecKillGoodsListActivity activity, long countDownInterval) {
		// The constructor argument is the total duration, passed on as millisInFuture; the tick
		// interval is fixed at 1000 ms.
		super(countDownInterval, 1 * 1000L);
		this.activity = activity;
	}
	
	@Override
	public final void onTick(long millisUntilFinished) {
        if(activity.hourText != null) {
        	// Example: 3725000 ms gives 3725 s, which shows as hours 01, minutes 3725 % 3600 / 60
        	// = 02, seconds 3725 % 60 = 05; hours have no cap, so 90 hours shows as 90.
        	activity.hourText.setText(String.format("%02d", millisUntilFinished / 1000L / 3600L));
        }
        if(activity.minuteText != null) {
        	activity.minuteText.setText(String.format("%02d", millisUntilFinished / 1000L % 3600L / 60L));
        }
        if(activity.secondText != null) {
        	activity.secondText.setText(String.format("%02d", millisUntilFinished / 1000L % 60L));
        }
	}
	
	@Override
	public final void onFinish() {
        if(activity.hourText != null) {
        	activity.hourText.setText("00");
        }
        if(activity.minuteText != null) {
        	activity.minuteText.setText("00");
        }
        if(activity.secondText != null) {
        	activity.secondText.setText("00");
        }
	}
}
