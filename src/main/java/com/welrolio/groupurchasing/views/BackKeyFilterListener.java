package com.welrolio.groupurchasing.views;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the first press of Back, so the dialog stays open. Repeats fall through to
 * default handling.
 */
final class BackKeyFilterListener implements DialogInterface.OnKeyListener {
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		} else {
			return false;
		}
	}
}
