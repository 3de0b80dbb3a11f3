/*
 * Feeds a RecyclerView of film cards, each showing a poster, name and grade. Type 0 shows up to
 * MAX_COUNT films using each film's image URL. Any other type shows up to MIN_COUNT films using
 * the poster URL, plus one trailing card that holds only an "all films" button opening
 * MovieListActivity. Card clicks go through one shared listener, which forwards the view's id (set
 * to the position by onBindViewHolder) to the listener registered with setOnItemClickListener. The
 * context has to be an Activity, because binding reads the screen width from its window manager.
 */
package com.welrolio.groupurchasing.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.utils.BitmapUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.MovieListActivity;
import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.StarBar;

import java.util.List;

public class HotFilmsAdapter extends RecyclerView.Adapter<HotFilmsAdapter.ViewHolder> {

    public static final int MAX_COUNT = 6;
    public static final int MIN_COUNT = 6;

    private List<Film> filmList;
    private Context context;
    private int type = 0;
    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig config;
    private AdapterView.OnItemClickListener listener;
    /**
     * Shared by every card. It passes a null AdapterView and the clicked view's id as the
     * position, and does nothing until a listener is registered; that listener can read the Film
     * from the view's tag.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {// 自定义实现
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(null, v, v.getId(), 0);
            }
        }
    };

    /**
     * Builds the image loader and a config that shows the same default poster while loading and
     * after a failure. type selects the mode used by getItemCount and onBindViewHolder.
     */
    public HotFilmsAdapter(Context context, int type) {
        this.type = type;
        this.context = context;
        this.bitmapUtils = PictureUtils.getInstance(context);
        config = new BitmapDisplayConfig();
        config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.movie_default_poster_mid));
        config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.movie_default_poster_mid));
    }

    /**
     * Keeps the caller's list by reference; until this is called, the item count is 0.
     */
    public void setData(List<Film> list) {
        this.filmList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 10 films, type 0 gives min(6, 10) = 6 cards, and any other type gives 6 + 1 = 7,
        // the last being the button; with 2 films it is 2 or 3. A null list gives 0 in both modes,
        // so the button card does not appear before data arrives.
        int count = 0;
        if (type == 0) {
            if (filmList != null) {
                count = Math.min(MAX_COUNT, filmList.size());
            }
        } else {
            if (filmList != null) {
                count = Math.min(MIN_COUNT, filmList.size()) + 1;
            }
        }
        return count;
    }

    @Override
    public void onBindViewHolder(final ViewHolder vh, int position) {
        // Card width is the screen width divided by 3.5, and the poster height is 4/3 of that; for
        // example, a 1080-pixel screen gives (int)(1080 / 3.5) = 308 and 308 * 4 / 3 = 410.
        int width = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 3.5);
        vh.getIconIv().setLayoutParams(new LinearLayout.LayoutParams(width, width * 4 / 3));
        if (type == 0) {
            vh.getAllFilmsBT().setVisibility(View.GONE);
            vh.getFilmLL().setVisibility(View.VISIBLE);
            Film film = filmList.get(position);
            vh.getNameTv().setText(film.getFilmName());
            vh.getScoreRB().setVisibility(View.GONE);
            vh.getScoreTv().setText(film.getGrade() + "分");
            bitmapUtils.display(vh.getIconIv(), film.getImageUrl(), config);
            // The position goes into the view id for clickListener to forward, and the film goes
            // into the tag.
            vh.getView().setId(position);
            vh.getView().setTag(filmList.get(position));
            // Only the first card shows the leading divider; recycled cards at other positions
            // hide it again.
            if (position == 0) {
                vh.dividerView.setVisibility(View.VISIBLE);
            } else {
                if (vh.dividerView.getVisibility() != View.GONE) {
                    vh.dividerView.setVisibility(View.GONE);
                }
            }
        } else {
            // In this mode the last position is the extra slot that getItemCount added, so it has
            // no film behind it and filmList is not read.
            if (position == getItemCount() - 1) {
                vh.getAllFilmsBT().setVisibility(View.VISIBLE);
                // The button logs an event through RecordUtils before opening MovieListActivity
                // with type "0".
                vh.getAllFilmsBT().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecordUtils.onEvent(context, R.string.td_movieChannel_allFilm);
                        Intent intent = new Intent(context, MovieListActivity.class);
                        intent.putExtra("type", "0");
                        context.startActivity(intent);
                    }
                });
                // Hides the film content so this card shows only the button. The film branch below
                // does the reverse, which matters because cards are recycled between the two
                // roles.
                vh.getFilmLL().setVisibility(View.GONE);
            } else {
                vh.getAllFilmsBT().setVisibility(View.GONE);
                vh.getFilmLL().setVisibility(View.VISIBLE);
                Film film = filmList.get(position);
                vh.getNameTv().setText(film.getFilmName());
                vh.getScoreRB().setVisibility(View.GONE);
                vh.getScoreTv().setText(film.getGrade() + "分");
                bitmapUtils.display(vh.getIconIv(), film.getPosterUrl(), config);
                vh.getView().setId(position);
                vh.getView().setTag(filmList.get(position));
                if (position == 0) {
                    vh.dividerView.setVisibility(View.VISIBLE);
                } else {
                    if (vh.dividerView.getVisibility() != View.GONE) {
                        vh.dividerView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    @Override
    public HotFilmsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent without attaching, so the parent's layout params apply. Each
        // card gets the shared click listener once, at creation.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_home_film_item, viewGroup, false);
        v.setOnClickListener(clickListener);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Can be set at any time, because clickListener reads the field on each click.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * Looks up every child view once when the card is created; the getters hand them to
     * onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final ImageView iconIv;
        private final TextView nameTv;
        private final StarBar scoreRB;
        private final TextView scoreTv;
        private final View dividerView;
        private final View filmLL;
        private final Button allFilmsBT;

        public ViewHolder(View v) {
            super(v);
            view = v;
            iconIv = (ImageView) v.findViewById(R.id.iv_home_film_preview);
            nameTv = (TextView) v.findViewById(R.id.tv_home_film_title);
            scoreRB = (StarBar) v.findViewById(R.id.scoreRB);
            scoreTv = (TextView) v.findViewById(R.id.tv_home_film_score);
            dividerView = v.findViewById(R.id.view_first_divider);
            filmLL = v.findViewById(R.id.filmLL);
            allFilmsBT = (Button) v.findViewById(R.id.allFilmsBT);

        }

        public ImageView getIconIv() {
            return iconIv;
        }

        public TextView getNameTv() {
            return nameTv;
        }

        public TextView getScoreTv() {
            return scoreTv;
        }

        public View getDividerView() {
            return dividerView;
        }

        public View getView() {
            return view;
        }

        public StarBar getScoreRB() {
            return scoreRB;
        }

        public View getFilmLL() {
            return filmLL;
        }

        public Button getAllFilmsBT() {
            return allFilmsBT;
        }
    }
}
