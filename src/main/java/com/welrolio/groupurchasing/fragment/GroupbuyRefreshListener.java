/*
 * On a pull-to-refresh of the scroll view, makes three AppApi calls, each given the activity, the
 * group-buy fragment and a parameter object.
 */
package com.welrolio.groupurchasing.fragment;

import android.app.Activity;
import android.widget.ScrollView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.welrolio.groupurchasing.core.AppApi;

final class GroupbuyRefreshListener implements
		OnRefreshListener<ScrollView> {
	private GroupbuyFragment2 fragment;

	GroupbuyRefreshListener(GroupbuyFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void b() {
		Activity activity = fragment.activity;
		GroupbuyFragment2 fragment1 = fragment;
		GroupbuyFragment2 fragment2 = fragment;
		AppApi.t(activity, fragment1,
				GroupbuyFragment2.buildCinemaParams());
		AppApi.s(
				fragment.activity,
				fragment,
				fragment.recentCinemaParams);
		AppApi.q(fragment.activity,
				fragment, fragment.hotFilmParams);
	}
}
