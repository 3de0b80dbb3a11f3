// Stand-in for the Alipay mini SDK's MspService: the pay service that the SDK binds to. Alipay's
// payment service can't be had here, so every payment answers unpaid (failed) and no Alipay account
// is found on the device.
package com.alipay.android.app;

import android.app.Service;

import com.alipay.android.app.pay.IAlixPayCallback;
import com.alipay.android.app.pay.ResultStatus;
import com.alipay.android.app.tid.TidInfo;

public abstract class MspService extends Service {
    private static IAlixPayCallback callback;

    public boolean checkAccountIfExist() {
        return false;
    }

    public static String loadTID() {
        return TidInfo.getTidInfo().getTid();
    }

    /** No account manager page can be opened. */
    public static boolean manager(String url) {
        return false;
    }

    public static String pay(String orderInfo) {
        return ResultStatus.getFailedStatus().toResultString();
    }

    public static String payWithURL(String url) {
        return ResultStatus.getFailedStatus().toResultString();
    }

    public static synchronized void registerCallback(IAlixPayCallback cb) {
        callback = cb;
    }

    public static synchronized void unregisterCallback() {
        callback = null;
    }
}
