/*
 * Opens MovieDetailActivity2 for film f1 and checks the title, duration, score and director fields
 * and the comment rows of the pull-to-refresh list. It also checks that the buy button starts
 * CinemaListActivity with the same film id. After waiting for recorded requests and adapter rows,
 * it scans every recorded request to the comment path for its filmId.
 */
package com.welrolio.groupurchasing.activity.movie;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.welrolio.groupurchasing.entity.movie.FilmComment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import api.ApiServer;

/**
 * A film's detail and its comments from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MovieDetailActivity2Test extends ScreenTest {

    @Test
    public void theFilmsDetailAndCommentsAreShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity2.class).putExtra("filmId", "f1");
        MovieDetailActivity2 activity = Robolectric.buildActivity(MovieDetailActivity2.class, intent).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.refreshLV);
        // The fields are read only after at least three requests are recorded and the adapter has
        // at least two rows.
        waitFor(() -> appRequests(server).size() >= 3 && comments(list).getCount() >= 2);

        assertEquals("星际远航", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("128分钟", ((TextView) activity.findViewById(R.id.tv_duration)).getText().toString());
        assertEquals("8分", ((TextView) activity.findViewById(R.id.fileScoreTextView)).getText().toString());
        assertEquals("李远", ((TextView) activity.findViewById(R.id.set_movie_director)).getText().toString());
        // the way on to the film's cinemas
        layOut(activity);
        assertShown(activity.findViewById(R.id.btn_go_buy_ticket));

        // the detail header is the adapter's first row, the two comments follow
        assertEquals(3, comments(list).getCount());
        assertEquals("画面很震撼", ((FilmComment) comments(list).getItem(1)).getComment());
        assertEquals("节奏稍慢", ((FilmComment) comments(list).getItem(2)).getComment());
        // Every recorded request to the comment path must carry filmId f1, and requests to other
        // paths are skipped.
        for (ApiServer.Request request : appRequests(server)) {
            if (request.url().endsWith("FilmList/getFilmComment")) {
                JSONObject sent = params(request);
                assertEquals("f1", sent.getString("filmId"));
            }
        }

        // 选座购票 opens the film's cinemas
        activity.findViewById(R.id.btn_go_buy_ticket).performClick();
        Intent cinemas = started(activity, CinemaListActivity.class);
        assertEquals("f1", cinemas.getStringExtra("filmId"));
    }

    /**
     * Returns the wrapped adapter when the list has added a HeaderViewListAdapter, and the list's
     * own adapter otherwise, so getItem indexes the same way in both cases. Here index 0 is the
     * detail header row and the comments start at 1.
     */
    private static ListAdapter comments(PullToRefreshListView list) {
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
