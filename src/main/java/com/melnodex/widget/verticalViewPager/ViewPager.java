/*
 * Makes the support ViewPager page vertically without touching its paging logic. Touch coordinates
 * are swapped before the base class sees them, so vertical swipes read as horizontal ones, and a
 * page transformer moves each page from its horizontal slot to a vertical one.
 */
package com.melnodex.widget.verticalViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖向翻页的 ViewPager：页面按纵向排列，上下滑动翻页（横向 ViewPager 把触摸的 x、y 对调，页面平移对调）。
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // At position 1 the base shift of one width to the right is undone, and the page
                // moves one height down, below the current page.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public PagerAdapter getAdapter() {
        // The adapter set on this pager must be this package's PagerAdapter, or the cast throws.
        return (PagerAdapter) super.getAdapter();
    }

    /** 把触摸点的纵向位置换成横向位置（反之亦然），交给横向的 ViewPager 处理 */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            // Scales in proportion: on a 1080×1920 view, a touch at y 480 becomes x 270.
            ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The swap is undone because the same event is passed on to the children when it is not
        // intercepted.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
