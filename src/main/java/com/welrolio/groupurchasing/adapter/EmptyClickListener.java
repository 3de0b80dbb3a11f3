package com.welrolio.groupurchasing.adapter;

import android.view.View;

/**
 * Click listener that does nothing.
 */
final class EmptyClickListener implements View.OnClickListener {
	/**
	 * Keeps no state, so one instance can be shared by many views.
	 */
	@Override
	public final void onClick(View v) {
	}
}
