/*
 * Arranges child views in wrapping lines: rows filled left to right when horizontal, columns
 * filled top to bottom when vertical. onMeasure calls arrange, which measures each visible child,
 * decides where lines break and stores each child's offset in its LayoutParams; onLayout then only
 * adds padding to those stored offsets. So onLayout depends on a measure pass having filled x and
 * y first, and children need this class's LayoutParams, which the generateLayoutParams overrides
 * supply.
 */
package com.welrolio.groupurchasing.views.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welrolio.groupurchasing.R;

/**
 * Lays its children out one after another and starts a new line where the next child does not
 * fit (or where its layout_newLine is set). Horizontal orientation (0) fills rows from left to
 * right, vertical (1) fills columns from top to bottom. Child margins are kept.
 */
public class FlowLayout extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Either HORIZONTAL or VERTICAL; arrange and onMeasure treat any value other than HORIZONTAL
     * as vertical.
     */
    private int orientation = HORIZONTAL;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        // Reads the framework's android:orientation attribute through this view's styleable,
        // defaulting to rows.
        orientation = a.getInt(R.styleable.FlowLayout_android_orientation, HORIZONTAL);
        a.recycle();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        // Line breaks and the stored child offsets depend on orientation, so a new measure and
        // layout pass is needed.
        requestLayout();
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Measures the children and places them (positions kept in their LayoutParams). Returns the
     * used size along and across the lines: {length, breadth}.
     */
    private int[] arrange(int widthMeasureSpec, int heightMeasureSpec) {
        boolean horizontal = orientation == HORIZONTAL;
        // Room along one line: the content width for rows, or the content height for columns.
        int limit = horizontal
                ? MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()
                : MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // With UNSPECIFIED the size carries no limit, so lines then break only on layout_newLine.
        boolean bounded = MeasureSpec.getMode(horizontal ? widthMeasureSpec : heightMeasureSpec)
                != MeasureSpec.UNSPECIFIED;
        int pos = 0;        // along the current line
        int lineStart = 0;  // across the lines
        int lineSize = 0;
        int longest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Nothing is counted as used, so each child may grow to the full content size less its
            // own margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int along = horizontal
                    ? child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
                    : child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int across = horizontal
                    ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                    : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // pos > 0 keeps a line from ever being empty: a first child wider than the limit, or
            // one with newLine set, still goes on the current line. Example with a 200px limit and
            // three 80px children without margins: pos goes 0, 80, 160, then 160 + 80 = 240 > 200,
            // so the third starts a new line at lineStart plus the tallest child so far.
            if (pos > 0 && (lp.newLine || (bounded && pos + along > limit))) {
                lineStart += lineSize;
                pos = 0;
                lineSize = 0;
            }
            // Offsets are relative to the content box, with onLayout adding padding; margins are
            // added here so x and y mark the child's own top-left corner.
            lp.x = horizontal ? pos + lp.leftMargin : lineStart + lp.leftMargin;
            lp.y = horizontal ? lineStart + lp.topMargin : pos + lp.topMargin;
            pos += along;
            lineSize = Math.max(lineSize, across);
            // longest keeps the longest line, trailing margin included, which becomes the measured
            // length.
            longest = Math.max(longest, pos);
        }
        return new int[]{longest, lineStart + lineSize};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] used = arrange(widthMeasureSpec, heightMeasureSpec);
        // arrange's {length, breadth} become width and height for rows, and are swapped for
        // columns.
        int w = (orientation == HORIZONTAL ? used[0] : used[1]) + getPaddingLeft() + getPaddingRight();
        int h = (orientation == HORIZONTAL ? used[1] : used[0]) + getPaddingTop() + getPaddingBottom();
        // resolveSize takes an EXACTLY size as given and caps the content size at an AT_MOST size.
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.x;
            int top = getPaddingTop() + lp.y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams carry the stored x and y, so other kinds are converted
        // through generateLayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margins are copied when the source has them, so they still count in arrange.
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {
        /** Starts a new line before this child. */
        public boolean newLine;
        /**
         * Content-relative position set by arrange and read by onLayout; it cannot be set from
         * XML.
         */
        int x;
        int y;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);
            newLine = a.getBoolean(R.styleable.FlowLayout_LayoutParams_layout_newLine, false);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
