/*
 * When a poster bitmap finishes loading, this callback resizes the activity's posterImage to the
 * full display size in pixels and shows a blurred copy of the bitmap in it. A failed load is only
 * logged and leaves posterImage as it was. The callback reads and changes MovieDetailActivity2's
 * posterImage field directly.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.callback.BitmapLoadCallBack;
import com.melnodex.utils.Blur;
import com.melnodex.utils.LogUtils;

final class BlurPosterLoadCallBack extends BitmapLoadCallBack<View> {

		private MovieDetailActivity2 activity;
		
		BlurPosterLoadCallBack(MovieDetailActivity2 activity) {
			this.activity = activity;
		}
		
		@Override
		public void onLoadFailed(View container, Drawable drawable) {

			LogUtils.debug(" onLoadFailed。。。。。。。。。。。。。 ");
		}

		@Override
		public void onLoadCompleted(View container, Bitmap bitmap,
				BitmapDisplayConfig displayConfig) {

			LogUtils.debug(" onLoadCompleted。。。。。。。。。。。。。 ");

			// Display metrics are read again on every completed load, so the image view takes the
			// current screen size (for example 1080×1920) rather than the bitmap's own size.
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager wm = activity.getWindowManager();
			wm.getDefaultDisplay().getMetrics(metrics);

			int displayHeight = metrics.heightPixels;
			int displayWidth = metrics.widthPixels;

			// Stretch the background poster to the full screen size
			ViewGroup.LayoutParams params = activity.posterImage.getLayoutParams();
			params.height = displayHeight;
			params.width = displayWidth;
			activity.posterImage.setLayoutParams(params);

			
			activity.getApplicationContext();
			
			// The blurred bitmap, not the downloaded one, is what gets displayed.
			Bitmap bb = Blur.blur(bitmap);
			activity.posterImage.setImageBitmap(bb);
		}

	}
