/*
 * On every scroll, reports to CategoryActivity whether the category loading state should be
 * hidden, which is true once the list's end is visible.
 */
package com.welrolio.groupurchasing.activity;

import android.widget.AbsListView;

final class CategoryScrollListener implements AbsListView.OnScrollListener {

    private CategoryActivity activity;

    CategoryScrollListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // non-use
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with 0 + 8 = 8 against 8 items the end is reached; an empty list gives 0 >=
        // 0, which is also true.
        int last = firstVisibleItem + visibleItemCount;
        activity.setCategoryLoadingHidden(last >= totalItemCount);
    }
}
