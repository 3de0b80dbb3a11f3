/*
 * Opens film details from the home hot-film list. The tapped row's tag carries a Film, and its id
 * is sent to MovieDetailActivity2 under "filmId".
 */
package com.welrolio.groupurchasing.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.MovieDetailActivity2;
import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class HomeFilmItemClickListener implements OnItemClickListener {
	private HomeListFragment fragment;

	HomeFilmItemClickListener(HomeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview,
			View view, int i, long l) {
		Object item = view.getTag();
		// A row whose tag is missing or is not a Film is ignored and logs no event; the instanceof
		// check alone already rejects null.
		if (item != null && (item instanceof Film)) {
			Film film = (Film) item;
			RecordUtils.onEvent(this.fragment.getActivity(),
					R.string.home_nav_movies_list_item);
			Intent intent = new Intent(this.fragment.getActivity(),
					MovieDetailActivity2.class);
			intent.putExtra("filmId", film.getFilmId());
			this.fragment.getActivity().startActivity(intent);
		}
	}
}
