/*
 * Last-item-visible hook for the message list: it records an event and then calls loadList(true),
 * where the pull-to-refresh path passes false.
 */
package com.welrolio.groupurchasing.activity;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;

/**
 * Bound to one MessageCenterActivity, whose list is loaded through loadList.
 */
final class MessageLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

    private MessageCenterActivity activity;

    MessageLoadMoreListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        RecordUtils.onEvent(activity, R.string.td_my_msg_center_pullrefresh);
        activity.loadList(true);
    }
}
