/*
 * Pull-to-refresh hook for the system message list: it records the same event as the unread list's
 * refresh, then calls loadSystemList instead of loadList.
 */
package com.welrolio.groupurchasing.activity;

import android.widget.ListView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;

/**
 * Bound to one MessageCenterActivity, whose system list is reloaded through loadSystemList.
 */
final class MessageReloadRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private MessageCenterActivity activity;

    MessageReloadRefreshListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b() {
        RecordUtils.onEvent(activity, R.string.td_my_msg_center_uploading);
        activity.loadSystemList();
    }
}
