/*
 * Confirm action of the pickup dialog: it dismisses the parent's dialog, then reports the parent's
 * code to the adapter's pickupPhotos callback if one is set.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;
import android.view.View.OnClickListener;

final class PickupPhotosConfirmListener implements OnClickListener {

	PickupPhotosConfirmListener(PickupPhotosClickListener parent) {
		this.parent = parent;
	}

	private PickupPhotosClickListener parent;

	@Override
	public final void onClick(View v) {
		parent.dialog.dismiss();
		if (parent.adapter.pickupPhotos != null) {
			parent.adapter.pickupPhotos.hadPickupPhotos(parent.code);
		}
	}
}
