/*
 * A ViewPager that takes a touch gesture away from its children once the finger has moved more
 * than 10 pixels vertically from where it went down; in every other case it uses the normal
 * ViewPager interception.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DispatchViewPager extends ViewPager {
	// Y position of the last ACTION_DOWN, kept across events
	private float downY = 0;

	public DispatchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DispatchViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // For example, a down at y=100 and a move to y=112 give 12 > 10, so the pager
                // intercepts.
                if (Math.abs(y - downY) > 10) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onInterceptTouchEvent(event);
	}
}
