/*
 * Click handler that clears the chosen coupon. It closes the activity's dialog, nulls
 * selectedCoupon, resets the coupon text to the empty-list string in the black price colour, then
 * calls clickClearSelection.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

import com.welrolio.groupurchasing.R;

final class ClearSelectionClickListener implements View.OnClickListener {
    private SubmitOrderActivity activity;

    ClearSelectionClickListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.selectedCoupon = null;
        activity.couponText.setText(activity.getString(R.string.submit_order_empty_list));
        activity.couponText.setTextColor(activity.getResources().getColor(R.color.groupbuy_price_black_color));
        // Called last, so clickClearSelection sees the coupon already cleared and the label
        // already reset.
        activity.clickClearSelection();
    }

}
