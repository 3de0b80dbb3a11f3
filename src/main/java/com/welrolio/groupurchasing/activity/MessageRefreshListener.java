/*
 * Pull-to-refresh hook for the unread message list: it records an upload event and reloads with
 * loadList(false), unlike the load-more hook, which passes true.
 */
package com.welrolio.groupurchasing.activity;

import android.widget.ListView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;

/**
 * Bound to one MessageCenterActivity, whose list is reloaded through loadList.
 */
final class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private MessageCenterActivity activity;

    MessageRefreshListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b() {
        RecordUtils.onEvent(activity, R.string.td_my_msg_center_uploading);
        activity.loadList(false);
    }
}
