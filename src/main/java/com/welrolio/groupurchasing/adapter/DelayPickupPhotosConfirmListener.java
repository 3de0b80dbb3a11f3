/*
 * Confirm action for the delay-pickup dialog: it dismisses the parent's dialog first, then passes
 * the parent's code to the adapter's pickupPhotos callback when one is set.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;
import android.view.View.OnClickListener;

final class DelayPickupPhotosConfirmListener implements OnClickListener {

	DelayPickupPhotosConfirmListener(DelayPickupPhotosClickListener parent) {
		this.parent = parent;
	}

	private DelayPickupPhotosClickListener parent;

	@Override
	public final void onClick(View v) {
		parent.dialog.dismiss();
		if (parent.adapter.pickupPhotos != null) {
			parent.adapter.pickupPhotos.delayPickupPhotos(parent.code);
		}
	}
}
