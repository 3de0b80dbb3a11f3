/*
 * Scrolls a DragSortListView while an item is dragged near its top or bottom. start posts this
 * Runnable to the list. Each run moves the list by speed times the milliseconds since the previous
 * run, then posts itself again. This repeats until stop removes it or a run finds no child to
 * anchor on or the list already at its end in that direction. Speed comes from the list's
 * scrollProfile, fed with how deep the drag point sits in the scroll zone.
 */
package com.alipay.android.mini.widget;

import android.os.SystemClock;
import android.view.View;

final class AutoScroller implements Runnable {
	private boolean running;
	private int direction;
	private float speed;
	private long startTime;
	private long lastTime;
	private long currentTime;
	private float elapsedTime;
	private int scrollOffset;
	private DragSortListView listView;

	public AutoScroller(DragSortListView listView) {
		this.listView = listView;
		running = false;
	}

	/**
	 * Ignored while running, so repeated drag events neither reset the clock nor flip the
	 * direction; 0 scrolls toward the top, any other value toward the bottom.
	 */
	public final void start(int direction) {
		if (!this.running) {
			running = true;
			startTime = SystemClock.uptimeMillis();
			lastTime = this.startTime;
			this.direction = direction;
			listView.post(this);
		}
	}

	public final boolean isRunning() {
		return this.running;
	}

	public final int getDirection() {
		// Returns -1 when idle so callers can tell a stopped scroller apart from either direction.
		return this.running ? this.direction : -1;
	}

	public final void stop() {
		listView.removeCallbacks(this);
		running = false;
	}

	@Override
	public final void run() {
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int lastVisiblePosition = listView.getLastVisiblePosition();
		int count = listView.getCount();
		int paddingTop = listView.getPaddingTop();
		int listHeight = listView.getHeight() - paddingTop
				- listView.getPaddingBottom();
		// Speed inputs: the touch Y limited by the float view's centre plus half its height here,
		// and by the centre minus half its height on the next statement.
		int upBoundary = Math.min(listView.lastY, listView.floatViewMid
				+ listView.floatViewHeightHalf);
		int lowerBoundary = Math.max(listView.lastY, listView.floatViewMid
				- listView.floatViewHeightHalf);
		if (direction == 0) {
			View childAt = listView.getChildAt(0);
			if (childAt == null) {
				running = false;
				return;
			}
			// already scrolled to the very top
			if (firstVisiblePosition == 0 && childAt.getTop() == paddingTop) {
				running = false;
				return;
			}
			speed = listView.scrollProfile
					.getSpeed((listView.upScrollBoundary - lowerBoundary)
							/ listView.upScrollHeight);
		} else {
			View childAt = listView.getChildAt(lastVisiblePosition
					- firstVisiblePosition);
			if (childAt == null) {
				running = false;
				return;
			}
			// already scrolled to the very bottom
			if (lastVisiblePosition == count - 1
					&& childAt.getBottom() <= listHeight + paddingTop) {
				running = false;
				return;
			}
			// Negated so the offset below becomes negative and the content moves up, revealing
			// later rows.
			speed = (-listView.scrollProfile
					.getSpeed((upBoundary - listView.downScrollBoundary)
							/ listView.downScrollHeight));
		}
		currentTime = SystemClock.uptimeMillis();
		elapsedTime = ((float) (currentTime - lastTime));
		// Example: a speed of 0.5 and 16 ms since the last run give a step of 8 pixels.
		scrollOffset = Math.round(speed * elapsedTime);
		int movePosition;
		// A positive step anchors on the first visible row and a negative one on the last; either
		// way the step is capped at one list height per run.
		if (scrollOffset >= 0) {
			scrollOffset = Math.min(listHeight, scrollOffset);
			movePosition = firstVisiblePosition;
		} else {
			scrollOffset = Math.max(-listHeight, scrollOffset);
			movePosition = lastVisiblePosition;
		}
		View moveView = listView.getChildAt(movePosition
				- firstVisiblePosition);
		int offset = moveView.getTop() + scrollOffset;
		// Keeps row 0 from being pushed below the top padding once the top of the list is reached.
		if ((movePosition == 0) && (offset > paddingTop))
			offset = paddingTop;
		// The flag is set only around the forced selection and layout pass and cleared before the
		// dragged child is repositioned.
		listView.blockLayoutRequests = true;
		listView.setSelectionFromTop(movePosition, offset - paddingTop);
		listView.layoutChildren();
		listView.invalidate();
		listView.blockLayoutRequests = false;
		DragSortListView.onRepositionChild(listView, movePosition, moveView);
		lastTime = currentTime;
		listView.post(this);
	}
}
