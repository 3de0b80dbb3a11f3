/*
 * ListView that groups rows by header id and shows each group's header above its first row, plus a
 * copy of the top group's header drawn over the list. setAdapter wraps a StickyListHeadersAdapter
 * in WrapperAdapter, which puts each row under its header and hides that header unless the row
 * starts a section. dispatchDraw then draws the sticky header over the children. The header is
 * bound for the first visible row and pushed up by stickyHeaderOffset when the next section
 * reaches it.
 */
package com.melnodex.widget.pinned;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melnodex.R;

/**
 * 分组列表：每组第一行上方显示组头，滚动时当前组的组头停在列表顶部，被下一组的组头推上去。
 */
public class StickyListHeadersListView extends ListView {

    private StickyListHeadersAdapter mStickyAdapter;
    /**
     * Read from the hasStickyHeaders attribute, default true. When false the overlay is skipped,
     * but rows keep their inline headers.
     */
    private boolean mHasStickyHeaders = true;
    private View mStickyHeader;
    /**
     * Header id currently bound to mStickyHeader. Long.MIN_VALUE marks that nothing is bound yet,
     * which forces a fresh bind.
     */
    private long mStickyHeaderId = Long.MIN_VALUE;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StickyListHeadersListView);
            mHasStickyHeaders = a.getBoolean(R.styleable.StickyListHeadersListView_hasStickyHeaders, true);
            a.recycle();
        }
    }

    public void setAreHeadersSticky(boolean sticky) {
        mHasStickyHeaders = sticky;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Routes through the typed overload, so an adapter set via the plain ListView API still
        // gets wrapped.
        if (adapter instanceof StickyListHeadersAdapter) {
            setAdapter((StickyListHeadersAdapter) adapter);
        } else {
            mStickyAdapter = null;
            super.setAdapter(adapter);
        }
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        mStickyAdapter = adapter;
        // Clearing the cached sticky header makes the next draw bind it from the new adapter.
        mStickyHeader = null;
        mStickyHeaderId = Long.MIN_VALUE;
        super.setAdapter(adapter == null ? null : new WrapperAdapter(adapter));
    }

    /** position 行是否是所在组的第一行（它的上方要显示组头） */
    boolean isSectionStart(int position) {
        // Compares only with the previous row, so a group is a run of equal ids. Ids A, A, B, A
        // give section starts at 0, 2 and 3.
        return position == 0 || mStickyAdapter.getHeaderId(position) != mStickyAdapter.getHeaderId(position - 1);
    }

    /**
     * 顶部组头的纵向偏移：下一组的第一行（连同它的组头）进入顶部组头的高度范围时，组头随之上移。
     * nextSectionTop 为下一组第一行的顶边，没有时为 Integer.MAX_VALUE。
     */
    static int stickyHeaderOffset(int headerHeight, int nextSectionTop) {
        // Example: a 40 px header with the next section 25 px below the top gives -15, pushing the
        // header up 15 px. At 40 or more, including MAX_VALUE, the offset stays 0.
        return nextSectionTop < headerHeight ? nextSectionTop - headerHeight : 0;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the sticky header paints on top of them.
        super.dispatchDraw(canvas);
        if (!mHasStickyHeaders || mStickyAdapter == null || mStickyAdapter.getCount() == 0 || getChildCount() == 0) {
            return;
        }
        // Turns a ListView position into an adapter position by skipping header views added to the
        // list.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0 || first >= mStickyAdapter.getCount()) {
            return;
        }
        long id = mStickyAdapter.getHeaderId(first);
        // Rebinds only when the top row's group changes, passing the previous view back as
        // convertView.
        if (mStickyHeader == null || id != mStickyHeaderId) {
            mStickyHeader = mStickyAdapter.getHeaderView(first, mStickyHeader, this);
            mStickyHeaderId = id;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mStickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // This view is not attached to the list, so it must be measured and laid out by hand on
        // every draw. Padding is applied later through the canvas translation.
        mStickyHeader.layout(0, 0, width, mStickyHeader.getMeasuredHeight());
        int nextTop = Integer.MAX_VALUE;
        // Starts at child 1 because child 0 is the first visible row. The first later row that
        // starts a section gives the push-up edge, measured from the padded top.
        for (int i = 1; i < getChildCount(); i++) {
            int pos = first + i;
            if (pos < mStickyAdapter.getCount() && isSectionStart(pos)) {
                nextTop = getChildAt(i).getTop() - getPaddingTop();
                break;
            }
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + stickyHeaderOffset(mStickyHeader.getMeasuredHeight(), nextTop));
        mStickyHeader.draw(canvas);
        // Restores the canvas so the translation does not affect later drawing.
        canvas.restoreToCount(save);
    }

    /** 把组头和每组第一行包在一起，行号不变 */
    private class WrapperAdapter implements ListAdapter {
        private final StickyListHeadersAdapter mDelegate;

        WrapperAdapter(StickyListHeadersAdapter delegate) {
            mDelegate = delegate;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is a vertical LinearLayout holding the header at index 0 and the item at
            // index 1.
            LinearLayout wrapper = (LinearLayout) convertView;
            if (wrapper == null) {
                wrapper = new LinearLayout(getContext());
                wrapper.setOrientation(LinearLayout.VERTICAL);
            }
            // Takes the old children before removeAllViews so they can go back to the delegate as
            // convertViews.
            View oldHeader = wrapper.getChildCount() > 1 ? wrapper.getChildAt(0) : null;
            View oldItem = wrapper.getChildCount() > 1 ? wrapper.getChildAt(1) : null;
            wrapper.removeAllViews();
            View header = mDelegate.getHeaderView(position, oldHeader, wrapper);
            // Rows inside a group still get a header view, but it is GONE and takes no height.
            header.setVisibility(isSectionStart(position) ? View.VISIBLE : View.GONE);
            wrapper.addView(header);
            wrapper.addView(mDelegate.getView(position, oldItem, wrapper));
            return wrapper;
        }

        @Override public boolean areAllItemsEnabled() { return mDelegate.areAllItemsEnabled(); }
        @Override public boolean isEnabled(int position) { return mDelegate.isEnabled(position); }
        @Override public void registerDataSetObserver(DataSetObserver observer) { mDelegate.registerDataSetObserver(observer); }
        @Override public void unregisterDataSetObserver(DataSetObserver observer) { mDelegate.unregisterDataSetObserver(observer); }
        @Override public int getCount() { return mDelegate.getCount(); }
        @Override public Object getItem(int position) { return mDelegate.getItem(position); }
        @Override public long getItemId(int position) { return mDelegate.getItemId(position); }
        @Override public boolean hasStableIds() { return mDelegate.hasStableIds(); }
        @Override public int getItemViewType(int position) { return mDelegate.getItemViewType(position); }
        @Override public int getViewTypeCount() { return mDelegate.getViewTypeCount(); }
        @Override public boolean isEmpty() { return mDelegate.isEmpty(); }
    }
}
