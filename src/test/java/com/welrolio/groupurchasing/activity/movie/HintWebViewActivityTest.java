/*
 * Checks that CinemaDetailActivity_7_50 shows the day's notice text from the
 * Film/getHallInfoByFilmId answer, and that tapping it starts HintWebViewActivity with the
 * notice's url. Robolectric records the started intent without launching it, so the test builds
 * the page from that intent itself. It then checks the loaded URL, the title, and that the back
 * button finishes the page.
 */
package com.welrolio.groupurchasing.activity.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.welrolio.groupurchasing.entity.movie.Cinema;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A cinema's notice for the day: shown above the schedules, and a tap opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HintWebViewActivityTest extends ScreenTest {

    @Test
    public void theDaysNoticeOpensItsPage() throws Exception {
        // The text and url of the single paiqi entry are the values later asserted on the hint
        // view and on the web view.
        answer("Film/getHallInfoByFilmId", "{\"ret\":10000,\"msg\":\"ok\",\"result\":{\"today\":\"2026-12-18\",\"paiqi\":[{\"days\":0,"
                + "\"text\":\"今日3号厅检修\",\"url\":\"http://www.groupbuy.example/notice/9\",\"schedule\":[{\"startDate\":\"2026-12-18\","
                + "\"startTime\":\"19:30\",\"seq\":\"seq-1930\",\"price\":\"35\",\"hall\":{\"hallId\":\"3\",\"hallName\":\"3号厅\"}}]}]}}");
        // Only cinemaId, cinemaName and buyType are set on the Gson-built Cinema, so every other
        // field keeps its Java default when the cinema is passed as an extra.
        Cinema cinema = new Gson().fromJson("{\"cinemaId\":\"c9\",\"cinemaName\":\"光明影城\",\"buyType\":\"2\"}", Cinema.class);
        Intent intent = new Intent(context, CinemaDetailActivity_7_50.class).putExtra("cinema", cinema).putExtra("filmId", "f1");
        CinemaDetailActivity_7_50 cinemaDetail = Robolectric.buildActivity(CinemaDetailActivity_7_50.class, intent).setup().get();
        await(2);
        TextView hint = (TextView) cinemaDetail.findViewById(R.id.hint_tv);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("今日3号厅检修", hint.getText().toString());

        hint.performClick();
        // Building the page from the intent the detail screen fired shows that the extras it
        // carries are enough for the page to load.
        Intent page = started(cinemaDetail, HintWebViewActivity.class);
        HintWebViewActivity activity = Robolectric.buildActivity(HintWebViewActivity.class, page).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.hint_web_view);
        // The url exists only in the schedule answer, so matching it here shows the value
        // travelled from the answer through the intent to the web view.
        assertEquals("http://www.groupbuy.example/notice/9", shadowOf(web).getLastLoadedUrl());
        assertEquals("影院提示", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        activity.findViewById(R.id.back_img).performClick();
        assertTrue(activity.isFinishing());
    }
}
