/*
 * After each global layout pass, sends the refreshable view's current scrollY to the activity's
 * onScrollChanged so scroll-based state matches the new layout.
 */
package com.welrolio.groupurchasing.activity;

import android.view.ViewTreeObserver;


final class GoodsDetailScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private GoodsDetailActivity activity;

	GoodsDetailScrollListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		activity.onScrollChanged(activity.refreshScroll.getRefreshableView().getScrollY());
	}

}
