package com.welrolio.groupurchasing.activity;

import android.view.View;

/**
 * Click handler that dismisses the feed reply activity's dialog and then calls clearAllReplies, in
 * that order.
 */
final class FeedReplyDismissAndRefreshListener implements View.OnClickListener
{

    private FeedReplyChatActivity activity;

    FeedReplyDismissAndRefreshListener(FeedReplyChatActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.dialog.dismiss();
        activity.clearAllReplies();
    }
}
