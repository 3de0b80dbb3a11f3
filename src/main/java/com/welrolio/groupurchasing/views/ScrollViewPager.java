/*
 * A ViewPager whose swipe paging can be switched off at runtime through one flag read on every
 * touch.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollViewPager extends ViewPager {

	/**
	 * Starts true, so the pager swipes normally until setScrollable(false) is called.
	 */
	private boolean scrollable = true;

	public ScrollViewPager(Context context) {
		super(context);

	}

	public ScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public final void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scrollable) {
			return super.onInterceptTouchEvent(ev);
		} else {
			// With paging off, the pager never takes over a gesture from its children, so page
			// changes cannot start from a swipe that begins on a child.
			return false;
		}
	}

}
