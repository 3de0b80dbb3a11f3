/*
 * Gallery that can advance itself and moves exactly one item per fling. A background
 * AutoScrollTask thread counts down scrollTicks seconds, restarting the countdown while a finger
 * is down. It then posts to a Handler that steps the selection on the UI side. The autoScrolling
 * flag keeps that loop running, and the touching flag, set from touch events, resets its
 * countdown.
 */
package com.melnodex.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 自动滚动控件。
 */
public class AutoScrollGallery extends Gallery {
	/**
	 * Created with the view, so it is bound to the constructing thread's Looper. The scroll steps
	 * posted from the background thread therefore run there.
	 */
	Handler scrollHandler = new ScrollHandler(this);

	/**
	 * Read by AutoScrollTask; a tick seen while this is true restarts the countdown.
	 */
	boolean touching = false;

	boolean autoScrolling = false;

	/** 自动滚到下一张的间隔，单位秒 */
	int scrollTicks = 5;

	/**
	 * The thread is created here but started only by startAutoScroll.
	 */
	private Thread scrollThread = new Thread(new AutoScrollTask(this));
	
	/**
	 * A position to jump to when the selection reaches 0. AdsLooper sets it to the entry count.
	 */
	private int defaultPosition;

	public AutoScrollGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoScrollGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void startAutoScroll() {
		autoScrolling = true;
		if (scrollThread != null) {
			// 如果没有在运行
			if (!scrollThread.isAlive()) {
				if (getCount() > 1) {
					// A Java thread can be started only once, so a finished one is replaced before
					// starting. A running thread is left as it is, and a gallery with one item or
					// none never starts one.
					if (scrollThread.getState() == Thread.State.TERMINATED) {
						scrollThread = new Thread(new AutoScrollTask(this));
					}
					scrollThread.start();
				}
			}
		}
	}

	
	public final void setDefaultPosition(int pos) {
		this.defaultPosition = pos;
	}

	/**
	 * 设置滚动状态。
	 * 
	 * @param scrolling
	 *            true : 滚动。 false ： 不滚动。
	 */
	public final void setAutoScrolling(boolean scrolling) {
		autoScrolling = scrolling;
	}

	/** 结束滚动。 */
	public final void stopAutoScroll() {
		autoScrolling = false;
	}

	/**
	 * 控制滚动一个图片。
	 * 
	 * @param e1
	 *            开始点。
	 * @param e2
	 *            结束点。
	 * @param velocityX
	 *            bu sao zuo。
	 * @param velocityY
	 *            bu sao zuo。
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (getCount() > 1) {
			// A finger moving right (ending x greater than starting x) goes to the previous item,
			// and a leftward one goes to the next. Velocity is ignored, so each fling moves
			// exactly one item.
			boolean isScrollingLeft = e2.getX() > e1.getX();

			onKeyDown(
					isScrollingLeft ? KeyEvent.
					KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
			
			// This gives room to keep moving left. With 3 entries, position 0 jumps to position 3,
			// which shows the same entry 0.
			if (getSelectedItemPosition() == 0) {
				setSelection(defaultPosition);
			}
		}
		// Returning false reports the fling as not consumed.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Down sets the flag and up or cancel clears it. The event still passes to Gallery's
			// own handling.
			touching = true;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			break;
		}
		return super.onTouchEvent(event);
	}

}
