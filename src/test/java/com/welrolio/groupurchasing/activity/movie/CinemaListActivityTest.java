/*
 * Drives CinemaListActivity under Robolectric for film f1 and checks which cinemas its list shows
 * and what the last FilmCinema/getCinemaByFilm request carried. Each test builds the screen and
 * waits until the unwrapped adapter holds the expected count and enough requests have been
 * recorded. It then taps a filter row inside the list, picks from the popup that opens, and waits
 * for at least one more request. The first test rewrites the canned answer file before picking an
 * area, so the reloaded list can be told apart from the first by its count.
 */
package com.welrolio.groupurchasing.activity.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.welrolio.groupurchasing.entity.movie.Cinema;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The cinemas showing a film, and the same list for one area picked in the district filter, for
 * one kind of cinema and for one brand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CinemaListActivityTest extends ScreenTest {

    /**
     * The list wraps the cinema adapter in a HeaderViewListAdapter for its header rows, and
     * unwrapping it makes getCount and getItem index cinemas only, so item 0 is the first cinema
     * and not a header. The cast throws ClassCastException if the list's adapter is not wrapped.
     */
    private static ListAdapter cinemas(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Polls until the cinema count matches exactly and at least the given number of requests has
     * been recorded. Requiring both keeps lastCinemaRequest from being read while a count left
     * from an earlier load still matches.
     */
    private void waitFor(ListView list, int count, int requests) throws Exception {
        waitFor(() -> cinemas(list).getCount() == count && appRequests(server).size() >= requests);
    }

    private JSONObject lastCinemaRequest() throws Exception {
        return lastSentTo("FilmCinema/getCinemaByFilm");
    }

    @Test
    public void cinemasAreListedAndFilteredByTheAreaPicked() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CinemaListActivity.class).putExtra("filmId", "f1");
        CinemaListActivity activity = Robolectric.buildActivity(CinemaListActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ptr_sv_cinema_list)).getRefreshableView();
        // Waits for the two cinemas of the first answer and at least four recorded requests.
        waitFor(list, 2, 4);
        assertEquals("光明影城", ((Cinema) cinemas(list).getItem(0)).getCinemaName());
        assertEquals("f1", lastCinemaRequest().getString("filmId"));
        assertEquals("", lastCinemaRequest().getString("zone_id"));

        layOut(activity);
        // The area filter row is found through the list, not the activity, so it sits among the
        // list's own rows.
        assertShown(list, list.findViewById(R.id.rl_cinema_filter_left));

        // the server now answers for the area
        File answer = new File(data, "api7.mobile.groupbuy.example/api.php/FilmCinema/getCinemaByFilm");
        // The regex removes the c10 cinema object together with the comma before it, and the count
        // goes from 2 to 1. The lazy .*? stops at the first } followed by ], so this holds only
        // while c10 is the last item and contains no nested object.
        String one = FileUtils.readFileToString(answer, "UTF-8").replaceAll(",\\{\"cinemaId\":\"c10\".*?\\}\\]", "]")
                .replace("\"count\":2", "\"count\":1");
        FileUtils.writeStringToFile(answer, one, "UTF-8");
        // Counting requests before the tap lets the wait below ask for one more than already seen
        // rather than a fixed total.
        int before = appRequests(server).size();

        list.findViewById(R.id.rl_cinema_filter_left).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ListView districts = (ListView) popup.getContentView().findViewById(R.id.list_level_first);
        // Position 1 in the first level is the second district, sent as d2. Position 1 in the
        // second level of the same popup is the area sent as z1.
        districts.performItemClick(null, 1, 1);
        ListView areas = (ListView) popup.getContentView().findViewById(R.id.list_level_second);
        areas.performItemClick(null, 1, 1);
        waitFor(list, 1, before + 1);

        JSONObject sent = lastCinemaRequest();
        assertEquals("d2", sent.getString("district_id"));
        assertEquals("z1", sent.getString("zone_id"));
        assertEquals("0", sent.getString("subway"));
        assertEquals(1, cinemas(list).getCount());
        assertEquals("光明影城", ((Cinema) cinemas(list).getItem(0)).getCinemaName());
        // After the pick, the left filter's label shows the chosen area's name.
        assertEquals("三里屯", textOf(list, R.id.cinema_filter_left));
    }

    @Test
    public void theKindAndBrandPickedGoToTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CinemaListActivity.class).putExtra("filmId", "f1");
        CinemaListActivity activity = Robolectric.buildActivity(CinemaListActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ptr_sv_cinema_list)).getRefreshableView();
        waitFor(list, 2, 4);

        layOut(activity);
        assertShown(list.findViewById(R.id.rl_cinema_filter_right), list.findViewById(R.id.rl_cinema_filter_mid));
        int before = appRequests(server).size();
        list.findViewById(R.id.rl_cinema_filter_right).performClick();
        ListView kinds = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_sort);
        // The kind popup has three rows. Position 2 is the last one, and the request after it must
        // carry cinemaType 1 and restart from offset 0.
        assertEquals(3, kinds.getAdapter().getCount());
        kinds.performItemClick(null, 2, 2);
        // The answer file is untouched in this test, so the count stays at two. Only the request
        // count shows that the list reloaded.
        waitFor(list, 2, before + 1);
        assertEquals("1", lastCinemaRequest().getString("cinemaType"));
        assertEquals("0", lastCinemaRequest().getString("offset"));
        assertEquals("支持团购", textOf(list, R.id.cinema_filter_right));

        before = appRequests(server).size();
        list.findViewById(R.id.rl_cinema_filter_mid).performClick();
        ListView brands = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list_level_second);
        // The brand list is the second level of the middle popup, and its first row is b1. The
        // cinemaType check that follows shows that the kind picked earlier is kept in the next
        // request.
        brands.performItemClick(null, 0, 0);
        waitFor(list, 2, before + 1);
        JSONObject sent = lastCinemaRequest();
        assertEquals("b1", sent.getString("brandType"));
        assertEquals("1", sent.getString("cinemaType"));
        assertEquals("光明", textOf(list, R.id.cinema_filter_mid));
    }
}
