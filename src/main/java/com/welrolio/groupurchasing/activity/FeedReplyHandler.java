/*
 * Message handler for the feed reply screen. A message with what 0 tells pullToRefresh that its
 * refresh is complete, and any other what value is ignored.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;

final class FeedReplyHandler extends Handler{
    private FeedReplyChatActivity activity;
    
    FeedReplyHandler(FeedReplyChatActivity activity){
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            activity.pullToRefresh.onRefreshComplete();
            break;
        }
    }
}
