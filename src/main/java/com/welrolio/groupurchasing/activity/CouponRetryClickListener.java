/*
 * Behaves like CouponProgressClickListener: either failure callback reloads ChangeCouponActivity's
 * coupon list, and an empty result does nothing.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.views.ProgressBarView.ProgressBarViewClickListener;

/**
 * @ClassName: CouponRetryClickListener
 */
final class CouponRetryClickListener implements ProgressBarViewClickListener {

    private ChangeCouponActivity activity;

    CouponRetryClickListener(ChangeCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadFailure() {
        activity.loadCouponList();
    }

    @Override
    public void loadFailureNoNet() {
        // The no-network case retries the same way as a plain failure.
        activity.loadCouponList();
    }

    @Override
    public void loadDataEmpty() {
        // do nothing
    }
}
