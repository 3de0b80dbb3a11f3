/*
 * Click handler that only closes the comment list's filterPopup, with no call to selectFilter.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class CommentListDismissListener implements View.OnClickListener{
    private CommentListActivity  activity;
    
    CommentListDismissListener(CommentListActivity  activity){
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.filterPopup.dismiss();
    }
    
}
