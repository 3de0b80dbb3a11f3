/*
 * Places an adapter's views as tags in wrapping lines and limits how many lines are shown. Setting
 * an adapter or any data change rebuilds every child through fillViews, wiring each one's click to
 * TagItemClickListener. onMeasure records each child's line in childLines and sizes the view from
 * the shown lines only; onLayout reuses childLines, collapses children on hidden lines and then
 * reports a count to CurrentLineCountLisener. The line breaks therefore come from the last measure
 * pass.
 */
package com.welrolio.groupurchasing.views.tagcloud;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welrolio.groupurchasing.R;

/**
 * Shows an adapter's views as tags in lines, tagSpacing apart within a line and lineSpacing
 * between lines, at most lineCountMax lines (the tags past them are not shown). A tap on a tag
 * goes to the TagItemClickListener with its position; the CurrentLineCountLisener learns, after a
 * layout, how many tags start past its given line.
 */
public class TagCloudLayout extends ViewGroup {
    private int lineSpacing;
    private int tagSpacing;
    /**
     * Lines at or past this index are neither measured into the height nor laid out.
     */
    private int lineCountMax = Integer.MAX_VALUE;
    private BaseAdapter adapter;
    private TagItemClickListener itemClickListener;
    private CurrentLineCountLisener lineCountListener;
    /**
     * Line index from which onLayout starts counting tags for the listener; 0 turns the report
     * off.
     */
    private int lineCountLine;
    /** Line index (from 0) of each child, from the last measure. */
    private int[] childLines = new int[0];

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public TagCloudLayout(Context context) {
        this(context, null);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagCloudLayout);
        float density = getResources().getDisplayMetrics().density;
        lineSpacing = a.getDimensionPixelSize(R.styleable.TagCloudLayout_lineSpacing, (int) (5 * density));
        tagSpacing = a.getDimensionPixelSize(R.styleable.TagCloudLayout_tagSpacing, (int) (5 * density));
        a.recycle();
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            // Unregisters from the old adapter so its later changes no longer rebuild this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillViews();
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setItemClickListener(TagItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLineCountMax(int lineCountMax) {
        this.lineCountMax = lineCountMax;
        requestLayout();
    }

    /** After each layout, listener.onFinish gets the number of tags that start past line {@code line}. */
    public void setCurrentLineCountLisener(CurrentLineCountLisener listener, int line) {
        this.lineCountListener = listener;
        this.lineCountLine = line;
    }

    private void fillViews() {
        // All children are recreated with no convertView on each change, so views are not
        // recycled.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Captured per child so the click reports that child's adapter position.
            final int position = i;
            View view = adapter.getView(i, null, this);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(position, adapter);
                    }
                }
            });
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int count = getChildCount();
        childLines = new int[count];
        int line = 0;
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (x > 0 && bounded && x + w > available) {
                // The line is full: add it (if shown) and start the next one.
                if (line < lineCountMax) {
                    height += (line > 0 ? lineSpacing : 0) + lineHeight;
                }
                line++;
                x = 0;
                lineHeight = 0;
            }
            childLines[i] = line;
            x += w + tagSpacing;
            // Subtracting the trailing spacing gives the line's real width.
            widest = Math.max(widest, x - tagSpacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Adds the last line, which has no wrap after it; e.g. lineCountMax 2 and three 30px lines
        // with spacing 5 gives 30 + 35 = 65.
        if (count > 0 && line < lineCountMax) {
            height += (line > 0 ? lineSpacing : 0) + lineHeight;
        }
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int line = 0;
        int lineHeight = 0;
        int beyond = 0;
        // The length check guards against children added since the last measure, which have no
        // recorded line.
        for (int i = 0; i < getChildCount() && i < childLines.length; i++) {
            View child = getChildAt(i);
            if (childLines[i] != line) {
                y += lineHeight + lineSpacing;
                x = getPaddingLeft();
                lineHeight = 0;
                line = childLines[i];
            }
            // Counts tags whose line index is at least lineCountLine, hidden ones included.
            if (line >= lineCountLine) {
                beyond++;
            }
            if (line >= lineCountMax) {
                // Tags on hidden lines get an empty rect at the origin so nothing of them is
                // drawn.
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + tagSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Fires on every layout pass, not only when the count changes.
        if (lineCountListener != null && lineCountLine > 0 && getChildCount() > 0) {
            lineCountListener.onFinish(beyond);
        }
    }

    public interface TagItemClickListener {
        void itemClick(int position, BaseAdapter adapter);
    }

    public interface CurrentLineCountLisener {
        void onFinish(int current);
    }
}
