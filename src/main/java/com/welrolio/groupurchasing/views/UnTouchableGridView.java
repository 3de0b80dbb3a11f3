/*
 * A GridView that discards every move event, so drags neither scroll nor reach its items while
 * down and up events still pass through, and that requests its height with an AT_MOST spec of a
 * very large size.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class UnTouchableGridView extends GridView {

	public UnTouchableGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public UnTouchableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public UnTouchableGridView(Context context) {
		super(context);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return false;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 展开全部高度，以便嵌套在可滚动的容器中
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The limit is shifted right by two because MeasureSpec keeps the mode in the top two
		// bits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
