/*
 * Wraps a StickyListHeadersListView in the adapter-view pull-to-refresh base. Because the inner
 * list takes a sticky-header adapter rather than a plain one, setAdapter passes that adapter
 * straight to the wrapped view.
 */
package com.melnodex.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.melnodex.widget.pinned.StickyListHeadersAdapter;
import com.melnodex.widget.pinned.StickyListHeadersListView;

public class PulltorefreshStickyListView extends PullToRefreshAdapterViewBase<StickyListHeadersListView> {

    public PulltorefreshStickyListView(Context context) {
        super(context);
    }

    public PulltorefreshStickyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StickyListHeadersListView createRefreshableView(Context context, AttributeSet attrs) {
        return new StickyListHeadersListView(context, attrs);
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }
}
