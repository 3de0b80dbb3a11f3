/*
 * Draws a bar one page wide that follows the ViewPager as it scrolls, and colours a list of tab
 * TextViews so the current page's tab stands out. setViewPager registers this view as the pager's
 * page-change listener. onPageScrolled passes the page index and fractional offset to onDraw, and
 * onPageSelected also recolours the tabs. With fading on, the bar is fully opaque while scrolling
 * and dims once the pager settles.
 */
package com.melnodex.widget.indicator.lineIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 页签下的滑动横线：宽度为总宽除以页数，随翻页移动；当前页的页签文字用选中色。
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set by setViewPager. Until then onDraw draws nothing and tab clicks do nothing.
     */
    private ViewPager mViewPager;
    private int mCurrentPage;
    /**
     * Fraction, from 0 up to below 1, of the way from mCurrentPage to the next page, as reported
     * by onPageScrolled.
     */
    private float mPositionOffset;
    private boolean mFades = true;
    private List<TextView> mTabViews;
    private int mSelectedTabColor = 0xFFFFFFFF;
    private int mTabDefaultColor = 0xFF999999;

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFF08519);
    }

    /** 是否在停止翻页后淡出横线；false 时横线一直显示 */
    public void setFades(boolean fades) {
        mFades = fades;
        // Restores full opacity so that turning fading off does not leave the bar stuck at the
        // dimmed value.
        mPaint.setAlpha(0xFF);
        invalidate();
    }

    public void setSelectedColor(int color) {
        // Paint.setColor also takes its alpha from the colour, so a dimmed bar becomes opaque
        // again here.
        mPaint.setColor(color);
        invalidate();
    }

    public void setSelectedTabColor(int color) {
        mSelectedTabColor = color;
        updateTabColors();
    }

    public void setTabDefaultColor(int color) {
        mTabDefaultColor = color;
        updateTabColors();
    }

    /** 与各页对应的页签，点击页签切到该页 */
    public void setTabViews(List<TextView> tabViews) {
        mTabViews = tabViews;
        for (int i = 0; i < tabViews.size(); i++) {
            // Each click listener captures its own page index.
            final int page = i;
            tabViews.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(page);
                    }
                }
            });
        }
        updateTabColors();
    }

    public void setViewPager(ViewPager viewPager, int initialPosition) {
        mViewPager = viewPager;
        // Removing before adding stops a repeated call with the same pager from registering this
        // listener twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(initialPosition);
        // Also set directly, because setCurrentItem may not call onPageSelected when the pager is
        // already on that page.
        mCurrentPage = initialPosition;
        updateTabColors();
        invalidate();
    }

    private void updateTabColors() {
        if (mTabViews == null) {
            return;
        }
        for (int i = 0; i < mTabViews.size(); i++) {
            mTabViews.get(i).setTextColor(i == mCurrentPage ? mSelectedTabColor : mTabDefaultColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        // Example: width 300, no padding and 3 pages give pageWidth 100. Halfway from page 1 to
        // page 2 (offset 0.5), the bar covers 150 to 250.
        float left = getPaddingLeft() + pageWidth * (mCurrentPage + mPositionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPositionOffset = positionOffset;
        if (mFades) {
            mPaint.setAlpha(0xFF);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        mPositionOffset = 0;
        updateTabColors();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mFades && state == ViewPager.SCROLL_STATE_IDLE) {
            // 0x66 is about 40% opacity, so the bar stays faintly visible while idle.
            mPaint.setAlpha(0x66);
            invalidate();
        }
    }
}
