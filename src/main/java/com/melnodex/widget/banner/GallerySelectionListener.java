/*
 * Keeps the banner's dot indicator on the entry under the gallery selection.
 */
package com.melnodex.widget.banner;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class GallerySelectionListener implements AdapterView.OnItemSelectedListener {

	private List entries;
	private AdsLooper looper;


	GallerySelectionListener(AdsLooper looper, List entries) {
		this.looper = looper;
		this.entries = entries;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The position is wrapped by the entry count. For example, position 5 with 3 entries
		// highlights dot 2.
		this.looper.indicator.setCurrentItem(position %= entries.size());
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}

}
