/*
 * Keeps the poster pager's page indicator in step with the pager. Of the three ViewPager
 * callbacks, only onPageSelected does anything: it passes the new page index to
 * updatePageIndicator.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.support.v4.view.ViewPager;

final class PosterPageChangeListener implements ViewPager.OnPageChangeListener {
		private MoviePosterPagerActivity activity;
		
		PosterPageChangeListener(MoviePosterPagerActivity activity) {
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
			activity.updatePageIndicator(position);
		}
	}
