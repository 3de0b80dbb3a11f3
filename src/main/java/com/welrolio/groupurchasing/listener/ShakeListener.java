/*
 * Detects shakes from accelerometer readings and notifies an OnShakeListener. The constructor
 * calls start, which registers at game rate if an accelerometer exists; stop unregisters. Each
 * reading that comes at least 70 ms after the last accepted one is compared with that reading, and
 * a large enough change per elapsed time fires onShake. setOnShakeListener must be called before
 * such a reading arrives, since onShake is called without a null check.
 */
package com.welrolio.groupurchasing.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeListener implements SensorEventListener {
    // 速度阈值
    private static final int SPEED_SHRESHOLD = 3000;
    // 更新间隔
    private static final int UPTATE_INTERVAL_TIME = 70;

    private float lastX;

    private float lastY;

    private float lastZ;

    private long lastUpdateTime;

    private OnShakeListener onShakeListener;

    private Context mContext;

    private SensorManager sensorManager;

    private Sensor sensor;

    public ShakeListener(Context c) {
        mContext = c;
        start();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - lastUpdateTime;
        // Readings closer than 70 ms to the last accepted one are dropped, and the stored values
        // are not updated.
        if (deltaTime < UPTATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = currentTime;

        final float newX = event.values[0];
        final float newY = event.values[1];
        final float newZ = event.values[2];

        final float deltaX = newX - lastX;
        final float deltaY = newY - lastY;
        final float deltaZ = newZ - lastZ;
        lastX = newX;
        lastY = newY;
        lastZ = newZ;
        // The length of the change is divided by the elapsed ms and multiplied by 10000. For
        // example, deltas 3, 4, 0 over 100 ms give 5 / 100 * 10000 = 500, which is below the
        // threshold, while a change of length 21 over 70 ms gives exactly 3000 and fires.
        double speed = Math
                .sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
                / deltaTime * 10000;
        if (speed >= SPEED_SHRESHOLD) {
            onShakeListener.onShake();
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    public void start() {
        // 获得传感器管理器
        sensorManager = (SensorManager) mContext
                .getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        if (null != sensor) {
            sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    public interface OnShakeListener {

        void onShake();
    }
 
}
