/*
 * Builds a fresh BitmapDisplayConfig that shows the same png_defult drawable while an image loads
 * and when loading fails; the private constructor leaves only the static factory.
 */
package com.welrolio.groupurchasing.utils;

import android.content.Context;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;

/**
 * 加载图片的显示和异常状态
 *
 */
public class BitmapDisplayConfigUtils {
	private BitmapDisplayConfigUtils() {
		
	}
	/**
	 * 默认图片加载状态
	 * @param context
	 * @return
	 */
    public static BitmapDisplayConfig getDefaultBitmapDisplayConfig(Context context){
		BitmapDisplayConfig bigPicDisplayConfig = new BitmapDisplayConfig();
		// Each call makes a new config and fetches the drawables from resources again.
		bigPicDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.png_defult));
		bigPicDisplayConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.png_defult));
		return bigPicDisplayConfig;
		
	}
}
