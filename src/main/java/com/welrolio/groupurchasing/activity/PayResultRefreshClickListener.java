/*
 * Retry button handler that replaces the error text with the retry message, then calls
 * loadPayStatus. Unlike the poll task, it neither checks nor changes retryCount.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

import com.welrolio.groupurchasing.R;

final class PayResultRefreshClickListener implements View.OnClickListener {

    private PayResultActivity activity;

    PayResultRefreshClickListener(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.errorText.setText(activity.getString(R.string.string_pay_result_error_message_retry));
        activity.loadPayStatus();
    }

}
