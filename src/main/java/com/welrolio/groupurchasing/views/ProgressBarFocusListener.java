/*
 * Turns focus into a click: whenever the watched view gains focus, it performs a click on the
 * ProgressBarView's contentLayout, and losing focus does nothing.
 */
package com.welrolio.groupurchasing.views;

import android.view.View;

final class ProgressBarFocusListener implements View.OnFocusChangeListener {
	private ProgressBarView progressBar;
	ProgressBarFocusListener(ProgressBarView progressBar) {
		this.progressBar = progressBar;
	}
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			this.progressBar.contentLayout.performClick();
		}
	}
}
