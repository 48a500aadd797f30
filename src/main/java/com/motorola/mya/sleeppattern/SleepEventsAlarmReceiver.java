/*
 * Routes two broadcast actions to the processing thread. A sleep events alarm makes the thread
 * re-run processSleepEvents, and a shutdown alarm makes it turn the accelerometer off. register
 * must come before any delivery. unregister must follow a register, because unregisterReceiver
 * throws for a receiver that is not registered.
 */
package com.motorola.mya.sleeppattern;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.motorola.mya.semantic.utils.log.LogUtil;

/**
 * Receives the sleep events alarm of SleepEventsWorker and the accelerometer shutdown alarm, both
 * sent to this package only, and hands them to the processing thread.
 */
public class SleepEventsAlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "SleepEventsAlarmReceiver";
    public static final String ACTION_SLEEP_ALARM_EVENT =
            "com.motorola.mya.sleeppattern.sleep_alarm_event";

    private final Context mContext;
    private final ProcessSleepEventThread mThread;

    public SleepEventsAlarmReceiver(Context context, ProcessSleepEventThread thread) {
        mContext = context;
        mThread = thread;
    }

    /**
     * Runs on the worker thread when posted from onReceive, so processSleepEvents never runs on
     * the thread that delivers the broadcast.
     */
    public static void processAlarm(SleepEventsAlarmReceiver receiver) {
        receiver.mThread.processSleepEvents();
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SLEEP_ALARM_EVENT);
        filter.addAction(ProcessSleepEventThread.ACTION_ACCELEROMETER_SHUTDOWN);
        // Not exported, so broadcasts sent by other apps are not delivered to this receiver.
        mContext.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public void unregister() {
        mContext.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d(TAG, "onReceive " + intent.getAction());
        // Each branch posts instead of running inline, so the work is serialized with the thread's
        // other tasks and its accelerometer handler. Any other action is ignored.
        if (ACTION_SLEEP_ALARM_EVENT.equals(intent.getAction())) {
            mThread.post(() -> processAlarm(this));
        } else if (ProcessSleepEventThread.ACTION_ACCELEROMETER_SHUTDOWN.equals(
                intent.getAction())) {
            mThread.post(mThread::stopAccelerometer);
        }
    }
}
