/*
 * Robolectric tests for BuyResultActivity, opened with a trade number after a movie order is paid.
 * Built on ScreenTest, they answer FilmCinema/getTicketCode to choose the outcome. They then find
 * the wanted request among all the app's requests by URL suffix and read what it sent. With
 * confirm_status 1 the test expects the success block, the ticket code and a bottom-left button
 * that opens TicketDetailMovieActivity with the order. With confirm_status 2 it expects the
 * failure block and a seat list request for the same showing. Confirming with no seat chosen must
 * then only toast and send nothing.
 */
package com.welrolio.groupurchasing.activity.movie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.welrolio.groupurchasing.activity.TicketDetailMovieActivity;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.movie.OrderDetail;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * After a movie order is paid: the order, then the ticket code once the server says the ticket
 * is out, and the way to the ticket's detail; a ticket that failed offers the showing's seats again.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyResultActivityTest extends ScreenTest {

    @Test
    public void showsTheTicketCodeOnceTheTicketIsOut() throws Exception {
        // The ticket code request sends this uid, which the test checks.
        Session.get(context).setUid("7");
        // confirm_status 1 with a code and its title is the reply expected to show the success
        // block.
        answer("FilmCinema/getTicketCode", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"confirm_status\":1,\"code\":\"88889999\","
                + "\"ticketCodeTitle\":\"取票码\"}}");
        Intent intent = new Intent(context, BuyResultActivity.class).putExtra("trade_no", "T100");
        BuyResultActivity activity = Robolectric.buildActivity(BuyResultActivity.class, intent).setup().get();
        // The ticket code request is not read by index: the loop scans every app request and keeps
        // the last one whose URL ends with the path.
        await(2);
        JSONObject status = null;
        for (int i = 0; i < appRequests(server).size(); i++) {
            if (appRequests(server).get(i).url().endsWith("FilmCinema/getTicketCode")) {
                status = sentParams(i);
            }
        }
        assertEquals("T100", status.getString("orderId"));
        assertEquals("7", status.getString("uid"));

        // The film and cinema names are not in the ticket code reply set here, so they come from
        // another reply the screen loads.
        assertEquals("星际远航", ((TextView) activity.findViewById(R.id.tv_movie_name)).getText().toString());
        assertEquals("光明影城", ((TextView) activity.findViewById(R.id.tv_ticket_cinema_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_out_ticket_success).getVisibility());
        assertEquals("88889999", ((TextView) activity.findViewById(R.id.tv_get_ticket_code)).getText().toString());
        assertEquals("取票码", ((TextView) activity.findViewById(R.id.tv_ticket_code_msg)).getText().toString());

        // Lay the screen out before assertShown, so the views have real sizes and positions.
        layOut(activity);
        assertShown(activity.findViewById(R.id.tv_get_ticket_code), activity.findViewById(R.id.btn_buy_result_bottom_left));
        activity.findViewById(R.id.btn_buy_result_bottom_left).performClick();
        Intent ticket = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketDetailMovieActivity.class.getName(), ticket.getComponent().getClassName());
        // The ticket screen gets the whole order as a Serializable OrderDetail under orderDetail,
        // whose trade number must still be T100.
        assertEquals("T100", ((OrderDetail) ticket.getSerializableExtra("orderDetail")).getTrade_no());
    }

    @Test
    public void aFailedTicketOffersTheSameShowingsSeatsAndRefusesAnEmptyChoice() throws Exception {
        Session session = Session.get(context);
        session.setUid("7");
        // A token is set as well here; the failure path also loads the showing's seats.
        session.setToken("tok-7");
        // confirm_status 2 with nextstep 0 is the reply expected to show the failure block and
        // load the same showing's seat map, four requests in all.
        answer("FilmCinema/getTicketCode", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"confirm_status\":2,\"nextstep\":0}}");
        Intent intent = new Intent(context, BuyResultActivity.class).putExtra("trade_no", "T100");
        BuyResultActivity activity = Robolectric.buildActivity(BuyResultActivity.class, intent).setup().get();
        await(4);
        JSONObject seats = null;
        for (int i = 0; i < appRequests(server).size(); i++) {
            if (appRequests(server).get(i).url().endsWith("Movie/Film/seatList")) {
                seats = sentParams(i);
            }
        }
        // hallId, cinemaId and date in the seat list request must match the paid order's showing.
        assertEquals("h3", seats.getString("hallId"));
        assertEquals("c9", seats.getString("cinemaId"));
        assertEquals("2026-12-18", seats.getString("date"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_out_ticket_fail).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_fail_shoose_seat).getVisibility());
        assertEquals("温馨提示：该场次还可继续购票，建议您换个座位重新试试",
                ((TextView) activity.findViewById(R.id.tv_buy_agein_tip)).getText().toString());

        // The request count is saved, so the test can show that an empty confirm adds none.
        int before = appRequests(server).size();
        // In the failure layout the same bottom-left button becomes the seat confirm button.
        Button confirm = (Button) activity.findViewById(R.id.btn_buy_result_bottom_left);
        layOut(activity);
        assertShown(activity.findViewById(R.id.seat_map_view), confirm);
        assertEquals("确认订座", confirm.getText().toString());
        confirm.performClick();
        assertEquals("您还没有选择座位！", ShadowToast.getTextOfLatestToast());
        // No request was sent: the empty choice is refused on the device with only a toast.
        assertEquals(before, appRequests(server).size());
    }
}
