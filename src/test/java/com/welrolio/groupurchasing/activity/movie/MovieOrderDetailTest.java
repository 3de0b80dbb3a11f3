/*
 * Opens MovieOrderDetail for trade number T100 with uid 7 in the session and checks what it shows
 * from the order answer. The first test passes buyStatus 0 and checks the ticket code, status,
 * film, cinema, seats, ticket count, button label and the hidden refund block. The second omits
 * buyStatus, taps the pay button and reads the order handed to SubmitMovieOrderActivity.
 */
package com.welrolio.groupurchasing.activity.movie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.welrolio.groupurchasing.activity.SubmitMovieOrderActivity;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.movie.MoiveOrderPay;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A movie order's detail: film, cinema, showing, seats and the ticket code from the server; an
 * unpaid one goes on to its payment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MovieOrderDetailTest extends ScreenTest {

    @Test
    public void aPaidOrderShowsItsSeatsAndTicketCode() throws Exception {
        // The uid is set before the activity is built, because the first request sent is checked
        // for it.
        Session.get(RuntimeEnvironment.getApplication()).setUid("7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieOrderDetail.class)
                .putExtra("trade_no", "T100").putExtra("buyStatus", 0);
        MovieOrderDetail activity = Robolectric.buildActivity(MovieOrderDetail.class, intent).setup().get();
        TextView code = (TextView) activity.findViewById(R.id.tv_movie_order_detail_status);
        // Waiting on the ticket code text ensures the answer has been applied before any field is
        // read.
        waitFor(() -> code.getText().length() > 0);
        // sentParams(0) is the first request sent, and it must carry the trade number from the
        // intent and the uid from the session.
        JSONObject sent = sentParams(0);
        assertEquals("T100", sent.getString("trade_no"));
        assertEquals("7", sent.getString("uid"));

        assertEquals("1234 5678", code.getText().toString());
        assertEquals("出票成功", ((TextView) activity.findViewById(R.id.tv_movie_order_detail_result)).getText().toString());
        assertEquals("星际远航", ((TextView) activity.findViewById(R.id.filmNameBuyTextView)).getText().toString());
        assertEquals("光明影城", ((TextView) activity.findViewById(R.id.cinemaNameBuyTextView)).getText().toString());
        // Both seats share one string separated by three spaces, and the count in brackets matches
        // those two seats.
        assertEquals("普通区1排4座   1排5座", ((TextView) activity.findViewById(R.id.seatBuyTextView)).getText().toString());
        assertEquals("（2张）", ((TextView) activity.findViewById(R.id.ticketNumInfoTV)).getText().toString());
        assertEquals("再次购买", ((TextView) activity.findViewById(R.id.payMovieOrderButton)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.refundinfoLL).getVisibility());
    }

    @Test
    public void anUnpaidOrderFromTheUnpaidListGoesToItsPayment() throws Exception {
        Session.get(RuntimeEnvironment.getApplication()).setUid("7");
        // Unlike the paid case, no buyStatus extra is given here, and the button is expected to
        // lead to payment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieOrderDetail.class).putExtra("trade_no", "T100");
        MovieOrderDetail activity = Robolectric.buildActivity(MovieOrderDetail.class, intent).setup().get();
        TextView film = (TextView) activity.findViewById(R.id.filmNameBuyTextView);
        waitFor(() -> film.getText().length() > 0);
        layOut(activity);
        assertShown(film, activity.findViewById(R.id.payMovieOrderButton));
        activity.findViewById(R.id.payMovieOrderButton).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitMovieOrderActivity.class.getName(), pay.getComponent().getClassName());
        // The order goes over as a serializable MoiveOrderPay under check_buy_extra, keeping the
        // trade number and both seats.
        MoiveOrderPay order = (MoiveOrderPay) pay.getSerializableExtra("check_buy_extra");
        assertEquals("T100", order.getTrade_no());
        assertEquals(2, order.getSelectedSeats().size());
    }
}
