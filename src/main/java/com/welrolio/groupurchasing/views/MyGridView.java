/*
 * A GridView whose measured height covers every row, so the grid is laid out at full height and
 * does not scroll inside itself.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView{
	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	/**
	 * 高度按最大值测量，使全部条目展开显示
	 */
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
	    // The top two bits of a MeasureSpec hold the mode, so the size is shifted to fit the lower
	    // 30 bits; AT_MOST lets the grid take the total height of its rows up to that bound.
	    final int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
