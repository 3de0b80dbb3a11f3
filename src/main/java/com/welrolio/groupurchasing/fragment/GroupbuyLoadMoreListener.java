/*
 * Loads more group-buy goods when the pull-to-refresh list reports its last item as visible, after
 * logging an analytics event chosen by useNewStyle.
 */
package com.welrolio.groupurchasing.fragment;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class GroupbuyLoadMoreListener implements
		OnLastItemVisibleListener {
	private GroupbuyFragment2 fragment;

	GroupbuyLoadMoreListener(GroupbuyFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void a() {
		if (fragment.useNewStyle) {
			RecordUtils.onEvent(fragment.activity,
					R.string.index_across_the_city_loadmore);
		} else {
			RecordUtils.onEvent(fragment.activity,
					R.string.home_next_popular_recommendations);
		}
		GroupbuyFragment2.refreshGoods(fragment, GroupbuyRefreshType.LOAD_MORE);
	}
}
