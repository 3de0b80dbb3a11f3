/*
 * Handles the upgrade dialog's download button. It closes the dialog, starts downloading the APK
 * from upgradeInfo's URL, then shows the city-switch dialog if the user is not logged in.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class HomeUrlClickListener implements OnClickListener {
	private HomeListFragment fragment;

	HomeUrlClickListener(HomeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.optionalUpgradeDialog.dismiss();
		fragment.startApkDownload(fragment.upgradeInfo.getUrl());
		if (!fragment.session.isLogin()) {
			fragment.showCitySwitchDialog();
		}
	}
}
