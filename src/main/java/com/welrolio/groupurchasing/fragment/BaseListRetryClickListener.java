/*
 * Handles a tap on a list fragment's retry button by showing a long toast in the fragment's host
 * activity; it starts no reload itself.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

final class BaseListRetryClickListener implements OnClickListener {

	private BaseListFragment fragment;

	BaseListRetryClickListener(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		Toast.makeText(this.fragment.getActivity(), "Try again button clicked",
				Toast.LENGTH_LONG).show();
	}
}
