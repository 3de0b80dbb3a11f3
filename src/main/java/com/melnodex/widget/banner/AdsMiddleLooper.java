/*
 * Inflates a second banner layout into a full-width, content-high strip. It keeps references to
 * its gallery and a background image. The background drawable is made partly transparent, and no
 * data or listeners are attached here.
 */
package com.melnodex.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melnodex.R;

/**
 * 广告位控件
 * 
 */
public class AdsMiddleLooper extends LinearLayout {

	private AutoScrollGallery gallery;
	private ImageView backgroundImage;


	public AdsMiddleLooper(Context context, AttributeSet attr) {
		super(context, attr);

		View view = LayoutInflater.from(context).inflate(R.layout.auto_middle_scroll_gallery, null);
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// The height wraps its content, unlike AdsLooper, which fixes a height from the screen
		// width.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		gallery = (AutoScrollGallery) view.findViewById(R.id.home_advs_gallery);
		gallery.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		gallery.setFocusable(true);

		view.findViewById(R.id.deleteBanner);
		backgroundImage = (ImageView) view.findViewById(R.id.iv_adv_des_bg);
		view.findViewById(R.id.tv_movie_des);
		// The alpha of 150 out of 255 makes the background drawable partly see-through. The layout
		// must give this ImageView a background, or this line throws.
		backgroundImage.getBackground().setAlpha(150);
		view.findViewById(R.id.home_advs_gallery_mark);
		this.addView(view, lp);

	}

}
