/*
 * Builds the delivery screen with a trade number extra and checks that the delivery request
 * carries it and the session's uid. It then checks that the carrier, tracking number and two step
 * rows from the server's answer are shown, and that the refresh button sends the request a second
 * time.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The delivery of a paid order, as the stand-in tracks it. */
@RunWith(RobolectricTestRunner.class)
public class DeliverActivityTest {

    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheCarrierNumberAndSteps() throws Exception {
        OrdersServer.login(context);
        Intent intent = new Intent(context, DeliverActivity.class).putExtra("trade_no", "T300");
        DeliverActivity activity = Robolectric.buildActivity(DeliverActivity.class, intent).setup().get();
        server.await(1);
        assertEquals("T300", server.paramsOf("UserDelivery/delivery").getString("trade_no"));
        // No uid is put in the intent, so this 42 has to come from the session that
        // OrdersServer.login set up.
        assertEquals("42", server.paramsOf("UserDelivery/delivery").getString("uid"));

        assertEquals("顺丰速运", ((TextView) activity.findViewById(R.id.companyDeliverTV)).getText().toString());
        assertEquals("SF1234567890", ((TextView) activity.findViewById(R.id.numberDeliverTV)).getText().toString());
        ListView steps = (ListView) activity.findViewById(R.id.deliverLV);
        // Rows only exist after populateItems; getChildAt(0) is then the first step in the answer.
        shadowOf(steps).populateItems();
        assertEquals(2, steps.getCount());
        assertEquals("已签收", ((TextView) steps.getChildAt(0).findViewById(R.id.deliveryStatTV)).getText().toString());

        // refreshing asks again
        activity.findViewById(R.id.right_img).performClick();
        server.await(2);
        // url(1) counts from zero, so this checks the second request, the one the refresh click
        // sent.
        assertEquals(OrdersServer.API + "UserDelivery/delivery", server.url(1));
    }
}
