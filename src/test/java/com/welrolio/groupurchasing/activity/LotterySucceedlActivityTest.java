/*
 * Calls AppApi.joinLottery directly with a goods id, uid and mobile, and waits until the listener
 * holds the success object or the error status. It then checks the one app request's URL and
 * params. The success object, cast to GoodsLottery, goes into the intent for
 * LotterySucceedlActivity, which shows the ticket count, the title and one row per ticket.
 * Continue finishes that screen with result code 50.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.GoodsLottery;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import api.ApiServer;

/**
 * Joining a lottery: the request that reaches the server, and the tickets it answers on the
 * success screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LotterySucceedlActivityTest extends ScreenTest {

    @Test
    public void theJoinedTicketsShowAndContinueGoesBackToTheGoods() throws Exception {
        // The one-element array lets the anonymous listener hand its result back; either callback
        // fills it and ends the wait.
        final Object[] answer = new Object[1];
        AppApi.joinLottery(RuntimeEnvironment.getApplication(), new ApiRequestListener() {
            @Override
            public void onSuccess(AppApi.Action method, Object obj) {
                answer[0] = obj;
            }

            @Override
            public void onError(AppApi.Action method, Object statusCode) {
                answer[0] = statusCode;
            }
        }, "808", "42", "13800000000");
        waitFor(() -> answer[0] != null);
        // The first app request recorded by the server is the join.
        ApiServer.Request request = appRequests(server).get(0);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Lottery/myjoin", request.url());
        JSONObject sent = params(request);
        assertEquals("808", sent.getString("goods_id"));
        assertEquals("13800000000", sent.getString("mobile"));

        // If onError had fired, the cast to GoodsLottery would throw here, so a failed join stops
        // the test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotterySucceedlActivity.class)
                .putExtra("goodsLottery", (GoodsLottery) answer[0])
                .putExtra("extra_from", "extra_from_goodsdescription");
        LotterySucceedlActivity activity = Robolectric.buildActivity(LotterySucceedlActivity.class, intent).setup().get();
        assertEquals("恭喜您获得2个抽奖码", ((TextView) activity.findViewById(R.id.lottery_result)).getText().toString());
        assertEquals("蓝牙耳机", ((TextView) activity.findViewById(R.id.goods_title)).getText().toString());
        LinearLayout tickets = (LinearLayout) activity.findViewById(R.id.ticket_layout);
        assertEquals(2, tickets.getChildCount());
        assertEquals("10024", ((TextView) tickets.getChildAt(1).findViewById(R.id.num)).getText().toString());

        // Continue finishes the screen rather than starting another, leaving 50 as its result
        // code.
        activity.findViewById(R.id.continue_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(50, shadowOf(activity).getResultCode());
    }
}
