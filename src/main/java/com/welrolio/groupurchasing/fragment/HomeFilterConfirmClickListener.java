/*
 * Dismisses the optional upgrade dialog, then shows the city-switch dialog only for a user who is
 * not logged in.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class HomeFilterConfirmClickListener implements OnClickListener {
	private HomeListFragment fragment;

	HomeFilterConfirmClickListener(HomeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.optionalUpgradeDialog.dismiss();
		if (!fragment.session.isLogin()) {
			fragment.showCitySwitchDialog();
		}
	}
}
