/*
 * Schedules, cancels and runs a daily job that deletes old rows from the app usage, context and
 * activity timeline tables. The work is registered through RemoteWorkManager under one unique
 * name, so setup and cancel act on the same entry. Both static methods do nothing but log a
 * warning when given a null context.
 */
package com.motorola.mya.engine.service.context;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkerParameters;
import androidx.work.multiprocess.RemoteWorkManager;

import com.motorola.mya.common.MyaRemoteListenableWorker;
import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.memorymodel.provider.tables.ActivityTimeLineTable;
import com.motorola.mya.memorymodel.provider.tables.AppUsageTable;
import com.motorola.mya.memorymodel.provider.tables.ContextTable;

import java.util.concurrent.TimeUnit;

public class ContextDatabaseCleanupWorker extends MyaRemoteListenableWorker {
    /**
     * This unique work name links enqueueing and cancelling. Changing it would leave any job
     * already scheduled under the old name running.
     */
    public static final String DATABASE_CLEANUP_WORKER = "context_database_cleanup_worker";

    private static final String TAG = ContextDatabaseCleanupWorker.class.getSimpleName();

    public ContextDatabaseCleanupWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params, TAG);
    }

    public static void cancelCleanUpWork(Context context) {
        if (context == null) {
            Log.w(TAG, "could not cancel ContextDatabaseCleanupWorker, got null context");
            return;
        }

        CEUtils.logD(TAG, "cancelling ContextDatabaseCleanupWorker");
        RemoteWorkManager.getInstance(context).cancelUniqueWork(DATABASE_CLEANUP_WORKER);
    }

    public static void setupDatabaseCleanupWorker(Context context) {
        if (context == null) {
            Log.w(TAG, "could not enqueue ContextDatabaseCleanupWorker, got null context");
            return;
        }

        CEUtils.logD(TAG, "enqueuing ContextDatabaseCleanupWorker");

        //performing cleanup only while charging
        final Constraints constraints = new Constraints.Builder()
                .setRequiresCharging(true)
                .build();

        //Cleanup job runs once a day
        PeriodicWorkRequest cleanupWork = new PeriodicWorkRequest.Builder(ContextDatabaseCleanupWorker.class, 24, TimeUnit.HOURS)
                .setInputData(getInputDataBuilder().build())
                .setConstraints(constraints)
                .build();

        // KEEP means a repeat call leaves an already scheduled job and its timing untouched, so
        // calling setup at every start does not reset the daily cycle.
        RemoteWorkManager.getInstance(context).enqueueUniquePeriodicWork(DATABASE_CLEANUP_WORKER, ExistingPeriodicWorkPolicy.KEEP, cleanupWork);
    }

    @Override
    public ListenableWorker.Result executeWork() {
        AppUsageTable.deleteOldData(getApplicationContext());
        ContextTable.deleteOldData(getApplicationContext());
        ActivityTimeLineTable.deleteOldData(getApplicationContext());
        return ListenableWorker.Result.success();
    }
}
