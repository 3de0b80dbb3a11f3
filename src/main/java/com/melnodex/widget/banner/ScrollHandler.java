/*
 * Runs on the gallery's Handler thread and turns each message of kind 1 into a one-item step of
 * the gallery.
 */
package com.melnodex.widget.banner;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

final class ScrollHandler extends Handler {
	private AutoScrollGallery gallery;

	ScrollHandler(AutoScrollGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// At or past the last position it steps back instead of forward. With an endless
			// count, this effectively never happens.
			if (gallery.getSelectedItemPosition() >= gallery.getCount() - 1) {
				this.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
			} else {
				this.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
						null);
			}
			break;
		}
	}
}
