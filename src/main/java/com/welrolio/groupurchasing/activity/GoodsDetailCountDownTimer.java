/*
 * Countdown timer that ticks once a second and writes the remaining time to the activity's
 * extraText. When the countdown ends, it writes the goods_detail_timeover string there instead.
 */
package com.welrolio.groupurchasing.activity;

import android.os.CountDownTimer;

import com.melnodex.utils.DateUtil;

final class GoodsDetailCountDownTimer extends CountDownTimer {

	private GoodsDetailActivity activity;

	GoodsDetailCountDownTimer(GoodsDetailActivity activity, long millisInFuture) {
		super(millisInFuture, 1000L);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		activity.extraText.setText(activity.getString(R.string.goods_detail_timeover));
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// The remaining milliseconds are turned into a string before DateUtil.formatCountdown
		// formats them.
		String value = DateUtil.formatCountdown("" + millisUntilFinished);
		activity.extraText.setText(value);
	}

}
