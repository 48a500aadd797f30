/*
 * Schedules a one-shot remote WorkManager job that starts FeatureManager at 18:00 today. The job
 * runs under a unique name, so scheduling again replaces any pending run and cancelling by that
 * name removes it. executeWork starts FeatureManager and reports success.
 */
package com.motorola.mya.sleeppattern;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;
import androidx.work.multiprocess.RemoteWorkManager;

import com.motorola.mya.common.MyaRemoteListenableWorker;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class SleepPatternWorker extends MyaRemoteListenableWorker {

    private static final String TAG = "SleepPatternWorker";
    /**
     * Unique work name shared by the enqueue and cancel methods; both must use it to refer to the
     * same job.
     */
    public static final String SLEEP_PATTERN_WORKER = "sleep_pattern_worker";

    public SleepPatternWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams, TAG);
    }

    /**
     * Cancel the worker identified with the corresponding unique name
     */
    public static void cancelSleepPatternWorker(Context context) {
        if (context == null) {
            Log.e(TAG, "could not cancel SleepPatternWorker, got null context");
        } else {
            Log.i(TAG, "cancelling SleepPatternWorker");
            RemoteWorkManager.getInstance(context).cancelUniqueWork(SLEEP_PATTERN_WORKER);
        }
    }

    /**
     * Schedule the worker to run at 18:00 of the current day
     */
    public static void scheduleSleepPatternWorkerStart(Context context) {
        if (context == null) {
            Log.e(TAG, "could not enqueue SleepPatternWorker, got null context");
        } else {
            Log.i(TAG, "enqueuing SleepPatternWorker");

            // The target is 18:00:00 today, with the current millisecond kept. At 09:15:30 the
            // delay is 8 h 44 min 30 s, which logs as 524 minutes. After 18:00 the delay is
            // negative.
            Calendar runTime = Calendar.getInstance();
            runTime.set(Calendar.HOUR_OF_DAY, 18);
            runTime.set(Calendar.MINUTE, 0);
            runTime.set(Calendar.SECOND, 0);
            long initialDelay = runTime.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();

            Log.i(TAG, "SleepPattern Job is scheduled to execute after " + initialDelay / TimeUnit.MINUTES.toMillis(1) + " mins");
            OneTimeWorkRequest mWorkRequest = new OneTimeWorkRequest.Builder(SleepPatternWorker.class).setInputData(
                    MyaRemoteListenableWorker.getInputDataBuilder().build()).setInitialDelay(
                    initialDelay, TimeUnit.MILLISECONDS).build();
            // REPLACE cancels any pending work with this name before enqueuing, so only the newest
            // request stays.
            RemoteWorkManager.getInstance(context).enqueueUniqueWork(
                    SLEEP_PATTERN_WORKER, ExistingWorkPolicy.REPLACE, mWorkRequest);
        }
    }

    @Override
    public @NonNull
    Result executeWork() {
        // Starts FeatureManager with the application context, then the run is always reported as a
        // success.
        FeatureManager.start(this.getApplicationContext());

        return Result.success();
    }
}
