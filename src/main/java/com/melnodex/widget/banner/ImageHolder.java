/*
 * Holder kept in each gallery item view's tag so getView reaches the ImageView directly.
 */
package com.melnodex.widget.banner;

import android.widget.ImageView;

final class ImageHolder {
	ImageView imageView;
}
