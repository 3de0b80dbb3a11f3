/*
 * Shows a five-star rating built from five ImageViews inflated from a layout, using three
 * drawables: empty, full, and a distinct one used only when exactly one star is selected. A tap on
 * a star (unless the bar is in indicator mode) and a call to setRating both store a whole-number
 * rating from 0 to 5. Both then redraw all five stars through setImage, which notifies the
 * registered listener with a flag that tells the two sources apart.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrolio.groupurchasing.R;

public class CustomRatingBar extends LinearLayout implements View.OnClickListener {

	private int defaultImageId;
	private int normalImageId;
	private int badImageId;
	
	private ImageView v1, v2, v3, v4, v5;
	private float currentRating = 0;
	/**
	 * Holds this view so that setImage can pass the bar itself to the listener; it is assigned
	 * first in initView.
	 */
	private CustomRatingBar ratingBar;
	private OnRatingBarChangeListener mOnRatingBarChangeListener;
	/**
	 * When true, star taps are ignored, but setRating still changes the rating and images.
	 */
	private boolean isIndicator = false;
	
	public CustomRatingBar(Context context) {
		super(context);
		initView(context, null);
	}
	
	public CustomRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}
	
	public CustomRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}
	
	private void initView(Context context, AttributeSet attrs){
		ratingBar = this;
		// Inflates the star layout into this LinearLayout; the five star ids looked up below must
		// exist in it.
		View.inflate(context, R.layout.view_ratingbar, this);
		if(attrs != null){
			// The three attributes are read by index 0, 1 and 2 of the styleable, for the empty,
			// full and bad star, and -1 marks an attribute that is absent.
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.customRatingBar);
			// Each missing attribute falls back to the built-in empty, full or bad star drawable.
			// Without attributes the same built-in drawables are used.
			defaultImageId = a.getResourceId(0, -1);
			if(defaultImageId < 0) defaultImageId = R.drawable.rb_comment_empty;
			normalImageId = a.getResourceId(1, -1);
			if(normalImageId < 0) normalImageId = R.drawable.rb_comment_full;
			badImageId = a.getResourceId(2, -1);
			if(badImageId < 0) badImageId = R.drawable.rb_comment_bad;
			// Recycles the TypedArray only after all three ids have been read from it.
			a.recycle();
		} else {
			defaultImageId = R.drawable.rb_comment_empty;
			normalImageId = R.drawable.rb_comment_full;
			badImageId = R.drawable.rb_comment_bad;
		}
		v1 = (ImageView) findViewById(R.id.v_star_1);
		v2 = (ImageView) findViewById(R.id.v_star_2);
		v3 = (ImageView) findViewById(R.id.v_star_3);
		v4 = (ImageView) findViewById(R.id.v_star_4);
		v5 = (ImageView) findViewById(R.id.v_star_5);
		// All stars start empty, which matches the initial currentRating of 0.
		v1.setImageResource(defaultImageId);
		v2.setImageResource(defaultImageId);
		v3.setImageResource(defaultImageId);
		v4.setImageResource(defaultImageId);
		v5.setImageResource(defaultImageId);
		v1.setOnClickListener(this);
		v2.setOnClickListener(this);
		v3.setOnClickListener(this);
		v4.setOnClickListener(this);
		v5.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// In indicator mode the click is dropped without changing the rating or calling the
		// listener.
		if(!isIndicator){
			switch (v.getId()) {
			case R.id.v_star_1:
				currentRating = 1.f;
    			// A single star uses the bad drawable rather than the full one; two to five stars
    			// use the full drawable.
    			setImage(badImageId, defaultImageId, defaultImageId, defaultImageId, defaultImageId, true);
				break;
			case R.id.v_star_2:
				currentRating = 2.f;
    			setImage(normalImageId, normalImageId, defaultImageId, defaultImageId, defaultImageId, true);
				break;
			case R.id.v_star_3:
				currentRating = 3.f;
    			setImage(normalImageId, normalImageId, normalImageId, defaultImageId, defaultImageId, true);
				break;
			case R.id.v_star_4:
				currentRating = 4.f;
    			setImage(normalImageId, normalImageId, normalImageId, normalImageId, defaultImageId, true);
				break;
			case R.id.v_star_5:
				currentRating = 5.f;
    			setImage(normalImageId, normalImageId, normalImageId, normalImageId, normalImageId, true);
				break;
			}
		}
	}
	
	/**
	 * Rounds down to a whole star: 3.7 passes the >= 3 check and becomes 3 with three full stars,
	 * and 7 is capped at 5. A negative value matches no branch, so the rating and images stay
	 * unchanged and the listener is not called. The listener gets fromUser false.
	 */
	public void setRating(float rating) {
    	if (rating >= 5) {
    		currentRating = 5.f;
			setImage(normalImageId, normalImageId, normalImageId, normalImageId, normalImageId, false);
    	} else if (rating >=4) {
    		currentRating = 4.f;
			setImage(normalImageId, normalImageId, normalImageId, normalImageId, defaultImageId, false);
    	} else if (rating >=3) {
    		currentRating = 3.f;
			setImage(normalImageId, normalImageId, normalImageId, defaultImageId, defaultImageId, false);
    	} else if (rating >=2) {
    		currentRating = 2.f;
			setImage(normalImageId, normalImageId, defaultImageId, defaultImageId, defaultImageId, false);
    	} else if (rating >= 1) {
    		currentRating = 1.f;
			setImage(badImageId, defaultImageId, defaultImageId, defaultImageId, defaultImageId, false);
    	} else if (rating >= 0){
    		currentRating = 0.f;
			setImage(defaultImageId, defaultImageId, defaultImageId, defaultImageId, defaultImageId, false);
    	}
    }
	
	public float getRating() {
		return currentRating;
	}
	
	/**
	 * Arguments map to star 1 through star 5. The listener receives currentRating after the images
	 * are set, so every caller assigns currentRating before calling this.
	 */
	private void setImage(int resId1, int resId2, int resId3, int resId4, int resId5, boolean fromUser) {
		v5.setImageResource(resId5);
		v4.setImageResource(resId4);
		v3.setImageResource(resId3);
		v2.setImageResource(resId2);
		v1.setImageResource(resId1);
		if(mOnRatingBarChangeListener != null) {
			mOnRatingBarChangeListener.onRatingChanged(ratingBar, currentRating, fromUser);
		}
    }

	public boolean isIndicator() {
		return isIndicator;
	}

	public void setIndicator(boolean isIndicator) {
		this.isIndicator = isIndicator;
	}
	
	/**
	 * Only one listener is kept: a later call replaces it, and null stops notifications.
	 */
	public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
		mOnRatingBarChangeListener = listener;
	}
	
	public interface OnRatingBarChangeListener {
		void onRatingChanged(CustomRatingBar ratingBar, float rating,
				boolean fromUser);
	}

}
