/*
 * Touch listener that never consumes an event, so the view keeps its default touch handling.
 */
package com.welrolio.groupurchasing.activity;

import android.view.MotionEvent;
import android.view.View;

final class GoodsDetailTouchListener implements View.OnTouchListener {

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return false;
	}

}
