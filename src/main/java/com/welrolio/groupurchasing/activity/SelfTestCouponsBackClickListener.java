/*
 * Back button of the coupon web screen; it acts like the system back key by calling onBackPressed.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class SelfTestCouponsBackClickListener implements View.OnClickListener {
	
	private SelfTestCouponsWapActivity activity;
	
	SelfTestCouponsBackClickListener(SelfTestCouponsWapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
        activity.onBackPressed();
	}
	
}
