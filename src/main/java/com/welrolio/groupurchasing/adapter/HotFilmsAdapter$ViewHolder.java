package com.welrolio.groupurchasing.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

/**
 * Looks up the item's subviews once per inflated view so binding does not search the view tree
 * again.
 */
public class HotFilmsAdapter$ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Hides the inherited public itemView field, and both refer to the view passed to the
     * constructor.
     */
    private final View itemView;
    private final ImageView posterView;
    private final TextView nameView;
    private final RatingBar ratingBar;
    private final TextView gradeView;
    /**
     * Package-private so the adapter reads it directly instead of through a getter.
     */
    final View badgeView;
    private final View contentView;
    private final Button moreButton;

    public HotFilmsAdapter$ViewHolder(View itemView){
        super(itemView);
        this.itemView = itemView;
        this.posterView = ((ImageView)itemView.findViewById(R.id.item_movie_poster_view));
        this.nameView = ((TextView)itemView.findViewById(R.id.item_movie_name_view));
        this.ratingBar = ((RatingBar)itemView.findViewById(R.id.item_film_rating));
        this.gradeView = ((TextView)itemView.findViewById(R.id.item_movie_grade_view));
        this.badgeView = itemView.findViewById(R.id.item_movie_badge_ranking_bottom);

        // The adapter always shows exactly one of the content layout and the "more" button.
        contentView = itemView.findViewById(R.id.content_layout);
        moreButton = (Button) itemView.findViewById(R.id.more_button);
    }

    public final ImageView getPosterView() {
        return this.posterView;
    }
    public final TextView getNameView() {
        return this.nameView;
    }
    public final TextView getGradeView() {
        return this.gradeView;
    }
    public final View getItemView() {
        return this.itemView;
    }

    public final RatingBar getRatingBar() {
        return this.ratingBar;
    }
    public final View getContentView() {
        return this.contentView;
    }
    public final Button getMoreButton() {
        return this.moreButton;
    }

}
