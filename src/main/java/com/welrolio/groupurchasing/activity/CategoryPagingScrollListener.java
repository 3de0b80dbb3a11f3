/*
 * On every scroll, reports to CategoryActivity whether the sub-category loading state should be
 * hidden, which is true once the end of the list is on screen.
 */
package com.welrolio.groupurchasing.activity;

import android.widget.AbsListView;

final class CategoryPagingScrollListener implements AbsListView.OnScrollListener {

    private CategoryActivity activity;

    CategoryPagingScrollListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // non-use
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // last is one past the last visible index. For example, first 5 plus 10 visible gives 15,
        // so 15 items yields true and 20 yields false.
        int last = firstVisibleItem + visibleItemCount;
        activity.setSubCategoryLoadingHidden(last >= totalItemCount);
    }
}
