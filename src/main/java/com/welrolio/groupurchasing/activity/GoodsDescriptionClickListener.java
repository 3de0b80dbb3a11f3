/*
 * Sends every click on the view it is attached to to the activity's handleBuyBtnEvent.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class GoodsDescriptionClickListener implements View.OnClickListener {

	private GoodsDescriptionActivity activity;

	GoodsDescriptionClickListener(GoodsDescriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.handleBuyBtnEvent();
	}

}
