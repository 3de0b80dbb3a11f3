package com.melnodex.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshCustomListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshCustomListView(Context context) {
        super(context);
    }

    public PullToRefreshCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // 列表的第 0 行是刷新头部的位置，条目点击的 position 从它之后数起
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
