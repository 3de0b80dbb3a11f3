/*
 * Message handler for MyAccountActivity: what 0 calls bindProfile and any other code is ignored.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Built with the no-argument Handler constructor, so messages run on the looper of the thread that
 * created it.
 */
final class MyAccountHandler extends Handler {

    private MyAccountActivity activity;

    MyAccountHandler(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.bindProfile();
                break;
            default:
                break;
        }
    }
}
