/*
 * Checks the remind settings screen. Each switch row flips a flag kept in Session. The
 * push-related rows also send the pushSwitch request, whose values the test reads from the local
 * server's requests by index. The time row only starts the time wheel. The time shown is reread
 * from the session when the screen resumes.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The remind settings: a tapped switch sends all three push switches with its new state, is kept,
 * and is what a later push bind reports; the time row opens the time wheel and shows the time set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemindSettingActivityTest extends ScreenTest {

    @Test
    public void eachSwitchSendsTheThreePushSwitchesAndIsKept() throws Exception {
        Session session = Session.get(context);
        // The push user id set here is sent along with each pushSwitch request.
        session.setBaiduUserId("bu-1");
        session.setReceiveOrder(true);
        RemindSettingActivity activity = Robolectric.buildActivity(RemindSettingActivity.class).setup().get();

        // Turning favourable on sends recommend 1. expire is 1 because receive order was set true
        // before the screen was built.
        activity.findViewById(R.id.favorable_settings_layout).performClick();
        await(1);
        JSONObject sent = sentParams(0);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Apns/pushSwitch", appRequests(server).get(0).url());
        assertEquals(1, sent.getInt("recommend"));
        assertEquals(0, sent.getInt("discount"));
        assertEquals(1, sent.getInt("expire"));
        assertEquals("bu-1", sent.getString("baidu_user_id"));
        assertTrue(session.isFavorable());

        activity.findViewById(R.id.receive_order_settings_layout).performClick();
        // The second tap makes a second request, at index 1.
        await(2);
        sent = sentParams(1);
        assertEquals(1, sent.getInt("recommend"));
        // Turning receive order off changes expire to 0, while recommend stays 1.
        assertEquals(0, sent.getInt("expire"));
        assertFalse(session.isReceiveOrder());
        // the push bind reports the same switches
        assertTrue(session.isRecommendPushOn() && !session.isExpirePushOn() && !session.isDiscountPushOn());

        // syncing tickets to the calendar is kept here only
        activity.findViewById(R.id.ticket_synchroni_settings_layout).performClick();
        await(2);
        assertTrue(session.isTicketSynchroni());
        // The ticket row made no request, so the count is still two.
        assertEquals(2, appRequests(server).size());
    }

    @Test
    public void theTimeRowOpensTheTimeWheelAndTheTimeSetIsShown() {
        // The favourable switch is on before the screen is built, and the time row is tapped in
        // that state.
        Session.get(context).setFavorable(true);
        ActivityController<RemindSettingActivity> controller = Robolectric.buildActivity(RemindSettingActivity.class).setup();
        controller.get().findViewById(R.id.disturbance_settings_layout).performClick();
        Intent wheel = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(TimeWheelActivity.class.getName(), wheel.getComponent().getClassName());

        Session.get(context).setRemindTime("08:30");
        // Pause and resume make the screen read the session again, as happens on returning from
        // the wheel. So the time set meanwhile is shown.
        controller.pause().resume();
        assertEquals("08:30", ((TextView) controller.get().findViewById(R.id.tv_time)).getText().toString());
    }
}
