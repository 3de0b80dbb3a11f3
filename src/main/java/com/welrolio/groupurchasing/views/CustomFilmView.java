/*
 * A film tile that shows a title, a grade and a poster, and opens the film detail screen when
 * tapped. setFilmData stores the film, fills the texts and loads the poster through the
 * BitmapUtils from PictureUtils. One display config belongs to each tile and is reused on every
 * call. Until a film has been set, taps do nothing.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.utils.BitmapUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.MovieDetailActivity2;
import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.utils.PictureUtils;

public class CustomFilmView extends RelativeLayout {

    private TextView titleTv;
    private ImageView iv;
    private TextView scoreTv;
    private Film film;


    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig config;

    public CustomFilmView(Context context) {
        super(context);
        initView(context);
    }

    public CustomFilmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomFilmView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        bitmapUtils = PictureUtils.getInstance(context);
        config = new BitmapDisplayConfig();
        View.inflate(context, R.layout.view_film_item, this);
        titleTv = (TextView) findViewById(R.id.tv_title);
        iv = (ImageView) findViewById(R.id.iv_preview);
        scoreTv = (TextView) findViewById(R.id.tv_score);
        // The whole tile is the tap target. clickListener is already assigned here, because field
        // initializers run before the constructor body calls initView.
        setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (film != null) {
                Intent intent = new Intent(getContext(), MovieDetailActivity2.class);
                // The detail screen receives only the film id, under the "filmId" key.
                intent.putExtra("filmId", film.getFilmId());
                getContext().startActivity(intent);
            }
        }
    };

    public ImageView getImageView() {
        return iv;
    }

    public void setTitleText(String title) {
        titleTv.setText(title);
    }

    public void setScoreText(String score) {
        scoreTv.setText(score);
    }


    public void setFilmData(Film film, boolean isBig) {
        this.film = film;

        // film must be non-null, since it is dereferenced before anything else.
        titleTv.setText(film.getFilmName());
        scoreTv.setText(film.getGrade());

        // isBig picks the large or the mid default poster, shown both while loading and when
        // loading fails. The same config object is changed in place on each call before display.
        if (isBig) {
            config.setLoadingDrawable(getContext().getResources().getDrawable(R.drawable.movie_default_poster_large));
            config.setLoadFailedDrawable(getContext().getResources().getDrawable(R.drawable.movie_default_poster_large));
        } else {
            config.setLoadingDrawable(getContext().getResources().getDrawable(R.drawable.movie_default_poster_mid));
            config.setLoadFailedDrawable(getContext().getResources().getDrawable(R.drawable.movie_default_poster_mid));
        }
        bitmapUtils.display(iv, film.getPosterUrl(), config);
    }
}
