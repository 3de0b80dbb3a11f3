/*
 * Runs whenever the horizontal sub-category list changes scroll state. It shows the left arrow if
 * the first item is scrolled out of view and the right arrow if the last item is not visible, and
 * hides each arrow otherwise.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

import com.welrolio.groupurchasing.views.HorizontalListView.OnScrollStateChangedListener;
import com.welrolio.groupurchasing.views.HorizontalListView.OnScrollStateChangedListener.ScrollState;

final class CharacterScrollStateListener implements OnScrollStateChangedListener {

    private CharacterClassificationActivity activity;

    CharacterScrollStateListener(CharacterClassificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(ScrollState scrollState) {
        int position = activity.subCategoryList.getFirstVisiblePosition();
        int lastvisible = activity.subCategoryList.getLastVisiblePosition();

        // A first visible position of 0 means nothing is hidden to the left.
        if (position != 0) {

            activity.scrollLeftArrow.setVisibility(View.VISIBLE);
        } else {
            activity.scrollLeftArrow.setVisibility(View.GONE);
        }

        // Compares against the last adapter index. For example, with 8 items and positions 3 to 7
        // visible, lastvisible is 7 = 8 - 1, so the right arrow is hidden.
        if (lastvisible != activity.subCategoryList.getAdapter().getCount() - 1) {
            activity.scrollRightArrow.setVisibility(View.VISIBLE);
        } else {
            activity.scrollRightArrow.setVisibility(View.GONE);
        }
    }
}
