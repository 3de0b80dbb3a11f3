package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Shaking the phone on the shake page: the activity's page is shown, a shake asks the server, and
 * a won goods opens from the answer's dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShakeActivityTest extends ScreenTest {

    @Test
    public void aShakeAsksTheServerAndAWonGoodsOpens() throws Exception {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(manager);
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Session.get(context).setUid("42");
        answer("Advert/shake", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"advert_id\":\"5\",\"join_count\":\"120\","
                + "\"regular\":\"每天可摇三次\",\"in_lottery\":[{\"hide_name\":\"张**\",\"msg\":\"摇中电影票\"}]}}");
        answer("ShakeActivity/shake", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"is_win\":\"1\",\"title\":\"恭喜中奖\","
                + "\"content\":\"烤鸭一只\",\"btname\":\"去看看\",\"winfo\":{\"type\":\"2\",\"id\":\"88\"}}}");
        ShakeActivity activity = Robolectric.buildActivity(ShakeActivity.class,
                new Intent(context, ShakeActivity.class).putExtra("advert_id", "5")).setup().get();
        await(1);
        assertEquals("5", sentParams(0).getString("advert_id"));
        assertEquals("每天可摇三次", ((TextView) activity.findViewById(R.id.tv_shake_rule)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_shake_ac_name)).getText().toString().contains("张**"));

        shake(manager, sensors, 0f);
        Thread.sleep(100);
        shake(manager, sensors, 60f);
        await(2);
        JSONObject sent = sentParams(1);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/ShakeActivity/shake", server.requests().get(1).url());
        assertEquals("42", sent.getString("uid"));
        assertEquals("5", sent.getString("advert_id"));
        Dialog won = ShadowDialog.getLatestDialog();
        assertTrue(won.isShowing());
        won.findViewById(R.id.dialog_button1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("88", next.getStringExtra("goods_id"));
    }

    private static void shake(SensorManager manager, ShadowSensorManager sensors, float x) {
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 20f, 9.8f}).build());
    }
}
