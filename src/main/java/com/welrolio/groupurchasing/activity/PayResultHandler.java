/*
 * Handler that treats every message alike. It blanks the progress view's text, but only while the
 * activity's firstLoad flag is set and the view exists.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;

final class PayResultHandler extends Handler {

    private PayResultActivity activity;

    PayResultHandler(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.progressView != null && activity.firstLoad) {
            activity.progressView.setMessage("");
        }
    }
}
