/*
 * Closes the home fragment's city-switch dialog when tapped; nothing else changes, so no selection
 * is applied.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class HomeDismissClickListener implements OnClickListener {
	private HomeListFragment fragment;

	HomeDismissClickListener(HomeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.switchCityDialog.dismiss();
	}
}
