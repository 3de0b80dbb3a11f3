/*
 * Adds load-more paging to a pull-to-refresh list. It installs itself as the list's scroll
 * listener, forwards each callback to an optional outside listener, and calls
 * OnLastItemVisibleListener when the end of the list is reached and more data exists. mHasMore and
 * mLoading gate those calls: a load stays pending until onLoadComplete clears mLoading, and that
 * call also picks which of the two footers is visible. Footers exist only when the wrapped view is
 * a ListView.
 */
package com.melnodex.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.R;

/**
 * 列表类的下拉刷新：滚到最后一项时通知加载更多，列表底部显示“加载中”或“已全部加载”。
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    /**
     * Result of the previous onScroll. onScroll starts a load only on the change from not visible
     * to visible.
     */
    private boolean mLastItemVisible;
    /** 还有下一页可加载 */
    private boolean mHasMore;
    /** 已通知加载下一页，等待 onLoadComplete */
    private boolean mLoading;
    private boolean mShowFooter = true;
    /** 列表底部的“正在加载更多”和“已全部加载”，各包在一个容器里，隐藏时不占高度 */
    private View mLoadFooter, mLoadAllFooter;

    public PullToRefreshAdapterViewBase(Context context) {
        this(context, null);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered once here. Outside listeners go through setOnScrollListener, because
        // replacing this one would stop load-more.
        mRefreshableView.setOnScrollListener(this);
        if (mRefreshableView instanceof ListView) {
            mLoadFooter = addFooter(R.layout.pull_to_refresh_footer);
            mLoadAllFooter = addFooter(R.layout.footer_load_all);
        }
    }

    private View addFooter(int layout) {
        FrameLayout container = new FrameLayout(getContext());
        View footer = LayoutInflater.from(getContext()).inflate(layout, container, false);
        // The footer starts hidden. Its container is added as not selectable, so it never acts as
        // a clickable list item.
        footer.setVisibility(View.GONE);
        container.addView(footer);
        ((ListView) mRefreshableView).addFooterView(container, null, false);
        return footer;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    /** “已全部加载”的底部视图 */
    public final View getFooterLoadAll() {
        return mLoadAllFooter;
    }

    /** 底部提示文字的颜色 */
    public final void setFooterViewColor(int color) {
        // Both footers are created together, so checking one covers both.
        if (mLoadFooter != null) {
            ((TextView) mLoadFooter.findViewById(R.id.pull_to_loadmore_text)).setTextColor(color);
            ((TextView) mLoadAllFooter.findViewById(R.id.last_text)).setTextColor(color);
        }
    }

    /** 是否显示底部的“正在加载更多” */
    public final void setShowFooter(boolean show) {
        mShowFooter = show;
        // Keeps the load-all footer as it is while re-checking the loading footer.
        updateFooter(mLoadAllFooter != null && mLoadAllFooter.getVisibility() == View.VISIBLE);
    }

    /** 滚到最后一项时是否继续加载 */
    public final void setLoadAll(boolean loadMore) {
        // Only sets mHasMore. The footers do not change until the next onLoadComplete or
        // setShowFooter.
        mHasMore = loadMore;
    }

    /** 一页加载完成：hasMore 为真时滚到底部会继续加载 */
    public final void onLoadComplete(boolean hasMore) {
        onLoadComplete(hasMore, false);
    }

    /** 一页加载完成：没有更多且 showLoadAll 为真时底部显示“已全部加载” */
    public final void onLoadComplete(boolean hasMore, boolean showLoadAll) {
        mHasMore = hasMore;
        // Clearing mLoading is what allows the next end-of-list callback.
        mLoading = false;
        updateFooter(showLoadAll);
    }

    private void updateFooter(boolean showLoadAll) {
        if (mLoadFooter != null) {
            mLoadFooter.setVisibility(mShowFooter && mHasMore ? View.VISIBLE : View.GONE);
            // The two footers never show together: loading shows while more data exists, load-all
            // only when none is left and it was requested.
            mLoadAllFooter.setVisibility(!mHasMore && showLoadAll ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Counts as the end once the visible range reaches the second-to-last item. Example: 20
        // items with 9 visible starting at 10 gives 10 + 9 = 19 >= 19. totalItemCount includes any
        // header and footer views.
        boolean lastVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        // Fires only on the change into the end region, and never while an earlier load is still
        // pending.
        if (lastVisible && !mLastItemVisible && mHasMore && !mLoading && mOnLastItemVisibleListener != null) {
            mLoading = true;
            mOnLastItemVisibleListener.onLastItemVisible();
        }
        mLastItemVisible = lastVisible;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Handles a list that rests at the end without a new change in onScroll, for example when
        // a load completes while the end is still visible.
        if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && mHasMore && !mLoading
                && mOnLastItemVisibleListener != null) {
            mLoading = true;
            mOnLastItemVisibleListener.onLastItemVisible();
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        // An empty or not-yet-laid-out list is always ready, so pulling works without content.
        if (mRefreshableView.getCount() == 0 || mRefreshableView.getChildCount() == 0) {
            return true;
        }
        // Ready only when the first row is fully shown, with its top at or below the top padding.
        return mRefreshableView.getFirstVisiblePosition() == 0
                && mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        int count = mRefreshableView.getCount();
        if (count == 0 || mRefreshableView.getChildCount() == 0) {
            return true;
        }
        View last = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
        // Same test at the bottom: the last position is visible and its bottom lies within the
        // bottom padding.
        return mRefreshableView.getLastVisiblePosition() >= count - 1
                && last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
    }
}
