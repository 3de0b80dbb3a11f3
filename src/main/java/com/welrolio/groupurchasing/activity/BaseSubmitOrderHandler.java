/*
 * Main-thread message handler for a submit-order activity. Every incoming message, whatever its
 * what code or payload, passes the held activity to AppUtils.handleActivity.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;

import com.melnodex.utils.AppUtils;

/**
 * 消息处理.
 */
final class BaseSubmitOrderHandler extends Handler {
    private BaseSubmitOrderActivity activity;

    BaseSubmitOrderHandler(BaseSubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        AppUtils.handleActivity(activity);
    }

}
