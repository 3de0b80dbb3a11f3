/*
 * Image-load callback for the goods detail cover. On success it logs, sizes the cover to the full
 * screen width and 0.6364 times that width in height, scales it with FIT_XY, sets the loaded
 * bitmap and hides the placeholder. On failure it only logs.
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
import com.melnodex.utils.LogUtils;

final class GoodsDetailImageCallback extends BitmapLoadCallBack<View> {

	private GoodsDetailActivity activity;

	GoodsDetailImageCallback(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadCompleted(View container, Bitmap bitmap, BitmapDisplayConfig config) {
		LogUtils.i("大图加载成功！");
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// For example, a screen 720 px wide gives 720 × 0.6364 = 458.2, which is cast to 458 px
		// high.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (dm.widthPixels * 0.6364));
		activity.coverImage.setLayoutParams(lp);
		activity.coverImage.setScaleType(ScaleType.FIT_XY);
		// The bitmap is set after the layout params and scale type, so it is drawn at the new
		// size.
		activity.coverImage.setImageBitmap(bitmap);
		// The placeholder is hidden only once the real image is in place.
		activity.coverImageAlt.setVisibility(View.GONE);
		activity.coverImageAlt.setAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(),
				R.anim.squaredimage_spinner_anim));
	}

	@Override
	public final void onLoadFailed(View container, Drawable drawable) {
		LogUtils.i("加载失败");
	}

}
