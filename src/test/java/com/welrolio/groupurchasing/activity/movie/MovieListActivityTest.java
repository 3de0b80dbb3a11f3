/*
 * Drives MovieListActivity, whose pager holds a hot-film page and a coming-film page as the
 * fragment manager's first two fragments. The first test waits for the pager adapter and idles the
 * main looper so both pages have views. It then checks both list counts and what a tap on each
 * list's second row starts. The second test recreates the activity and waits until the restored
 * coming page lists its films again.
 */
package com.welrolio.groupurchasing.activity.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.fragment.movie.MovieListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Hot and coming films: both lists from the stand-in server, the hot list without films that
 * nobody shows, and where a film leads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MovieListActivityTest extends ScreenTest {

    /**
     * Reads the list from the fragment's own view, so it throws NullPointerException if called
     * before that fragment has created its view.
     */
    private static ListView list(Fragment page) {
        return ((PullToRefreshListView) page.getView().findViewById(R.id.lv_movie_list)).getRefreshableView();
    }

    private static ListAdapter films(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void hotAndComingFilmsAreListedAndOpenTheirNextScreen() throws Exception {
        MovieListActivity activity = Robolectric.buildActivity(MovieListActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null);
        assertNotNull(pager.getAdapter());
        // Idling the main looper runs the posted work, including fragment transactions, so
        // getFragments returns both pages with their views.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment hot = activity.getSupportFragmentManager().getFragments().get(0);
        Fragment coming = activity.getSupportFragmentManager().getFragments().get(1);

        // the film no cinema shows stays out of the hot list
        assertEquals(5, films(list(hot)).getCount());
        assertEquals("海港夜话", ((Film) films(list(hot)).getItem(1)).getFilmName());
        assertEquals(6, films(list(coming)).getCount());

        // the pages ask for the storage permission first
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        ListView hotList = list(hot);
        ListView comingList = list(coming);
        layOut(activity);
        assertShown(hotList.getChildAt(hotList.getHeaderViewsCount() + 1 - hotList.getFirstVisiblePosition()),
                comingList.getChildAt(comingList.getHeaderViewsCount() + 1 - comingList.getFirstVisiblePosition()));
        // headers + 1 is the second hot row. It must open the cinemas of f3, with HOT_MOVIE passed
        // under MOVIE_TYPE.
        hotList.performItemClick(null, hotList.getHeaderViewsCount() + 1, 0);
        Intent cinemas = shadowOf(activity).getNextStartedActivity();
        assertEquals(CinemaListActivity.class.getName(), cinemas.getComponent().getClassName());
        assertEquals("f3", cinemas.getStringExtra("filmId"));
        assertEquals(MovieListFragment.HOT_MOVIE, cinemas.getSerializableExtra(MovieListFragment.MOVIE_TYPE));

        // a coming film without schedules opens its detail
        comingList.performItemClick(null, comingList.getHeaderViewsCount() + 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieDetailActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals("f2", detail.getStringExtra("filmId"));
        // The coming film's media URL is carried on to the detail screen.
        assertEquals("http://media.example/f2.mp4", detail.getStringExtra("mediaUrl"));
    }

    @Test
    public void theComingPageStillListsComingFilmsAfterTheScreenIsRecreated() throws Exception {
        ActivityController<MovieListActivity> screen = Robolectric.buildActivity(MovieListActivity.class).setup();
        waitFor(() -> ((ViewPager) screen.get().findViewById(R.id.pager)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // pages. The wait checks the fragment count first, so get(1) cannot go out of range before
        // the restored coming page reloads.
        screen.recreate();
        MovieListActivity activity = screen.get();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() >= 2
                && films(list(activity.getSupportFragmentManager().getFragments().get(1))).getCount() > 0);
        Fragment coming = activity.getSupportFragmentManager().getFragments().get(1);
        assertEquals(6, films(list(coming)).getCount());
    }
}
