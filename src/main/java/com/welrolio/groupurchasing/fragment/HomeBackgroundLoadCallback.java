/*
 * A bitmap-loader callback that turns a loaded image into the background of the home fragment's
 * top theme layout.
 */
package com.welrolio.groupurchasing.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.callback.BitmapLoadCallBack;

final class HomeBackgroundLoadCallback extends
		BitmapLoadCallBack<View> {
	private HomeListFragment fragment;

	HomeBackgroundLoadCallback(HomeListFragment fragment) {
		this.fragment = fragment;

	}

	/**
	 * A failed load does nothing, so the existing background stays.
	 */
	public final void onLoadFailed(View view, Drawable drawable) {
	}

	/**
	 * The view passed in is ignored; the bitmap always goes onto topThemeLayout.
	 */
	public final void onLoadCompleted(View view, Bitmap bitmap,
			BitmapDisplayConfig bitmapdisplayconfig) {

		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		this.fragment.topThemeLayout.setBackgroundDrawable(drawable);
	}
}
