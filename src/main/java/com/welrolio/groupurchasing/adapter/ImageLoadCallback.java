/*
 * Puts a loaded bitmap straight into the target view, which must be an ImageView. Failed loads are
 * ignored, so the view keeps whatever it showed before.
 */
package com.welrolio.groupurchasing.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.callback.BitmapLoadCallBack;

final class ImageLoadCallback extends BitmapLoadCallBack {
	/**
	 * The cast throws for any view that is not an ImageView.
	 */
	@Override
	public final void onLoadCompleted(View view, Bitmap bitmap, BitmapDisplayConfig config) {
		((ImageView) view).setImageBitmap(bitmap);
	}

	@Override
	public final void onLoadFailed(View view, Drawable d) {
	}
}
