/*
 * Confirm handler for the pay-password dialog. It hides the keyboard, turns the typed password
 * into a sign with Validator.getSafeSign and stores that sign in the session. It then either shows
 * an empty-input message or closes the dialog and clicks the floating pay button.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.utils.Validator;

final class PayPasswordConfirmListener implements View.OnClickListener {

	private BaseSubmitOrderActivity	activity;
	private Dialog						dialog;

	PayPasswordConfirmListener(BaseSubmitOrderActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(final View view) {
		InputMethodManager imm;

		imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.payPasswordEdit.getWindowToken(), 0);

		final String payPassword = activity.payPasswordEdit.getText().toString();
		// If getSafeSign throws, the exception is dropped and the session keeps its earlier sign,
		// which the emptiness check below then reads.
		try {
			activity.mSession.setPaySign(Validator.getSafeSign(payPassword));
		} catch (final Exception e) {
		}

		if (TextUtils.isEmpty(activity.mSession.getPaySign())) {
			ShowMessage.show(activity, "支付密码输入为空");
		} else {
			dialog.dismiss();
			activity.mFloatPayBtn.performClick();
		}
	}
}
