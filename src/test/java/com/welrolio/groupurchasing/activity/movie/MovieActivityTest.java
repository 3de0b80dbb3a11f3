/*
 * Exercises MovieActivity with answers given for the hot-film, cinema, banner and selector paths.
 * The first test fills the film strip and the cinema list, then taps a film, a cinema and the two
 * list buttons. It reads each started intent through nextOf, which skips intents for other
 * screens. The second test opens the area filter popup after an error banner answer and checks
 * that closing it leaves the film strip visible.
 */
package com.welrolio.groupurchasing.activity.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.ScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The movie channel: the hot films and the cinemas from the stand-in, and the ways to a film's
 * cinemas, a cinema's detail and the lists of hot and coming films.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest extends ScreenTest {

    @Test
    public void showsTheHotFilmsAndCinemasAndOpensTheHotAndComingLists() throws Exception {
        // Builds the six film objects f1 to f6, with a comma before every one but the first. For
        // example, i = 2 appends a comma and then the object with filmId f2 and filmName ending in
        // 2.
        StringBuilder six = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            six.append(i > 1 ? "," : "").append("{\"filmId\":\"f").append(i).append("\",\"filmName\":\"影片").append(i).append("\",\"grade\":\"8\"}");
        }
        answer("ApiIndex/filmHot", "{\"ret\":10000,\"msg\":\"ok\",\"result\":[" + six + "]}");
        // Two cinemas are answered, c9 then c10, and the cinema checks below count on that order.
        answer("ApiIndex/v1cinemasBy", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"count\":2,\"offset\":0,\"items\":["
                + "{\"cinemaId\":\"c9\",\"cinemaName\":\"光明影城\",\"buyType\":\"2\"},{\"cinemaId\":\"c10\",\"cinemaName\":\"星河影城\",\"buyType\":\"1\"}]}}");
        MovieActivity activity = Robolectric.buildActivity(MovieActivity.class).setup().get();
        await(4);

        // six hot films show the strip: the first films and a button for all of them
        assertEquals(View.VISIBLE, activity.findViewById(R.id.containerLL).getVisibility());
        RecyclerView films = (RecyclerView) activity.findViewById(R.id.rv_film);
        ListView cinemas = ((PullToRefreshListView) activity.findViewById(R.id.ptr_sv_cinema_list)).getRefreshableView();
        layOut(activity);
        // getChildAt counts only rows on screen, so the first visible position is subtracted.
        // Adding the header count and 1 aims at the second cinema; for example, with two headers
        // and first visible 0 it is child 3.
        assertShown(films.getChildAt(1), activity.findViewById(R.id.hot_movie_ll), activity.findViewById(R.id.coming_soon_ll),
                cinemas.getChildAt(cinemas.getHeaderViewsCount() + 1 - cinemas.getFirstVisiblePosition()));
        RecyclerView.Adapter adapter = films.getAdapter();
        // The holder is created and bound by hand at position 1 instead of being taken from the
        // laid-out children, so the click lands on the second film, f2, whatever is on screen.
        RecyclerView.ViewHolder second = adapter.createViewHolder(films, adapter.getItemViewType(1));
        adapter.bindViewHolder(second, 1);
        second.itemView.performClick();
        Intent cinemasOfFilm = nextOf(activity, CinemaListActivity.class);
        assertEquals("f2", cinemasOfFilm.getStringExtra("filmId"));

        // the cinemas near by; one opens its detail
        assertEquals(2, cinemas.getAdapter().getCount() - cinemas.getHeaderViewsCount() - cinemas.getFooterViewsCount());
        // performItemClick takes a list position that counts headers, so headers + 1 is the second
        // cinema, c10.
        cinemas.performItemClick(null, cinemas.getHeaderViewsCount() + 1, 0);
        Intent cinema = nextOf(activity, CinemaDetailActivity.class);
        assertEquals("c10", cinema.getStringExtra("cinemaId"));

        activity.findViewById(R.id.hot_movie_ll).performClick();
        Intent hot = nextOf(activity, MovieListActivity.class);
        assertEquals("0", hot.getStringExtra("type"));
        activity.findViewById(R.id.coming_soon_ll).performClick();
        Intent coming = nextOf(activity, MovieListActivity.class);
        assertEquals("1", coming.getStringExtra("type"));
    }

    @Test
    public void theAreaFilterClosesWhenNoBannerCame() throws Exception {
        // This banner answer has a different ret than the 10000 used for the other answers, and it
        // has no result field.
        answer("Advert/advertBanner", "{\"ret\":20001,\"msg\":\"无广告\"}");
        // The selector answer gives the area popup one district with one area.
        answerCached("Selector/getMovieIndexSelectors", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"district\":[{\"id\":\"d2\","
                + "\"name\":\"朝阳区\",\"num\":\"1\",\"area\":[{\"id\":\"z1\",\"name\":\"三里屯\",\"num\":\"1\"}]}],\"brand\":[],\"line\":[]}}");
        MovieActivity activity = Robolectric.buildActivity(MovieActivity.class).setup().get();
        await(4);
        activity.findViewById(R.id.rl_cinema_filter_left).performClick();
        PopupWindow areas = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(areas.isShowing());
        areas.dismiss();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_film).getVisibility());
    }

    /**
     * Takes started intents off the queue until one names the given screen. Each skipped intent is
     * gone for later calls. If no match is queued, next becomes null and the loop throws
     * NullPointerException.
     */
    private static Intent nextOf(MovieActivity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (!screen.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }
}
