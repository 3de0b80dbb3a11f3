package com.melnodex.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

/** The home and seckill lists' pull-to-refresh list: the same list, refresh header at row 0 */
public class PullToRefreshCustomListView extends PullToRefreshListView {

    public PullToRefreshCustomListView(Context context) {
        super(context);
    }

    public PullToRefreshCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
