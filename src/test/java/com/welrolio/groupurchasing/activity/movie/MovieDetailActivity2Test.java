package com.welrolio.groupurchasing.activity.movie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melnodex.utils.DesUtils;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.movie.FilmComment;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import api.ApiServer;

/**
 * A film's detail and its comments from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MovieDetailActivity2Test {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        File data = tmp.newFolder("api");
        FileUtils.copyDirectory(new File(getClass().getResource("/api").toURI()), data);
        server = ApiServer.start(data).useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theFilmsDetailAndCommentsAreShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity2.class).putExtra("filmId", "f1");
        MovieDetailActivity2 activity = Robolectric.buildActivity(MovieDetailActivity2.class, intent).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.refreshLV);
        long end = System.currentTimeMillis() + 10000;
        while ((server.requests().size() < 3 || comments(list).getCount() < 2) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("星际远航", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("128分钟", ((TextView) activity.findViewById(R.id.tv_duration)).getText().toString());
        assertEquals("8分", ((TextView) activity.findViewById(R.id.fileScoreTextView)).getText().toString());
        assertEquals("李远", ((TextView) activity.findViewById(R.id.set_movie_director)).getText().toString());

        // the detail header is the adapter's first row, the two comments follow
        assertEquals(3, comments(list).getCount());
        assertEquals("画面很震撼", ((FilmComment) comments(list).getItem(1)).getComment());
        assertEquals("节奏稍慢", ((FilmComment) comments(list).getItem(2)).getComment());
        for (ApiServer.Request request : server.requests()) {
            if (request.url().endsWith("FilmList/getFilmComment")) {
                JSONObject sent = new JSONObject(DesUtils.decrypt(request.bodyText())).getJSONObject("params");
                assertEquals("f1", sent.getString("filmId"));
            }
        }
    }

    private static ListAdapter comments(PullToRefreshListView list) {
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
