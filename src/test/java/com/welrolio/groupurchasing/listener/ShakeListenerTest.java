package com.welrolio.groupurchasing.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The shake screen's rule: only a fast enough change of the accelerometer counts as a shake, and
 * stopping the listener ends the shakes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShakeListenerTest {

    private int shakes;

    @Test
    public void aStrongMoveShakesAndAGentleOneOrAStoppedListenerDoesNot() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShakeListener listener = new ShakeListener(context);
        listener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            public void onShake() {
                shakes++;
            }
        });

        send(sensors, 0f, 0f, 9.8f); // the first sample, long after time 0: no shake
        Thread.sleep(100);
        send(sensors, 0.5f, 0f, 9.8f); // a small change over 100 ms
        assertEquals(0, shakes);
        Thread.sleep(100);
        send(sensors, 60f, 20f, 9.8f); // a big change over about 100 ms
        assertEquals(1, shakes);
        send(sensors, -60f, -20f, 9.8f); // less than 70 ms later: dropped
        assertEquals(1, shakes);

        listener.stop();
        Thread.sleep(100);
        send(sensors, -60f, -20f, 9.8f);
        assertEquals(1, shakes);
    }

    private static void send(ShadowSensorManager sensors, float x, float y, float z) {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, z}).build();
        sensors.sendSensorEventToListeners(event);
    }
}
