/*
 * Reloads the group-buy screen when the reload view is tapped. It hands the work entirely to
 * GroupbuyFragment2.reloadGroupbuy and ignores the tapped view.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class GroupbuyReloadClickListener implements OnClickListener {
	private GroupbuyFragment2 fragment;

	GroupbuyReloadClickListener(GroupbuyFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		GroupbuyFragment2.reloadGroupbuy(fragment);
	}
}
