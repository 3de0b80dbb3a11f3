package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A paid order's detail as the stand-in answers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaidOrderDetailActivityTest {

    @Rule
    public OrdersServer server = new OrdersServer();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheOrderTheServerAnswers() throws Exception {
        OrdersServer.login(context);
        Intent intent = new Intent(context, PaidOrderDetailActivity.class).putExtra("trade_no", "T300");
        PaidOrderDetailActivity activity = Robolectric.buildActivity(PaidOrderDetailActivity.class, intent).setup().get();
        server.await(1);

        org.json.JSONObject sent = server.paramsOf("Order/orderDetail");
        assertEquals("T300", sent.getString("trade_no"));
        assertEquals("42", sent.getString("uid"));
        assertEquals("单人自助午餐", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("自助午餐一位", ((TextView) activity.findViewById(R.id.tv_info)).getText().toString());
    }
}
