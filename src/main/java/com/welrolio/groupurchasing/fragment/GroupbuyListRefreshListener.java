/*
 * Links a pull-to-refresh ListView to GroupbuyFragment2: the listener passes one of two event
 * string resources to RecordUtils.onEvent, chosen by the fragment's trackingEnabled flag, then
 * asks the fragment to refresh with the pull-to-refresh type.
 */
package com.welrolio.groupurchasing.fragment;

import android.widget.ListView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class GroupbuyListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private GroupbuyFragment2 fragment;

    GroupbuyListRefreshListener(GroupbuyFragment2 groupbuyFragment) {
        fragment = groupbuyFragment;
    }

    @Override
    public final void b() {
        if (fragment.trackingEnabled) {
            RecordUtils.onEvent(fragment.context, R.string.event_refresh_list);
        } else {
            RecordUtils.onEvent(fragment.context, R.string.event_refresh_near_list);
        }
        // Runs after the event in both branches, through a static call that takes the fragment
        // explicitly.
        GroupbuyFragment2.refreshList(fragment, GroupbuyRefreshType.PULL_TO_REFRESH);
    }
}
