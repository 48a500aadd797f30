/*
 * Schedules and cancels one unique periodic WorkManager job that starts a location update every 30
 * minutes. schedule derives the first run's delay from the time stored under normal_request_time,
 * and executeWork refreshes that time after each update. A reschedule therefore continues the
 * existing cadence instead of restarting it.
 */
package com.motorola.mya.semantic.datacollection.location.service;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkerParameters;
import androidx.work.multiprocess.RemoteWorkManager;

import com.motorola.mya.common.MyaRemoteListenableWorker;
import com.motorola.mya.semantic.datacollection.location.core.SLLocationCollector;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.concurrent.TimeUnit;

/**
 * Task that runs periodically every `LOCATION_UPDATE_INTERVAL_MS` to request location updates.
 */
public class LocationCollectWorker extends MyaRemoteListenableWorker {
    public static final String LOCATION_COLLECT_WORKER = "location_collect_worker";
    /**
     * 30 * 60 * 1000 = 1,800,000 ms.
     */
    public static final long LOCATION_UPDATE_INTERVAL_MS = 30 * 60 * 1000L;

    private static final String TAG = Utils.getTagName(LocationCollectWorker.class);

    public LocationCollectWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams, TAG);
    }

    public static void cancel(Context context) {
        if (context == null) {
            Log.e(TAG, "could not cancel, got null context");
            return;
        }
        Log.i(TAG, "Location Worker is cancelled.");
        RemoteWorkManager workManager = RemoteWorkManager.getInstance(context);
        workManager.cancelUniqueWork(LOCATION_COLLECT_WORKER);
    }

    public static void schedule(Context context) {
        if (context == null) {
            Log.e(TAG, "could not enqueue, got null context");
            return;
        }

        long lastUpdateTime = Utils.getLocationCollectTime(context, "normal_request_time");
        // Example: if the last request was 10 minutes ago, the delay is 30 - 10 = 20 minutes. If
        // it was 40 minutes ago, the value is negative and the work gets no initial delay.
        long initialDelay = lastUpdateTime + LOCATION_UPDATE_INTERVAL_MS - System.currentTimeMillis();

        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(
                LocationCollectWorker.class, LOCATION_UPDATE_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .setInputData(getInputDataBuilder().build());

        if (initialDelay >= 0) {
            // Delay only while the next interval has not yet elapsed.
            builder.setInitialDelay(initialDelay, TimeUnit.MILLISECONDS);
        }
        RemoteWorkManager workManager = RemoteWorkManager.getInstance(context);
        // UPDATE keeps a job already enqueued under this name and applies the new request to it,
        // so calling schedule again does not add a second job.
        workManager.enqueueUniquePeriodicWork(
                LOCATION_COLLECT_WORKER,
                ExistingPeriodicWorkPolicy.UPDATE,
                builder.build());
        Log.i(TAG, "Location Worker is enqueued.");
    }

    @Override
    public Result executeWork() {
        LogUtil.d(TAG, "Executing LocationCollectWorker");

        SLLocationCollector.getInstance(getApplicationContext()).startLocationUpdate(0);
        // The time is recorded after the update starts, so the next schedule call measures its
        // delay from this run.
        Utils.updateLocationCollectTime(getApplicationContext(), "normal_request_time");

        return Result.success();
    }
}
