/*
 * A ScrollView that stops intercepting a gesture once its accumulated horizontal movement exceeds
 * its vertical movement, so sideways swipes reach child views while vertical drags still scroll.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewWithViewPager extends ScrollView {
	private float lastX, lastY;

	private float totalDeltaX, totalDeltaY;

	public ScrollViewWithViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			totalDeltaY = 0.f;
			totalDeltaX = 0.f;
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float x = event.getX();
			final float y = event.getY();
			// Absolute steps are summed, so moves of (5,2) then (4,3) give totals of 9 and 5, and
			// the gesture counts as horizontal.
			totalDeltaX += Math.abs(x - lastX);
			totalDeltaY += Math.abs(y - lastY);
			lastX = x;
			lastY = y;
			// 横向滑动时不拦截，交给子View（如ViewPager）处理
			if (totalDeltaX > totalDeltaY) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(event);
	}

}
