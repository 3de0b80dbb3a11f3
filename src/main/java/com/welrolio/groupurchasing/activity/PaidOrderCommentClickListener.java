/*
 * Click handler that opens the comment screen for a paid order through CommentActivityNew, passing
 * request code 1.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

import com.welrolio.groupurchasing.entity.Feedback;

final class PaidOrderCommentClickListener implements View.OnClickListener {
    private PaiedOrderDetailActivity activity;
    private Feedback feedback;

    PaidOrderCommentClickListener(PaiedOrderDetailActivity activity, Feedback feedback) {
        this.activity = activity;
        this.feedback = feedback;
    }

    @Override
    public final void onClick(View v) {
        // tradeNo and goodsId are read from the activity at click time, while feedback is fixed
        // when the listener is built.
        CommentActivityNew.startActivityForResult(activity, 1, activity.tradeNo, activity.goodsId, feedback);
    }
}
