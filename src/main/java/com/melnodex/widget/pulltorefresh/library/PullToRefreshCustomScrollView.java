/*
 * Puts a CustomScrollView inside the pull-to-refresh base and uses its scroll offset to report
 * whether the top edge or the bottom edge has been reached.
 */
package com.melnodex.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.melnodex.widget.CustomScrollView;

public class PullToRefreshCustomScrollView extends PullToRefreshBase<CustomScrollView> {

    public PullToRefreshCustomScrollView(Context context) {
        super(context);
    }

    public PullToRefreshCustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CustomScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new CustomScrollView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View child = mRefreshableView.getChildAt(0);
        // The bottom counts as reached once scrollY covers the child height minus the view height:
        // a 1500 child in a 600 view gives 900. With no child, or a child shorter than the view,
        // it is reached at once.
        return child == null || mRefreshableView.getScrollY() >= child.getHeight() - mRefreshableView.getHeight();
    }
}
