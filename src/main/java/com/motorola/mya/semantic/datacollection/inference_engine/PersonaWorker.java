/*
 * Periodically fetches the device's persona from the cloud and stores it.
 * schedulePersonaWorkerStart enqueues a unique periodic job named "PersonaWorker" whose period in
 * hours comes from the "persona_period" preference, and cancelPersonaWorker removes that job. Each
 * run first checks the "clear_persona_learning_executing" flag managed around
 * ClearPersonaLearningWorker; while it is true, the run only records a request time and
 * re-enqueues itself. Otherwise the fetch runs on a shared single-thread executor: a response
 * updates the database and broadcasts "persona_data_updated", while a null response or executor
 * error requests a retry.
 */
package com.motorola.mya.semantic.datacollection.inference_engine;

import android.content.Context;
import android.util.Log;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkerParameters;
import androidx.work.multiprocess.RemoteWorkManager;

import com.motorola.mya.common.MyaRemoteListenableWorker;
import com.motorola.mya.semantic.utils.IEConstants;
import com.motorola.mya.semantic.utils.IEUtils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class PersonaWorker extends MyaRemoteListenableWorker {
    /**
     * One static thread shared by every instance, so persona fetches in this process never
     * overlap.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public PersonaWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters, "InferenceEngine");
    }

    private ListenableWorker.Result fetchPersona(String deviceId) {
        String response = IEUtils.fetchPersonaFromCloud(deviceId);
        LogUtil.d("InferenceEngine", "Response from cloud is " + response);
        if (response != null) {
            // The broadcast is sent only after updateDb returns, so a listener reacting to
            // "persona_data_updated" queries after the write call has finished.
            IEUtils.updateDb(getApplicationContext(), response);
            IEUtils.broadcastPersona(getApplicationContext(), "persona_data_updated");
            return ListenableWorker.Result.success();
        }
        Log.e("InferenceEngine", "No response from server");
        return ListenableWorker.Result.retry();
    }

    public static void schedulePersonaWorkerStart(Context context, long initialDelayMillis) {
        if (context == null) {
            Log.e("InferenceEngine", "could not enqueue persona worker, got null context");
            return;
        }
        // Falls back to DEFAULT_PERIOD_IN_HOURS when the preference is unset; WorkManager raises
        // any period below its 15-minute minimum to 15 minutes, so a stored 0 still gives a valid
        // job.
        long hours = IEUtils.getLongFromSP(context, "persona_period", IEConstants.PersonaWorker.DEFAULT_PERIOD_IN_HOURS);
        LogUtil.d("InferenceEngine", "enqueuing persona work with initial delay " + initialDelayMillis + " in millisecond and period " + hours + " in hours");
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // UPDATE keeps an existing job with this name but replaces its spec, so rescheduling
        // changes the period and delay without cancelling a run in progress. Failed runs back off
        // exponentially starting at one hour.
        RemoteWorkManager.getInstance(context).enqueueUniquePeriodicWork("PersonaWorker", ExistingPeriodicWorkPolicy.UPDATE, new PeriodicWorkRequest.Builder(PersonaWorker.class, hours, TimeUnit.HOURS).setInitialDelay(initialDelayMillis, TimeUnit.MILLISECONDS).setConstraints(constraints).setInputData(MyaRemoteListenableWorker.getInputDataBuilder().build()).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1L, TimeUnit.HOURS).build());
    }

    public static void cancelPersonaWorker(Context context) {
        if (context == null) {
            Log.e("InferenceEngine", "could not cancel persona worker, got null context");
            return;
        }
        LogUtil.d("InferenceEngine", "cancelling persona worker");
        // Cancelling by the unique name stops every future run of the periodic job.
        RemoteWorkManager.getInstance(context).cancelUniqueWork("PersonaWorker");
    }

    public Result executeWork() {
        LogUtil.d("InferenceEngine", "Inside persona doWork");
        if (IEUtils.getBooleanFromSP(getApplicationContext(), "clear_persona_learning_executing", Boolean.FALSE)) {
            LogUtil.d("InferenceEngine", "Yet to complete clear persona learning, rescheduling persona worker");
            // Records now as the last request time before the next time is computed from it, so
            // the re-enqueued job's delay counts from this deferred run.
            IEUtils.writeLongIntoSP(getApplicationContext(), "last_persona_req_time", System.currentTimeMillis());
            // Returning success after re-enqueueing means this deferred run is not retried; the
            // next attempt comes from the new schedule.
            schedulePersonaWorkerStart(getApplicationContext(), IEUtils.getNextPersonaReqTime(getApplicationContext()) - System.currentTimeMillis());
            return ListenableWorker.Result.success();
        }
        String deviceId = IEUtils.getDeviceId(getApplicationContext());
        if (deviceId != null) {
            try {
                // get() blocks until fetchPersona returns; an exception inside it arrives as
                // ExecutionException and is turned into a retry.
                return executor.submit(() -> fetchPersona(deviceId)).get();
            } catch (InterruptedException | ExecutionException exception) {
                Log.e("InferenceEngine", "Exception in persona worker, " + exception + ", retrying");
                return ListenableWorker.Result.retry();
            }
        } else {
            LogUtil.w("InferenceEngine", "Unable to query deviceId, not requesting persona");
            return ListenableWorker.Result.failure();
        }
    }
}
