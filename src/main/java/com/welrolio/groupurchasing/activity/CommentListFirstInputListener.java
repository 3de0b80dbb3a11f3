/*
 * Click handler that applies the filter named by firstFilterText's current text through
 * selectFilter. It closes the popup only after that call.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class CommentListFirstInputListener implements View.OnClickListener{
    private CommentListActivity  activity;
    
    CommentListFirstInputListener(CommentListActivity  activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.selectFilter(activity.firstFilterText.getText().toString());
        activity.filterPopup.dismiss();
    }
}
