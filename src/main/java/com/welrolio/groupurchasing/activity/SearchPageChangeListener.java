/*
 * Keeps the search screen's pager indicators in step with the pager: each page selection records
 * an analytics event and marks the new position in both the indicator and the dots.
 */
package com.welrolio.groupurchasing.activity;

import android.support.v4.view.ViewPager;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
	private SearchActivity activity;

	SearchPageChangeListener(SearchActivity act) {
		this.activity = act;
	}

	/**
	 * Scroll progress is ignored; only a completed page selection updates the indicators.
	 */
	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		RecordUtils.onEvent(activity.mContext, R.string.td_search_hotwords_slide);
		activity.indicator.setCurrentPage(position);
		activity.selectIndicatorDot(position);
	}
}
