/*
 * Receives the payment SDK's result callbacks for the submit-order activity. Both outcomes hide
 * the progress dialog with the result code and show resultMessage when it is non-empty. On failure
 * an empty message falls back to a generic pay-failed string, and when secKillMode is set the
 * trade status of tradeNo is checked.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;

import com.alipay.android.app.pay.PayTask.OnPayListener;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;

/**
 * 支付结果监听器.
 */
final class SubmitOrderPayListener implements OnPayListener {
    private SubmitOrderActivity activity;

    SubmitOrderPayListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayFailed(final Context context,
                            final String resultCode,
                            final String resultMessage,
                            final String resultObject) {
        activity.hideProgressDialog(resultCode);
        // Only a failure in secKillMode starts a trade-status check; a success never does.
        if (activity.secKillMode) {
            activity.checkTradeStatus(activity.tradeNo);
        }
        if (resultMessage != null && !"".equals(resultMessage)) {
            ShowMessage.show(activity, resultMessage);
        } else {
            ShowMessage.show(activity, activity.getString(R.string.welrolio_pay_failed));
        }
    }

    @Override
    public void onPaySuccess(final Context context,
                             final String resultCode,
                             final String resultMessage,
                             final String resultObject) {
        activity.hideProgressDialog(resultCode);
        // A success with a null or empty message shows nothing.
        if (resultMessage != null && !"".equals(resultMessage)) {
            ShowMessage.show(activity, resultMessage);
        }
    }

}
