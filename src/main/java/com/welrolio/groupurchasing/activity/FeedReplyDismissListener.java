package com.welrolio.groupurchasing.activity;

import android.view.View;

/**
 * Click handler whose only effect is to dismiss the feed reply activity's dialog.
 */
final class FeedReplyDismissListener implements View.OnClickListener
{
    private FeedReplyChatActivity activity;

    FeedReplyDismissListener(FeedReplyChatActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.dialog.dismiss();

    }

}
