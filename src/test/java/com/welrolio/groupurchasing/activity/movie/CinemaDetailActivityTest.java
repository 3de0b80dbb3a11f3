/*
 * Robolectric tests for CinemaDetailActivity opened by cinema id, built on ScreenTest. With
 * BUYTYPE 2 the test awaits four requests, checks the cinema's name and address, and expects two
 * showings listed. Clicking the second showing's seat button must open ChooseSeatActivity with
 * that schedule and the cinema in its params map. With BUYTYPE 1 the schedule comes from one
 * Film/getHallInfoByFilmId reply holding per-day lists. Switching the day tab must swap the
 * showings and the day's hint on the spot.
 */
package com.welrolio.groupurchasing.activity.movie;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.welrolio.groupurchasing.entity.movie.Cinema;
import com.welrolio.groupurchasing.entity.movie.Schedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * A cinema opened by its id, as the cinema lists and tickets open it: the cinema from the
 * stand-in, then its films and the first film's showings, one of which opens the seat map.
 */
@RunWith(RobolectricTestRunner.class)
public class CinemaDetailActivityTest extends ScreenTest {

    @Test
    @SuppressWarnings("unchecked")
    public void theCinemasShowingsLeadToTheSeatMap() throws Exception {
        // cinemaId c9 is what the first request must send; BUYTYPE 2 selects the flow with the
        // seat button.
        Intent intent = new Intent(context, CinemaDetailActivity.class).putExtra("cinemaId", "c9")
                .putExtra("FROM_WHERE", "MOVIE_BUY_TIKET").putExtra("BUYTYPE", "2").putExtra("topType", "1");
        CinemaDetailActivity activity = Robolectric.buildActivity(CinemaDetailActivity.class, intent).setup().get();
        // Four requests in all; the first one carries cinemaId c9.
        await(4);
        assertEquals("c9", sentParams(0).getString("cinemaId"));
        assertEquals("光明影城", ((TextView) activity.findViewById(R.id.tv_cinema_name)).getText().toString());
        assertEquals("三里屯路1号", ((TextView) activity.findViewById(R.id.tv_cinema_address)).getText().toString());

        ListView showings = (ListView) activity.findViewById(R.id.scroll_list_view_schedule);
        ListAdapter adapter = showings.getAdapter();
        assertEquals(View.VISIBLE, showings.getVisibility());
        // Two showings for the first film.
        assertEquals(2, adapter.getCount());
        // the second showing's row as the screen lays it out, with its seat button shown
        layOut(activity);
        // The second laid-out child is taken as the second showing's row.
        View row = showings.getChildAt(1);
        assertShown(row.findViewById(R.id.btn_choose_seat));
        assertEquals("5号厅", ((TextView) row.findViewById(R.id.tv_hallName)).getText().toString());
        row.findViewById(R.id.btn_choose_seat).performClick();
        // started finds the intent that opened ChooseSeatActivity among those the activity
        // started.
        Intent seats = started(activity, ChooseSeatActivity.class);
        HashMap<String, Object> params = (HashMap<String, Object>) seats.getSerializableExtra("params");
        // The schedule handed on is the clicked showing, seq-2140, together with cinema c9.
        assertEquals("seq-2140", ((Schedule) params.get("schedule")).getSeq());
        assertEquals("c9", ((Cinema) params.get("cinema")).getCinemaId());
    }

    @Test
    public void aCinemaWithoutOnlineSeatsKeepsItsScheduleAcrossDays() throws Exception {
        // buy type 1, as the cinema list hands it on: the schedule of all films at once
        answer("Film/getHallInfoByFilmId", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"movies\":[{\"filmId\":\"f1\","
                + "\"filmName\":\"星际远航\",\"grade\":\"8.5\",\"duration\":\"128\",\"today\":\"2026-12-18\",\"plist\":["
                + "{\"days\":0,\"text\":\"\",\"schedule\":[{\"startTime\":\"19:30\",\"hall\":{\"hallName\":\"3号厅\"}}]},"
                + "{\"days\":1,\"text\":\"次日场次以影院为准\",\"schedule\":[{\"startTime\":\"10:15\",\"hall\":{\"hallName\":\"1号厅\"}},"
                + "{\"startTime\":\"13:00\",\"hall\":{\"hallName\":\"2号厅\"}}]}]}]}}");
        Intent intent = new Intent(context, CinemaDetailActivity.class).putExtra("cinemaId", "c9")
                .putExtra("FROM_WHERE", "MOVIE_BUY_TIKET").putExtra("BUYTYPE", "1").putExtra("topType", "1");
        CinemaDetailActivity activity = Robolectric.buildActivity(CinemaDetailActivity.class, intent).setup().get();
        ListView showings = (ListView) activity.findViewById(R.id.scroll_list_view_schedule);
        // Waits until day 0's single showing is listed.
        waitFor(() -> showings.getAdapter() != null && showings.getAdapter().getCount() == 1);
        // With BUYTYPE 1 the request sends filmId 0 for the schedule of all films at once.
        assertEquals("0", lastSentTo("Film/getHallInfoByFilmId").getString("filmId"));
        assertEquals("19:30", ((Schedule) showings.getAdapter().getItem(0)).getStartTime());

        // the second day's tab
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.schedule_scroll_tabs)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        // Checked right after the click without awaiting a request, so the second day is served
        // from the reply already loaded.
        assertEquals(2, showings.getAdapter().getCount());
        assertEquals("10:15", ((Schedule) showings.getAdapter().getItem(0)).getStartTime());
        assertEquals("次日场次以影院为准", ((TextView) activity.findViewById(R.id.hint_tv)).getText().toString());
    }
}
