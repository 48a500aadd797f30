/*
 * Keeps one unique periodic WorkManager job that runs every 24 hours, only while the device is
 * charging, and deletes old rows from the location, geofence pattern and semantic location tables.
 * setupDatabaseCleanupWorker enqueues the job, and cancelCleanUpWork removes it by the same unique
 * name.
 */
package com.motorola.mya.semantic.datacollection.location.service;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkerParameters;
import androidx.work.multiprocess.RemoteWorkManager;

import com.motorola.mya.common.MyaRemoteListenableWorker;
import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.semantic.datacollection.location.provider.db.LocationTable;
import com.motorola.mya.semantic.geofence.provider.db.GeoFencePatternTable;
import com.motorola.mya.semantic.learning.labelling.provider.db.SemanticLocationTable;

import java.util.concurrent.TimeUnit;

/**
 * Worker that deletes old data from the location, geofence pattern and semantic location tables.
 */
public class SemanticLocationDbCleanupWorker extends MyaRemoteListenableWorker {
    public static final String DATABASE_CLEANUP_WORKER = "semantic_location_db_cleanup_worker";
    private static final String TAG = "SemanticLocationDbCleanupWorker";

    public SemanticLocationDbCleanupWorker(@NonNull final Context appContext, @NonNull final WorkerParameters workerParameters) {
        super(appContext, workerParameters, TAG);
    }

    public static void cancelCleanUpWork(final Context context) {

        if (context == null) {
            Log.w(TAG, "could not cancel SemanticLocationDatabaseCleanupWorker, got null context");
            return;
        }
        CEUtils.logD(TAG, "cancelling SemanticLocationDatabaseCleanupWorker");
        RemoteWorkManager workManager = RemoteWorkManager.getInstance(context);
        workManager.cancelUniqueWork(DATABASE_CLEANUP_WORKER);
    }

    public static void setupDatabaseCleanupWorker(final Context context) {
        if (context == null) {
            Log.w(TAG, "could not enqueue SemanticLocationDbCleanupWorker, got null context");
            return;
        }
        CEUtils.logD(TAG, "enqueuing SemanticLocationDbCleanupWorker");
        // Charging is the only constraint, so a due run waits until the device is charging.
        final Constraints preconditionConstraints = new Constraints.Builder()
                .setRequiresCharging(true)
                .build();
        PeriodicWorkRequest scheduleRequest = new PeriodicWorkRequest.Builder(
                SemanticLocationDbCleanupWorker.class, 24, TimeUnit.HOURS)
                .setInputData(getInputDataBuilder().build())
                .setConstraints(preconditionConstraints)
                .build();
        RemoteWorkManager workManager = RemoteWorkManager.getInstance(context);
        // KEEP leaves an already enqueued job and its schedule unchanged, so repeated calls do not
        // reset the 24-hour period.
        workManager.enqueueUniquePeriodicWork(DATABASE_CLEANUP_WORKER,
                ExistingPeriodicWorkPolicy.KEEP,
                scheduleRequest);
    }

    @NonNull
    @Override
    public Result executeWork() {

        // The tables are cleaned in this order, and if one call throws, the later ones do not run
        // in that execution. Success is returned without checking what was deleted.
        LocationTable.deleteOldData(getApplicationContext());
        GeoFencePatternTable.deleteOldData(getApplicationContext());
        SemanticLocationTable.deleteOldData(getApplicationContext());
        return Result.success();
    }
}
