/*
 * Click handler whose only effect is to dismiss the comment activity's backDialog.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class CommentDismissListener implements View.OnClickListener{
    private CommentActivityNew activity;
    CommentDismissListener(CommentActivityNew activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View v)
    {
        activity.backDialog.dismiss();
    }
}
