/*
 * One shared significant-motion trigger sensor serves many subscribers, and its events are fanned
 * out to their callbacks. The first subscribe arms the sensor and a 30-second stationary timer on
 * the main looper, and registers for low-power and clock-change notices. The last unsubscribe
 * undoes all of this. Each trigger re-arms the sensor and restarts the timer, so stationary is
 * reported after 30 quiet seconds, and the first trigger after that reports significant motion.
 * Entering low power cancels the sensor and timer and reports stopped.
 */
package com.motorola.mya.semantic.datacollection.location.motionbased;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.motorola.mya.semantic.datacollection.location.core.ILowPowerMonitorListener;
import com.motorola.mya.semantic.datacollection.location.core.LowPowerMonitor;
import com.motorola.mya.semantic.datacollection.location.motionbased.model.MotionSubscriber;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class MotionDetector implements ILowPowerMonitorListener {

    private static MotionDetector sInstance;
    private final TriggerEventListener mTriggerEventListener = new MotionTriggerListener();
    private final String TAG = Utils.getTagName(getClass());
    private final SensorManager mSensorManager;
    private final Handler mStationaryDetector;
    private final Sensor mSigMotionSensor;
    /**
     * Set by the stationary timeout and cleared by the next trigger, so significant motion is
     * reported once per stationary period, not on every trigger while moving.
     */
    private boolean isLastEventStationary = false;
    /**
     * True between onLowPowerEnter and onLowPowerExit, while the sensor and timer are cancelled.
     */
    private boolean mInLowPower = false;
    /**
     * Keyed by subscriber, so subscribing the same subscriber again replaces its callback instead
     * of adding a second one.
     */
    private final Map<MotionSubscriber, MotionSensorCallback> mMotionSensorCallbacks;
    private final Runnable stationaryDetectRunnable = () -> onStationaryTimeout();
    private final TimeAdjustmentReceiver timeAdjustmentReceiver;

    /**
     * 30 seconds, in milliseconds, of no trigger before the device counts as stationary.
     */
    private static final int STATIONARY_DELAY = 30 * 1000;


    private MotionDetector(final Context context) {

        LogUtil.d(TAG, "MotionDetector created");

        mMotionSensorCallbacks = new HashMap<>();

        // The timer posts to the main looper, so stationary notices reach callbacks on the main
        // thread.
        mStationaryDetector = new Handler(Looper.getMainLooper());

        //Get Sensor
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSigMotionSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION);
        timeAdjustmentReceiver = new TimeAdjustmentReceiver();
    }

    private boolean isNotAvailable() {
        LogUtil.d(TAG, "Signification Motion sensor available : " + (mSigMotionSensor != null));
        return (mSigMotionSensor == null);
    }

    public class MotionTriggerListener extends TriggerEventListener {

        @Override
        public void onTrigger(TriggerEvent event) {
            LogUtil.d(TAG, "Significant Motion detected");
            if (isLastEventStationary) {
                isLastEventStationary = false;
                notifyMotionSensorCallbacks(
                        new MotionEventConsumer(MotionEventConsumer.EVENT_TYPE_SIG_MOTION));
            }
            // Significant motion is a one-shot trigger sensor that disarms after firing, so it
            // must be requested again to catch later motion.
            mSensorManager.requestTriggerSensor(mTriggerEventListener, mSigMotionSensor);
            // Restarting the window here means stationary is reported only after 30 seconds with
            // no further trigger.
            startStationaryDetectTimer();
        }
    }

    public static MotionDetector getInstance(Context context) {
        if (sInstance == null) {
            // The constructor is given the application context, which it uses to reach the sensor
            // service.
            sInstance = new MotionDetector(context.getApplicationContext());
        }
        return sInstance;
    }

    private void onStationaryTimeout() {
        LogUtil.d(TAG, "Stationary Motion detected");
        isLastEventStationary = true;
        notifyMotionSensorCallbacks(
                new MotionEventConsumer(MotionEventConsumer.EVENT_TYPE_ON_STATIONARY));
    }

    /**
     * Iterates the live map, so callbacks must not subscribe or unsubscribe while being notified.
     */
    private void notifyMotionSensorCallbacks(Consumer<MotionSensorCallback> consumer) {
        if (!mMotionSensorCallbacks.isEmpty()) {
            for (Map.Entry<MotionSubscriber, MotionSensorCallback> entry :
                    mMotionSensorCallbacks.entrySet()) {
                consumer.accept(entry.getValue());
            }
        }
    }

    private void start(Context context) {
        if (mSigMotionSensor != null) {
            LogUtil.d(TAG, "MotionDetector started.");
            mSensorManager.requestTriggerSensor(mTriggerEventListener, mSigMotionSensor);
            startStationaryDetectTimer();
            LowPowerMonitor.getInstance().register(context, this);
            timeAdjustmentReceiver.register(context);
        }
    }

    private void startStationaryDetectTimer() {
        LogUtil.d(TAG, "Timer started for 30 secs");
        // Removing any pending run first keeps at most one timeout queued and pushes the window
        // forward from now.
        mStationaryDetector.removeCallbacks(stationaryDetectRunnable);
        mStationaryDetector.postDelayed(stationaryDetectRunnable, STATIONARY_DELAY);
    }

    private void stop(Context context) {
        if (isNotAvailable()) {
            Log.e(TAG, "Motion sensor is not available on device");
            return;
        }
        LogUtil.d(TAG, "MotionDetector stopped");
        mSensorManager.cancelTriggerSensor(mTriggerEventListener, mSigMotionSensor);
        mStationaryDetector.removeCallbacks(stationaryDetectRunnable);
        LowPowerMonitor.getInstance().unregister(context, this);
        timeAdjustmentReceiver.unregister(context);
        // Clears the low-power flag so that clock changes after a later start are not ignored
        // because of stale state.
        mInLowPower = false;
    }

    public void cleanup(Context context) {
        stop(context);
        mMotionSensorCallbacks.clear();
        // Dropping the singleton makes the next getInstance build a fresh detector.
        sInstance = null;
        LogUtil.d(TAG, "MotionDetector cleaned up");
    }

    @Override
    public void onLowPowerEnter() {
        mInLowPower = true;
        // Both sensor and timer are cancelled, so no stationary or motion event fires until low
        // power ends.
        mSensorManager.cancelTriggerSensor(mTriggerEventListener, mSigMotionSensor);
        mStationaryDetector.removeCallbacks(stationaryDetectRunnable);
        notifyMotionSensorCallbacks(
                new MotionEventConsumer(MotionEventConsumer.EVENT_TYPE_ON_STOPPED));
    }

    @Override
    public void onLowPowerExit() {
        mInLowPower = false;
        // Only the sensor is re-armed here; the stationary timer starts again at the next trigger.
        mSensorManager.requestTriggerSensor(mTriggerEventListener, mSigMotionSensor);
    }

    public void subscribe(Context context, MotionSubscriber subscriber,
                          MotionSensorCallback callback) {
        LogUtil.d(TAG, "Subscribe request received from " + subscriber);
        if (isNotAvailable()) {
            Log.e(TAG, "Subscribe failed, Motion sensor is not available on device");
            return;
        }

        // Start runs only for the first subscriber; later subscribers join the detector that is
        // already running.
        if (mMotionSensorCallbacks.isEmpty()) {
            start(context);
        }
        mMotionSensorCallbacks.put(subscriber, callback);
    }

    /**
     * Returns true when no subscribers remain and the detector has been stopped, including when
     * the subscriber was never present and the map was already empty.
     */
    public boolean unsubscribe(Context context, MotionSubscriber subscriber) {
        LogUtil.d(TAG, "UnSubscribe request received from " + subscriber);
        mMotionSensorCallbacks.remove(subscriber);
        if (mMotionSensorCallbacks.isEmpty()) {
            stop(context);
            return true;
        }
        return false;
    }

    /**
     * Watches for clock and time zone changes; the stationary window is started again from the
     * new time.
     */
    private class TimeAdjustmentReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            LogUtil.d(TAG, "time adjusted: " + intent.getAction());
            // While in low power the timer stays cancelled, so clock changes must not post it
            // again.
            if (mInLowPower) {
                return;
            }
            startStationaryDetectTimer();
        }

        void register(Context context) {
            android.content.IntentFilter filter = new android.content.IntentFilter();
            filter.addAction(android.content.Intent.ACTION_TIME_CHANGED);
            filter.addAction(android.content.Intent.ACTION_TIMEZONE_CHANGED);
            context.registerReceiver(this, filter);
        }

        void unregister(Context context) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, as
            // happens when stop runs twice; it is logged and ignored.
            try {
                context.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                LogUtil.d(TAG, "time receiver was not registered");
            }
        }
    }
}
