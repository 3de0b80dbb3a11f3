/*
 * Keeps the home banner's dot indicator in step with the pager, and logs a slide event on each
 * page change.
 */
package com.welrolio.groupurchasing.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class HomeBannerPageChangeListener implements OnPageChangeListener {

	private HomeListFragment fragment;

	HomeBannerPageChangeListener(HomeListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Scroll-state and scroll-offset callbacks are not used; only a settled page selection updates
	 * the dots.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int pos) {
		RecordUtils.onEvent(fragment.getActivity(),
				R.string.top_slide_to_switch_icon);
		int childCount = fragment.dotContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			// Only the dot whose index equals pos % 2 is selected. For example, page 5 selects dot
			// 1 and clears the others.
			if (i == (pos % 2))
				fragment.dotContainer.getChildAt(i).setSelected(true);
			else
				fragment.dotContainer.getChildAt(i).setSelected(false);
		}

	}
}
