/*
 * Runs the home countdown. The constructor value is in milliseconds and the timer ticks once a
 * second. Each tick writes zero-padded hours, minutes and seconds into the fragment's three text
 * views, skipping any that are null.
 */
package com.welrolio.groupurchasing.fragment;

import android.os.CountDownTimer;

final class HomeCountDownTimer extends CountDownTimer {
    private HomeListFragment fragment;

    public HomeCountDownTimer(HomeListFragment fragment, long second) {
        super(second, 1000);
        this.fragment = fragment;
    }

    public final void onFinish() {
        fragment.loadHomeBanners();
        if (fragment.countdownHour != null) {
            fragment.countdownHour.setText("00");
        }
        if (fragment.countdownMinute != null) {
            fragment.countdownMinute.setText("00");
        }
        if (fragment.countdownSecond != null) {
            fragment.countdownSecond.setText("00");
        }
    }

    /**
     * For 3725000 ms left: 3725 s gives hour 1, minute 125/60 = 2 and second 5, shown as 01, 02,
     * 05. Hours are not wrapped at 24.
     */
    public final void onTick(long second) {
        if (fragment.countdownHour != null) {
            fragment.countdownHour.setText(String.format("%02d", new Object[]{Long.valueOf(second / 1000 / 3600)}));
        }
        if (fragment.countdownMinute != null) {
            fragment.countdownMinute.setText(String.format("%02d", new Object[]{Long.valueOf(second / 1000 % 3600 / 60)}));
        }
        if (fragment.countdownSecond != null) {
            fragment.countdownSecond.setText(String.format("%02d", new Object[]{Long.valueOf(second / 1000 % 60)}));
        }
    }
}
