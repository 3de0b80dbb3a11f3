/*
 * Click handler that calls uploadPendingImages on the comment activity and then finishes it, so
 * the upload call comes first.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class CommentSubmitListener implements View.OnClickListener{
    private CommentActivityNew  activity;
    
    CommentSubmitListener(CommentActivityNew  activity){
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.uploadPendingImages();
        activity.finish();
    }
    
}
