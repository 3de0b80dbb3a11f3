package com.welrolio.groupurchasing.views;

/**
 * Scrolls down one pixel per step while isScrolling is set; clearing the flag ends the chain of
 * posts.
 */
final class AutoScrollRunnable implements Runnable {
	private AutoScrollView autoScrollView;

	AutoScrollRunnable(AutoScrollView autoScrollView) {
		this.autoScrollView = autoScrollView;
	}

	@Override
	public final void run() {
		if (this.autoScrollView.isScrolling) {
			// Scroll position did not move since the last step: the end is reached, start over
			if (this.autoScrollView.lastScrollY == this.autoScrollView.getScrollY()) {
				AutoScrollView.rewind(this.autoScrollView);
				// The end stays shown for pauseDelay; the next step starts again from the top.
				this.autoScrollView.handler.postDelayed(this, this.autoScrollView.pauseDelay);
			} else {
				// The position is recorded before scrolling, so the next run can tell whether it
				// moved.
				this.autoScrollView.lastScrollY = this.autoScrollView.getScrollY();
				this.autoScrollView.handler.postDelayed(this, this.autoScrollView.scrollDelay);
				this.autoScrollView.scrollPosition += 1;
				this.autoScrollView.scrollTo(0, this.autoScrollView.scrollPosition);
			}
		}
	}
}
