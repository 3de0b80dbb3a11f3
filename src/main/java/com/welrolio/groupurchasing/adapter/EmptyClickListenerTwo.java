package com.welrolio.groupurchasing.adapter;

import android.view.View;

/**
 * Click listener that does nothing.
 */
final class EmptyClickListenerTwo implements View.OnClickListener {
	/**
	 * Behaves exactly like EmptyClickListener, so the two are interchangeable.
	 */
	@Override
	public final void onClick(View v) {
	}
}
