/*
 * Robolectric tests for CinemaDetailActivity_7_50, opened with a cinema object and a film id. The
 * test waits until the schedule list holds two schedules and checks the second one's start time
 * and the film name. It then lays the screen out and clicks the second row's seat button. It scans
 * the application's started intents for ChooseSeatActivity and checks that its params carry that
 * schedule, the cinema and the film.
 */
package com.welrolio.groupurchasing.activity.movie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.welrolio.groupurchasing.entity.movie.Cinema;
import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.entity.movie.Schedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/**
 * A cinema's films and one film's schedules from the stand-in server; a schedule leads to its
 * seat map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CinemaDetailActivity_7_50Test extends ScreenTest {

    @Test
    @SuppressWarnings("unchecked")
    public void theFilmsSchedulesAreListedAndOneOpensTheSeatMap() throws Exception {
        // buyType 2 on the cinema is the value under which the test expects rows with a seat
        // button.
        Cinema cinema = new Gson().fromJson("{\"cinemaId\":\"c9\",\"cinemaName\":\"光明影城\",\"buyType\":\"2\"}", Cinema.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CinemaDetailActivity_7_50.class)
                .putExtra("cinema", cinema).putExtra("filmId", "f1");
        CinemaDetailActivity_7_50 activity = Robolectric.buildActivity(CinemaDetailActivity_7_50.class, intent).setup().get();
        ListView schedules = (ListView) activity.findViewById(R.id.scroll_list_view_schedule);
        // Waits until at least two schedules are listed, then checks that there are exactly two.
        waitFor(() -> schedules.getAdapter() != null && schedules.getAdapter().getCount() >= 2);
        ListAdapter adapter = schedules.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("21:40", ((Schedule) adapter.getItem(1)).getStartTime());
        assertEquals("星际远航", ((TextView) activity.findViewById(R.id.tv_film_name)).getText().toString());

        layOut(activity);
        // After layout, child 1 is taken as the second schedule's row, the one starting at 21:40.
        View row = schedules.getChildAt(1);
        assertShown(row.findViewById(R.id.btn_choose_seat));
        assertEquals("5号厅", ((TextView) row.findViewById(R.id.tv_hallName)).getText().toString());
        row.findViewById(R.id.btn_choose_seat).performClick();
        // The intent is read from the application's shadow, skipping other started intents until
        // the first ChooseSeatActivity one, or null when none is left.
        Intent seats = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (seats != null && !ChooseSeatActivity.class.getName().equals(seats.getComponent().getClassName())) {
            seats = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        HashMap<String, Object> params = (HashMap<String, Object>) seats.getSerializableExtra("params");
        assertEquals("seq-2140", ((Schedule) params.get("schedule")).getSeq());
        assertEquals("c9", ((Cinema) params.get("cinema")).getCinemaId());
        // The film in params is the one named by the filmId extra, f1.
        assertEquals("f1", ((Film) params.get("selectedFilm")).getFilmId());
    }
}
