/*
 * Price view that sets both of its text sizes from dimension resources after the parent
 * constructor runs: size_14 for the price type and size_24 for the activity price.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.util.AttributeSet;

import com.welrolio.groupurchasing.R;

public class SmallPriceView extends WelrolioPriceView {

	public SmallPriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTextSize(context);
	}
	
	public SmallPriceView(Context context) {
		super(context);
		initTextSize(context);
	}

	/**
	 * Public, so a later call resets both sizes to these pixel values from getDimension.
	 */
	public void initTextSize(Context context) {
		setPriceTypeSize(context.getResources().getDimension(R.dimen.size_14));
		setActivityPriceSize(context.getResources().getDimension(R.dimen.size_24));
	}
}
