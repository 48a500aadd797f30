/*
 * Runs a multiprocess WorkManager job every 30 minutes that sends a broadcast with the sleep alarm
 * event action to this app only. scheduleSleepEventsWorkerStart enqueues the job under a unique
 * name and cancelSleepEventsWorker cancels that same name.
 */
package com.motorola.mya.sleeppattern;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkerParameters;
import androidx.work.multiprocess.RemoteWorkManager;

import com.motorola.mya.common.MyaRemoteListenableWorker;
import com.motorola.mya.semantic.utils.TimeUtil;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class SleepEventsWorker extends MyaRemoteListenableWorker {

    private static final String TAG = "SleepEventsWorker";

    /**
     * Unique work name shared by enqueue and cancel; renaming it would leave a job already
     * enqueued under the old name running.
     */
    public static final String SLEEP_EVENTS_WORKER = "sleep_events_worker";

    public SleepEventsWorker(Context context, WorkerParameters params) {
        super(context, params, TAG);
    }

    public static void cancelSleepEventsWorker(final Context context) {
        if (context == null) {
            Log.e(TAG, "could not cancel SleepEventsWorker, got null context");
            return;
        }
        Log.i(TAG, "cancelling SleepEventsWorker");
        RemoteWorkManager workManager = androidx.work.multiprocess.RemoteWorkManager.getInstance(context);
        workManager.cancelUniqueWork(SLEEP_EVENTS_WORKER);
    }

    public static void scheduleSleepEventsWorkerStart(final Context context) {
        if (context == null) {
            Log.e(TAG, "could not enqueue SleepEventsWorker, got null context");
            return;
        }
        Log.i(TAG, "enqueuing SleepEventsWorker");
        PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest.Builder(SleepEventsWorker.class,
                30L, TimeUnit.MINUTES)
                .setInputData(MyaRemoteListenableWorker.getInputDataBuilder()
                        .build())
                .build();
        // The calendar only supplies the start time for the log line; it does not decide when the
        // first run happens.
        Calendar calendar = Calendar.getInstance();
        Log.i(TAG, "Scheduling the SleepEvents Worker to be executed every 30minutes from "
                + TimeUtil.formatDateTimeStr(calendar.getTimeInMillis()));

        RemoteWorkManager workManager = androidx.work.multiprocess.RemoteWorkManager.getInstance(context);
        // REPLACE cancels any job already queued under this name, so repeated calls restart the
        // 30-minute period instead of adding jobs.
        workManager.enqueueUniquePeriodicWork(SLEEP_EVENTS_WORKER,
                ExistingPeriodicWorkPolicy.REPLACE, periodicWorkRequest);
    }

    @Override
    public ListenableWorker.Result executeWork() {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.motorola.mya.sleeppattern.sleep_alarm_event");
        // Restricting the broadcast to this app's package keeps other apps' receivers from getting
        // it.
        broadcastIntent.setPackage(getApplicationContext().getPackageName());
        getApplicationContext().sendBroadcast(broadcastIntent);
        // Success is returned whether or not any receiver handles the broadcast.
        return ListenableWorker.Result.success();
    }
}
