package com.motorola.mya.sleeppattern;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import com.motorola.mya.semantic.utils.log.LogUtil;
import com.motorola.mya.sleeppattern.preprocessing.Utils;

/**
 * The sleep pattern's worker thread: it runs the alarms' processing and receives the
 * accelerometer while a night is watched. At the end of the night an accelerometer shutdown alarm
 * stops the sensor.
 */
public class ProcessSleepEventThread extends HandlerThread {
    private static final String TAG = "ProcessSleepEventThread";
    public static final String ACTION_ACCELEROMETER_SHUTDOWN =
            "com.motorola.mya.sleeppattern.accelerometer_shutdown";

    private final SleepPatternProcessing mProcessing;
    private final AccelerometerReceiver mAccelerometerReceiver;
    private Handler mHandler;

    public ProcessSleepEventThread(SleepPatternProcessing processing,
            AccelerometerReceiver accelerometerReceiver) {
        super("ProcessSleepEventThread");
        mProcessing = processing;
        mAccelerometerReceiver = accelerometerReceiver;
    }

    private synchronized Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(getLooper());
        }
        return mHandler;
    }

    public void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    @Override
    protected void onLooperPrepared() {
        post(this::processSleepEvents);
    }

    /**
     * While the night is watched the accelerometer is on and its shutdown alarm is set for the
     * night's end; after it, the night is learnt (see SleepPatternProcessing) and the sensor is
     * off.
     */
    public void processSleepEvents() {
        if (mProcessing.processEvents()) {
            mAccelerometerReceiver.register(getHandler());
            setShutdownAlarm(mProcessing);
        } else {
            mAccelerometerReceiver.unregister();
        }
    }

    public void stopAccelerometer() {
        LogUtil.d(TAG, "stopAccelerometer");
        mAccelerometerReceiver.unregister();
    }

    /**
     * Sends the current prediction (if the pattern is ready) so the retire and wakeup alarms are
     * set.
     */
    public void setPredictionAlarm() {
        post(mProcessing::sendPrediction);
    }

    private void setShutdownAlarm(SleepPatternProcessing processing) {
        Context context = processing.getContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ACTION_ACCELEROMETER_SHUTDOWN);
        intent.setPackage(context.getPackageName());
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long end = Utils.calculateEndTime(Utils.calculateStartTime(processing.getTimestamp()))
                .getTimeInMillis();
        alarmManager.set(AlarmManager.RTC, end, pending);
    }

    public void shutDown() {
        LogUtil.d(TAG, "shutDown");
        mAccelerometerReceiver.unregister();
        synchronized (this) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    }
}
