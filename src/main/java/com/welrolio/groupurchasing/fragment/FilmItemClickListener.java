/*
 * Item-click handler for film rows in GroupbuyFragment2. It reads the Film from the tapped view's
 * tag, records a click event chosen by page, and opens MovieDetailActivity2 for that film.
 */
package com.welrolio.groupurchasing.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.MovieDetailActivity2;
import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class FilmItemClickListener implements AdapterView.OnItemClickListener
{
    
    FilmItemClickListener(final GroupbuyFragment2 fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // The film comes from the row view's tag rather than from the adapter, and rows whose tag
        // is not a Film are ignored.
        final Object object = view.getTag();
        if (object != null && object instanceof Film)
        {
            final Film film = (Film) object;
            // When isListPage is set, the list-page event string resource is recorded; otherwise
            // the home-page one is.
            if (this.fragment.isListPage)
            {
                RecordUtils.onEvent(this.fragment.getActivity(), R.string.list_cell_film_click);
            }
            else
            {
                RecordUtils.onEvent(this.fragment.getActivity(), R.string.home_cell_film_click);
            }
            Intent intent = new Intent(this.fragment.getActivity(), MovieDetailActivity2.class);
            // The detail screen gets only the film id, under the key filmId.
            intent.putExtra("filmId", film.getFilmId());
            this.fragment.getActivity().startActivity(intent);
        }
    }
    
    private GroupbuyFragment2 fragment;
}
