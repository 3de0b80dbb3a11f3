/*
 * Hides or shows a view stored as the list's tag, depending on whether the last list item is
 * visible.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;
import android.widget.AbsListView;

final class TagVisibilityScrollListener implements AbsListView.OnScrollListener {
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Object tag = view.getTag();
        // Lists whose tag is missing or not a View are left untouched.
        if (tag instanceof View) {
            View tagView = (View) tag;
            // Example: first 10, visible 5, total 15 gives 15 >= 15, so the tag view is hidden;
            // with total 20 it is shown.
            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                tagView.setVisibility(View.INVISIBLE);
            } else {
                tagView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) { }
}
