package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that scrolls itself down a pixel at a time (the shake screen's list of winners)
 * and starts again from the top after a pause at the end. setScrolled(true) starts it,
 * setScrolled(false) stops it.
 */
public class AutoScrollView extends ScrollView {
    final Handler handler = new Handler();
    boolean isScrolling;
    int lastScrollY = -1;
    int scrollPosition;
    long scrollDelay = 50;
    long pauseDelay = 1000;
    private final AutoScrollRunnable scrollRunnable = new AutoScrollRunnable(this);

    public AutoScrollView(Context context) {
        super(context);
    }

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Back to the start: the next step scrolls from the top. */
    static void rewind(AutoScrollView view) {
        view.scrollPosition = 0;
        view.lastScrollY = -1;
    }

    public boolean isScrolled() {
        return isScrolling;
    }

    public void setScrolled(boolean scrolled) {
        handler.removeCallbacks(scrollRunnable);
        isScrolling = scrolled;
        if (scrolled) {
            rewind(this);
            scrollTo(0, 0);
            handler.postDelayed(scrollRunnable, pauseDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }
}
