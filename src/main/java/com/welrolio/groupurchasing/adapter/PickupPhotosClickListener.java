/*
 * Asks for confirmation before marking one code's photos as picked up. Each tap builds and shows a
 * fresh dialog. Its confirm button runs PickupPhotosConfirmListener, which reads this object's
 * adapter, code and dialog. The cancel label gets no listener.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.Code;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogExt;

final class PickupPhotosClickListener implements OnClickListener {

	PickupPhotosClickListener(PaiedOrderLashouquanAdapter adapter, Code code) {
		this.adapter = adapter;
		this.code = code;
	}

	final PaiedOrderLashouquanAdapter adapter;
	final Code code;

	/**
	 * Stored so the confirm listener can dismiss this dialog; each tap replaces it.
	 */
	WelrolioMultiDialogExt dialog;

	@Override
	public final void onClick(View v) {
		dialog = new WelrolioMultiDialogExt(adapter.context, adapter.context.getString(R.string.pickup_photos_tip), "", "取消",
				"确定", null, new PickupPhotosConfirmListener(this));
		dialog.show();
	}
}
