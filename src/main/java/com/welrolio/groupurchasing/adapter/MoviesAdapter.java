/*
 * Feeds a home-page strip with at most six films followed by one fixed entry that opens
 * MovieListActivity. Each film cell shows the name, the poster, a star rating at half the numeric
 * grade and the grade text. Every getView call inflates a fresh view and ignores convertView.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.utils.BitmapUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.MovieListActivity;
import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.List;

public class MoviesAdapter extends BaseAdapter{

	private Context context;
	private List<Film> filmList;
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig config;

	public MoviesAdapter(Context context, List<Film> filmList) {
		this.context = context;
		this.filmList = filmList;
		bitmapUtils = PictureUtils.getInstance(context);
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.movie_default_poster_mid));
		config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.movie_default_poster_mid));
	}

	public void setDatas(List<Film> filmList) {
		this.filmList = filmList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int size = filmList == null ? 0 : filmList.size();
		// Caps films at six and adds one slot for the all-films entry: 10 films give 7, 3 films
		// give 4, and a null list gives 1.
		return (size > 6 ? 6 : size) + 1;
	}

	@Override
	public Object getItem(int position) {
		// 最后一项是“全部影片”入口，没有对应的影片
		return position == getCount() - 1 ? null : filmList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (position == getCount() - 1) {// 最后一个
			view = View.inflate(context, R.layout.view_home_film_item_allmovies, null);
			// Records the click as an event before opening the full movie list.
			view.findViewById(R.id.allFilmsBT).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					RecordUtils.onEvent(context, R.string.td_home_allFilms);
					context.startActivity(new Intent(context, MovieListActivity.class));
				}
			});
		} else {
			view = View.inflate(context, R.layout.view_home_film_item, null);
			ImageView iconIv = (ImageView) view.findViewById(R.id.iv_home_film_preview);
			TextView nameTv = (TextView) view.findViewById(R.id.tv_home_film_title);
			RatingBar scoreRB = (RatingBar) view.findViewById(R.id.scoreRB);
			TextView scoreTv = (TextView) view.findViewById(R.id.tv_home_film_score);
			View dividerView = view.findViewById(R.id.view_first_divider);
			
			Film film = filmList.get(position);
			nameTv.setText(film.getFilmName());
			// A grade that does not parse leaves 0, so the stars are empty while the text still
			// shows the raw grade.
			float grade = 0f;
			try {
				grade = Float.parseFloat(film.getGrade());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// The rating bar gets half the grade, e.g. a grade of 8.6 gives 4.3 stars.
			scoreRB.setRating(grade / 2);
			scoreTv.setText(film.getGrade() + "分");
			bitmapUtils.display(iconIv, film.getPosterUrl(), config);
			
			// Only the first film cell shows the leading divider.
			if (position == 0) {
				dividerView.setVisibility(View.VISIBLE);
			} else {
				if (dividerView.getVisibility() != View.GONE) {
					dividerView.setVisibility(View.GONE);
				}
			}
		}
		return view;
	}

}
