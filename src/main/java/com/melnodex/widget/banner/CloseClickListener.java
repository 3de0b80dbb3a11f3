/*
 * Click handler for the banner's close button that hides the whole AdsLooper and stops its auto
 * scrolling.
 */
package com.melnodex.widget.banner;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	private AdsLooper looper;

	CloseClickListener(AdsLooper looper) {
		this.looper = looper;
	}

	@Override
	public final void onClick(View v) {
		this.looper.setVisibility(View.GONE);
		this.looper.stopScroll();
	}

}
