/*
 * On any message, clears the ticket list and requests its data again through the static
 * TicketListActivity.instance, which must be non-null.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理器.
 */
final class TicketListRefreshHandler extends Handler {
    
    @Override
    public void handleMessage(Message msg) {
        TicketListActivity.instance.resetList();
        TicketListActivity.instance.requestData();
    }

}
