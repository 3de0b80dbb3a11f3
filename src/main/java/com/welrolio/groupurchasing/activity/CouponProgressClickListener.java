/*
 * Retry hook for ChangeCouponActivity's ProgressBarView. Both failure callbacks, with or without
 * network, reload the coupon list, while an empty result triggers nothing.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.views.ProgressBarView.ProgressBarViewClickListener;

/**
 * @ClassName: CouponProgressClickListener
 */
final class CouponProgressClickListener implements ProgressBarViewClickListener {

    private ChangeCouponActivity activity;

    CouponProgressClickListener(ChangeCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadFailure() {
        activity.loadCouponList();
    }

    @Override
    public void loadFailureNoNet() {
        // No network check is made here; the same reload is simply attempted.
        activity.loadCouponList();
    }

    @Override
    public void loadDataEmpty() {
        // do nothing
    }
}
