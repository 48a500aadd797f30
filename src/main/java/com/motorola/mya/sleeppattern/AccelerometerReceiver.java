/*
 * Registers as an accelerometer listener on a handler the caller supplies and turns readings into
 * stored movement events. Each reading's magnitude is compared with standard gravity. Deviations
 * over the threshold go to the sleep repository, rate-limited by the time of the last stored
 * movement. register and unregister are synchronized around the registration flag, and repeated
 * calls do nothing.
 */
package com.motorola.mya.sleeppattern;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.motorola.mya.semantic.utils.log.LogUtil;
import com.motorola.mya.sleeppattern.repository.SleepPatternDataSource;
import com.motorola.mya.sleeppattern.repository.SleepPatternRepository;
import com.motorola.mya.sleeppattern.repository.entities.AccelEntity;

/**
 * Watches the accelerometer during the night and stores a movement whenever the acceleration
 * strays from gravity by more than MOVEMENT_THRESHOLD, at most one a minute.
 */
public class AccelerometerReceiver implements SensorEventListener {
    private static final String TAG = "AccelerometerReceiver";
    /**
     * The threshold is in m/s², measured as the deviation of the magnitude from gravity; a phone
     * lying still reads about 9.81, a deviation near 0.
     */
    static final float MOVEMENT_THRESHOLD = 1.0f;
    static final long MIN_MOVEMENT_INTERVAL_MS = 60 * 1000L;

    private final SensorManager mSensorManager;
    private final SleepPatternRepository mRepository;
    private boolean mRegistered;
    private long mLastMovement;

    public AccelerometerReceiver(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mRepository = SleepPatternDataSource.getInstance(context);
    }

    public synchronized void register(Handler handler) {
        if (mRegistered || mSensorManager == null) {
            return;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            LogUtil.e(TAG, "no accelerometer");
            return;
        }
        // The flag follows registerListener's result, so a refused registration leaves it false
        // and a later register call can try again.
        mRegistered = mSensorManager.registerListener(this, sensor,
                SensorManager.SENSOR_DELAY_NORMAL, handler);
        LogUtil.d(TAG, "register: " + mRegistered);
    }

    public synchronized void unregister() {
        if (mRegistered) {
            mSensorManager.unregisterListener(this);
            mRegistered = false;
            LogUtil.d(TAG, "unregister");
        }
    }

    public synchronized boolean isRegistered() {
        return mRegistered;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // For example, a reading of (0, 0, 11.5) has magnitude 11.5; minus 9.80665 this gives
        // about 1.69, which is over the 1.0 threshold.
        float magnitude = Math.abs((float) Math.sqrt(x * x + y * y + z * z)
                - SensorManager.GRAVITY_EARTH);
        long now = System.currentTimeMillis();
        // mLastMovement starts at 0, so the first movement over the threshold is stored; after
        // that, at least a minute must pass between stores.
        if (magnitude > MOVEMENT_THRESHOLD && now - mLastMovement >= MIN_MOVEMENT_INTERVAL_MS) {
            mLastMovement = now;
            mRepository.insertAccelEvent(new AccelEntity(now, magnitude));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
