/*
 * Click handler that applies the filter named by secondFilterText's current text through
 * selectFilter. It closes the popup only after that call.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class CommentListSecondInputListener implements View.OnClickListener{
    private CommentListActivity  activity;
    
    CommentListSecondInputListener(CommentListActivity  activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.selectFilter(activity.secondFilterText.getText().toString());
        activity.filterPopup.dismiss();
    }
}
