package com.welrolio.groupurchasing.activity.movie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

/**
 * After a movie order is paid: the order, then the ticket code once the server says the ticket
 * is out, and the way to the ticket's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyResultActivityTest extends ScreenTest {

    @Test
    public void showsTheTicketCodeOnceTheTicketIsOut() throws Exception {
        Session.get(context).setUid("7");
        answer("FilmCinema/getTicketCode", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"confirm_status\":1,\"code\":\"88889999\","
                + "\"ticketCodeTitle\":\"取票码\"}}");
        Intent intent = new Intent(context, BuyResultActivity.class).putExtra("trade_no", "T100");
        BuyResultActivity activity = Robolectric.buildActivity(BuyResultActivity.class, intent).setup().get();
        await(2);
        JSONObject status = null;
        for (int i = 0; i < server.requests().size(); i++) {
            if (server.requests().get(i).url().endsWith("FilmCinema/getTicketCode")) {
                status = sentParams(i);
            }
        }
        assertEquals("T100", status.getString("orderId"));
        assertEquals("7", status.getString("uid"));

        assertEquals("星际远航", ((TextView) activity.findViewById(R.id.tv_movie_name)).getText().toString());
        assertEquals("光明影城", ((TextView) activity.findViewById(R.id.tv_ticket_cinema_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_out_ticket_success).getVisibility());
        assertEquals("88889999", ((TextView) activity.findViewById(R.id.tv_get_ticket_code)).getText().toString());
        assertEquals("取票码", ((TextView) activity.findViewById(R.id.tv_ticket_code_msg)).getText().toString());

        activity.findViewById(R.id.btn_buy_result_bottom_left).performClick();
        Intent ticket = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketDetailMovieActivity.class.getName(), ticket.getComponent().getClassName());
        assertEquals("T100", ((OrderDetail) ticket.getSerializableExtra("orderDetail")).getTrade_no());
    }
}
