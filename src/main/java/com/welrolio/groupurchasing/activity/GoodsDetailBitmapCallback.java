/*
 * Image-load callback for the goods detail cover. When a load completes, it resizes the cover
 * image to the full screen width and a height of 0.6364 times the screen width, sets FIT_XY
 * scaling and hides the placeholder view. This callback does not set the loaded bitmap on
 * coverImage itself. A failed load changes nothing.
 */
package com.welrolio.groupurchasing.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView.ScaleType;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.callback.BitmapLoadCallBack;

final class GoodsDetailBitmapCallback extends BitmapLoadCallBack<View> {

	private GoodsDetailActivity activity;

	GoodsDetailBitmapCallback(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadCompleted(View container, Bitmap bitmap, BitmapDisplayConfig config) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// The height is cast down to an int, for example 1080 px wide gives 1080 × 0.6364 = 687.3,
		// so the cover is 687 px high.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (dm.widthPixels * 0.6364));
		activity.coverImage.setLayoutParams(lp);
		// FIT_XY stretches the bitmap to fill the box, so the image is not cropped or letterboxed.
		activity.coverImage.setScaleType(ScaleType.FIT_XY);
		activity.coverImageAlt.setVisibility(View.GONE);
		activity.coverImageAlt.setAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(),
				R.anim.squaredimage_spinner_anim));
	}

	@Override
	public final void onLoadFailed(View container, Drawable drawable) {
	}

}
