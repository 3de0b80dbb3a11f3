/*
 * Horizontal tab strip bound to a ViewPager through setViewPager. notifyDataSetChanged rebuilds
 * one TextView per adapter page. The internal page listener keeps mCurrentPosition and
 * mCurrentOffset in step with paging, scrolls the strip to keep the active tab centred, restyles
 * tabs on selection and forwards every event to an optional delegate. onDraw reads that shared
 * position and offset to slide the indicator between adjacent tabs.
 */
package com.melnodex.widget.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.R;

/**
 * ViewPager 的页签条：每页一个标题（适配器的 getPageTitle），点击切页，指示线随翻页移动。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout mTabsContainer;
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegateListener;
    private int mCurrentPosition;
    private float mCurrentOffset;
    /**
     * When true the indicator fills the selected tab's full height as a background instead of a
     * bottom line.
     */
    private boolean mShowBackground;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mIndicatorColor = 0xFFF08519;
    private int mUnderlineColor = 0x1A000000;
    private int mIndicatorHeight;
    private int mUnderlineHeight;
    private int mTabPadding;
    private boolean mShouldExpand = true;
    private int mTextColor = 0xFF666666;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentOffset = positionOffset;
            // Scrolls by the fraction of the current tab already passed; assumes a tab exists for
            // each page, i.e. notifyDataSetChanged ran after the page count last changed.
            scrollToChild(position, (int) (positionOffset * mTabsContainer.getChildAt(position).getWidth()));
            invalidate();
            if (mDelegateListener != null) {
                mDelegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            mCurrentOffset = 0;
            // Selection styling happens here and not in onPageScrolled, so text colors switch once
            // per page change.
            updateTabStyles();
            invalidate();
            if (mDelegateListener != null) {
                mDelegateListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once scrolling settles, the strip is re-centred on the current tab with no
                // leftover offset.
                scrollToChild(mPager.getCurrentItem(), 0);
            }
            if (mDelegateListener != null) {
                mDelegateListener.onPageScrollStateChanged(state);
            }
        }
    };

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab container to the strip's width when the tabs are narrower, so weighted
        // tabs can share it.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; this enables the indicator drawing.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // Defaults in dp converted to pixels; the styled attributes below override them.
        mIndicatorHeight = (int) (2 * density);
        mUnderlineHeight = (int) (1 * density);
        mTabPadding = (int) (16 * density);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        mIndicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, mIndicatorColor);
        mUnderlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, mUnderlineColor);
        mIndicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, mIndicatorHeight);
        mUnderlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, mUnderlineHeight);
        mTabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, mTabPadding);
        mShouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, mShouldExpand);
        a.recycle();
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // Removing first keeps repeated calls from registering the listener twice on the same
        // pager.
        pager.removeOnPageChangeListener(mPageListener);
        pager.addOnPageChangeListener(mPageListener);
        mCurrentPosition = pager.getCurrentItem();
        // With no adapter set on the pager yet, this builds no tabs.
        notifyDataSetChanged();
    }

    /** 翻页事件转给该监听 */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegateListener = listener;
    }

    /** 选中的页签是否以指示色作底色 */
    public void setShowBackgroud(boolean show) {
        mShowBackground = show;
        updateTabStyles();
        invalidate();
    }

    /**
     * Must follow setViewPager, since it reads mPager; call it again whenever the adapter's pages
     * or titles change.
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        int count = mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(mPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // Expanded tabs get equal weight and share the width; otherwise each tab is as wide as
            // its title plus padding.
            mTabsContainer.addView(tab, mShouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentPosition;
            tab.setSelected(selected);
            // The selected tab uses the indicator color on a plain strip and white over the
            // indicator background; the others use mTextColor.
            tab.setTextColor(selected && !mShowBackground ? mIndicatorColor : selected ? 0xFFFFFFFF : mTextColor);
        }
    }

    private void scrollToChild(int position, int offset) {
        View child = mTabsContainer.getChildAt(position);
        if (child != null) {
            // Centres the tab: e.g. left 300, tab width 100 and strip width 400 give scrollX 300 -
            // 150 = 150; HorizontalScrollView clamps values outside its range.
            scrollTo(child.getLeft() + offset - (getWidth() - child.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();
        // Clamped so a position left over from a larger adapter still picks the last tab.
        View current = mTabsContainer.getChildAt(Math.min(mCurrentPosition, mTabsContainer.getChildCount() - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (mCurrentOffset > 0f && mCurrentPosition < mTabsContainer.getChildCount() - 1) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            // Interpolates toward the next tab: tab 0 at 0..100, tab 1 at 100..250 and offset 0.4
            // give left 40 and right 160.
            left = mCurrentOffset * next.getLeft() + (1f - mCurrentOffset) * left;
            right = mCurrentOffset * next.getRight() + (1f - mCurrentOffset) * right;
        }
        mPaint.setColor(mIndicatorColor);
        // Background mode fills from the top; otherwise only the bottom mIndicatorHeight pixels
        // are painted.
        canvas.drawRect(left, mShowBackground ? 0 : height - mIndicatorHeight, right, height, mPaint);
        mPaint.setColor(mUnderlineColor);
        // Drawn after the indicator, so the underline runs over its bottom edge across the whole
        // tab container.
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mPaint);
    }
}
