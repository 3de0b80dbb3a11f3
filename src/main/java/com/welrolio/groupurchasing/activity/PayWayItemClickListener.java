/*
 * Handles taps on the payment-channel list. It marks the tapped position in the pay-way adapter,
 * stores the tapped PayNormalActivityBean as the selected activity, and recalculates the price.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.entity.PayNormalActivityBean;

/**
 * 支付渠道选择监听器.
 */
final class PayWayItemClickListener implements AdapterView.OnItemClickListener {
    private SubmitOrderActivity activity;

    PayWayItemClickListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.payWayAdapter != null) {
            activity.payWayAdapter.setSelectedPosition(position);
        }
        PayNormalActivityBean payNormalActivity = (PayNormalActivityBean) parent.getAdapter().getItem(position);
        // A null item keeps the previous selection, but the price below is still recalculated.
        if (payNormalActivity != null) {
            activity.selectedActivity = payNormalActivity;
        }
        activity.recalculatePrice();
    }
}
