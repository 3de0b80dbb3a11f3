/*
 * Handles the confirm click of the payment-type dialog: it copies the activity's
 * selectedPaymentType into paymentTypeText and turns that display text into a numeric string code
 * stored in paymentTypeCode.
 */
package com.welrolio.groupurchasing.activity;

import android.content.DialogInterface;

import com.welrolio.groupurchasing.R;

final class BaseSubmitOrderPaymentTypeListener implements DialogInterface.OnClickListener {
	
	private BaseSubmitOrderActivity activity;
	
	BaseSubmitOrderPaymentTypeListener(BaseSubmitOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        activity.paymentTypeText.setText(activity.selectedPaymentType);
        // Each branch compares against a localized string resource, so the code depends on the
        // display text; a selection that matches none of the four leaves paymentTypeCode at
        // whatever value it already held.
        if (activity.selectedPaymentType.equals(activity.getString(R.string.order_pay_payment_type_alipay))) {
            activity.paymentTypeCode = "1";
        } else if (activity.selectedPaymentType.equals(activity.getString(R.string.order_pay_payment_type_alipay_safe))) {
            activity.paymentTypeCode = "2";
        } else if (activity.selectedPaymentType.equals(activity.getString(R.string.order_pay_payment_type_yeepay))) {
            activity.paymentTypeCode = "3";
        } else if (activity.selectedPaymentType.equals(activity.getString(R.string.order_pay_payment_type_tenpay))) {
            activity.paymentTypeCode = "4";
        }
	}
	
}
