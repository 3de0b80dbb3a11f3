// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): no Alipay client or server can be had
// here, so every payment answers unpaid (resultStatus 4000, failed) and no web page is taken over
// for a native payment.
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    private static final String FAILED = "resultStatus={4000};memo={订单支付失败};result={}";

    public PayTask(Activity activity) {
    }

    /** Blocks until the payment ends, as the SDK does; it ends at once, unpaid. */
    public String pay(String orderInfo, boolean showLoading) {
        return FAILED;
    }

    /** The order info of an H5 pay page that the client pays natively: none without a client. */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        return "";
    }

    /** The page to return to after a native H5 payment: none, as nothing was paid. */
    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        return new H5PayResultModel("4000", "");
    }
}
