/*
 * Click handler for the confirm button of the unpaid-order list's delete dialog. It closes the
 * dialog, cancels the order through the activity, and then records a tracking event.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class ConfirmOrderClickListener implements View.OnClickListener {

	private UnpaiedOrderListActivity	activity;

	ConfirmOrderClickListener(UnpaiedOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.deleteDialog.dismiss();
		activity.cancelOrder();
		RecordUtils.onEvent(activity, R.string.track_click_unpaid_order_none_auth_prompt_confirm);
	}
}
