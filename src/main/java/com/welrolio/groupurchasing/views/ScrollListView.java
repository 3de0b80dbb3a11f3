/*
 * A ListView that ignores drag movement and measures itself tall enough to lay out every item at
 * once.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ScrollListView extends ListView {
	public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollListView(Context context) {
		super(context);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Move events are rejected before the list sees them, so the list never scrolls; down and
		// up events still pass through, so taps and item clicks keep working.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return false;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	// 高度按最大值测量，使全部条目展开显示
	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
	    // As in the grid, the size is shifted right by two to fit the MeasureSpec size bits.
	    final int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
