/*
 * Puts a ListView inside the adapter-view pull-to-refresh base and gives it an empty header row at
 * position 0, which every subclass inherits.
 */
package com.melnodex.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The header has no data and is not selectable, so it ignores clicks and adapter items
        // start at row 1.
        ListView listView = new ListView(context, attrs);
        // 列表的第 0 行是刷新头部的位置，各列表的条目点击按 position - 1 取数据
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
