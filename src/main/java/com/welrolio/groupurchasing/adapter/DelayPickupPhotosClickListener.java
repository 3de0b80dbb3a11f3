/*
 * Asks for confirmation before delaying pickup for one code. Each tap builds and shows a new
 * dialog. The cancel label has no listener. The confirm button is wired to
 * DelayPickupPhotosConfirmListener, which reaches back through this object for the adapter, code
 * and dialog.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.Code;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogExt;

final class DelayPickupPhotosClickListener implements OnClickListener {

	DelayPickupPhotosClickListener(PaiedOrderLashouquanAdapter adapter, Code code) {
		this.adapter = adapter;
		this.code = code;
	}

	final PaiedOrderLashouquanAdapter adapter;
	final Code code;

	/**
	 * Kept in a field so the confirm listener can dismiss the dialog that was shown; each tap
	 * replaces it.
	 */
	WelrolioMultiDialogExt dialog;

	@Override
	public final void onClick(View v) {
		dialog = new WelrolioMultiDialogExt(adapter.context, adapter.context.getString(R.string.delay_pickup_photos_tip), "", "取消",
				"确定", null, new DelayPickupPhotosConfirmListener(this));
		dialog.show();
	}
}
