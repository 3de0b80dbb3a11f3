/*
 * Forwards gallery item clicks to the banner's listener, converting the endless position to a list
 * index.
 */
package com.melnodex.widget.banner;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener {

	private List entries;
	private AdsLooper looper;

	GalleryItemClickListener(AdsLooper looper, List entries) {
		this.looper = looper;
		this.entries = entries;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (looper.clickListener != null) {
			// For example, 3 entries and position 7 give index 1. Both the entry and that index
			// reach the listener.
			int rPosition = position % entries.size();
			looper.clickListener.onGalleryItemClick((AdsLooper.AdsEntity) entries.get(rPosition), rPosition);
		}
	}
}
