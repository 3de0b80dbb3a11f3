/*
 * Page-change listener for the group buy pager that shows or hides the left and right arrows to
 * match the selected page. Only onPageSelected does any work. It reads the page count from the
 * activity's groupBuyAdapter, and a null arrow is skipped. Scrolling state and offsets are
 * ignored.
 */
package com.welrolio.groupurchasing.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

final class GoodsDetailPageChangeListener implements ViewPager.OnPageChangeListener {

	private GoodsDetailActivity activity;

	GoodsDetailPageChangeListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// First page hides the left arrow, last page the right; the other arrow is shown when there is a page in that direction.
		if (position == 0) {
			if (null != activity.arrowLeft)
				activity.arrowLeft.setVisibility(View.INVISIBLE);
			if (null != activity.arrowRight && activity.groupBuyAdapter.getCount() > 1)
				activity.arrowRight.setVisibility(View.VISIBLE);
		} else if (position == activity.groupBuyAdapter.getCount() - 1) {
			if (null != activity.arrowRight)
				activity.arrowRight.setVisibility(View.INVISIBLE);
			if (null != activity.arrowLeft)
				activity.arrowLeft.setVisibility(View.VISIBLE);
		} else {
			if (null != activity.arrowLeft)
				activity.arrowLeft.setVisibility(View.VISIBLE);
			if (null != activity.arrowRight)
				activity.arrowRight.setVisibility(View.VISIBLE);
		}
	}
}
