/*
 * Shows the rating in scoreText as a whole number followed by 分, and sets edited to whether the
 * user made the change.
 */
package com.welrolio.groupurchasing.activity;

import android.widget.RatingBar;

final class CommentRatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    private CommentActivityNew activity;

    CommentRatingChangeListener(CommentActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.edited = fromUser;
        // The (int) cast truncates, so 3.5 shows as 3分.
        activity.scoreText.setText((int) rating + "分");
    }
}
