// Stand-in for the Alipay mini SDK's PayTask (com.alipay.android.app.pay): the Alipay payment service
// can't be had here, so every payment answers unpaid (failed) through the listener.
package com.alipay.android.app.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PayTask {
    private final Activity activity;
    private final OnPayListener listener;

    public PayTask(Activity activity, OnPayListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Answers on the main thread, as the SDK does once its pay screen closes. */
    public void pay(final String orderInfo) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ResultStatus status = ResultStatus.getFailedStatus();
                listener.onPayFailed(activity, String.valueOf(status.getCode()), status.getMemo(), "");
            }
        });
    }

    public interface OnPayListener {
        void onPaySuccess(Context context, String resultCode, String resultMessage, String resultObject);

        void onPayFailed(Context context, String resultCode, String resultMessage, String resultObject);
    }
}
