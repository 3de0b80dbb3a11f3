/*
 * Alipay pay-task listener for the unpaid-order submit screen. Its success and failure callbacks
 * take the same steps, so the activity cannot tell the outcome from the call it receives.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.widget.Toast;

import com.alipay.android.app.pay.PayTask;

final class PayResultListener implements PayTask.OnPayListener {

	private UnpaidSubmitOrderActivity	activity;

	PayResultListener(UnpaidSubmitOrderActivity unpaidSubmitOrderActivity) {
		activity = unpaidSubmitOrderActivity;
	}

	@Override
	public final void onPayFailed(final Context context, final String orderId, final String msg1, final String msg2) {
		// Hands the result code to handleAlipayResult first, then shows msg1; msg2 is never used.
		UnpaidSubmitOrderActivity.handleAlipayResult(activity, orderId);
		Toast.makeText(context, msg1, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onPaySuccess(final Context context, final String orderId, final String msg1, final String msg2) {
		// Same two steps as onPayFailed: the activity's static handleAlipayResult gets the order
		// id, then the first message is toasted.
		UnpaidSubmitOrderActivity.handleAlipayResult(activity, orderId);
		Toast.makeText(context, msg1, Toast.LENGTH_SHORT).show();
	}
}
