/*
 * Forwards taps to the adapter's item listener, passing a null parent, the view's id as position
 * and 0 as the row id.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;
import android.view.View.OnClickListener;

final class HotFilmsItemClickListener implements OnClickListener {

	HotFilmsItemClickListener(HotFilmsAdapter adapter) {
		this.adapter = adapter;
	}

	private HotFilmsAdapter adapter;

	@Override
	public final void onClick(View v) {
		if (adapter.onItemClickListener != null) {
			adapter.onItemClickListener.onItemClick(null, v, v.getId(), 0L);
		}
	}
}
