/*
 * Checks that a movie ticket's detail screen fills its seats and cinema address straight from the
 * CodeItem it is given, then takes the ticket code and the film from the order detail it requests.
 * The ticket is the first entry of the codes list used by the ticket list test, so both tests read
 * the same data. The film link is checked only after the order detail has arrived and the screen
 * has been laid out.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.MovieDetailActivity2;
import com.welrolio.groupurchasing.entity.CodeItem;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A movie ticket from the ticket list: its seats and cinema at once, then the ticket code and
 * the film from the order the server holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketDetailMovieActivityTest {

    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheTicketCodeOfTheOrder() throws Exception {
        OrdersServer.login(context);
        // Builds the CodeItem with Gson from the first object of the codelist in
        // TicketListActivityTest.CODES, so the screen gets trade T100 with its cinema and two
        // seats.
        CodeItem ticket = new Gson().fromJson(new JSONObject(TicketListActivityTest.CODES).getJSONObject("result")
                .getJSONArray("codelist").getJSONObject(0).toString(), CodeItem.class);
        Intent intent = new Intent(context, TicketDetailMovieActivity.class).putExtra(TicketDetailMovieActivity.EXTRA_CODE_ITEM, ticket);
        TicketDetailMovieActivity activity = Robolectric.buildActivity(TicketDetailMovieActivity.class, intent).setup().get();
        // Each seat is followed by one space, so the two seats give "1排4座 1排5座 " with a trailing
        // space.
        assertEquals("1排4座 1排5座 ", ((TextView) activity.findViewById(R.id.cinema_seat_tv)).getText().toString());
        assertEquals("人民路1号", ((TextView) activity.findViewById(R.id.tv_shop_address)).getText().toString());
        TextView code = (TextView) activity.findViewById(R.id.cinema_code_num_tv);

        // Waits for the one request the screen sends; the trade_no and source below are read from
        // that FilmList/orderDetail request.
        server.await(1);
        JSONObject sent = server.paramsOf("FilmList/orderDetail");
        assertEquals("T100", sent.getString("trade_no"));
        assertEquals("200", sent.getString("source"));
        // The list item's own code is 55556666, so the 12345678 shown here must come from the
        // order detail, not from the extra.
        assertEquals("12345678", code.getText().toString());

        // the film is known from the order now
        ScreenTest.layOut(activity);
        // Both the code and the film link must be shown once layOut has run.
        ScreenTest.assertShown(code, activity.findViewById(R.id.tv_go_film_detail));
        activity.findViewById(R.id.tv_go_film_detail).performClick();
        Intent film = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieDetailActivity2.class.getName(), film.getComponent().getClassName());
        // filmId "f1" is not in the list item either, so the film screen is reached only through
        // the loaded order.
        assertEquals("f1", film.getStringExtra("filmId"));
    }
}
