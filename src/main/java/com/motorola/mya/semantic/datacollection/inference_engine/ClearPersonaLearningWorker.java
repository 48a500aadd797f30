/*
 * Asks the cloud to clear this device's persona learning as a one-time, network-constrained
 * WorkManager job enqueued through RemoteWorkManager. executeWork looks up the device id, runs the
 * cloud call on a shared single-thread executor and blocks for its result. A non-null response
 * clears the "clear_persona_learning_executing" preference that PersonaWorker checks before
 * fetching; a null response or executor error requests a retry with exponential backoff, and a
 * missing device id fails the work.
 */
package com.motorola.mya.semantic.datacollection.inference_engine;

import android.content.Context;
import android.util.Log;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;
import androidx.work.multiprocess.RemoteWorkManager;

import com.motorola.mya.common.MyaRemoteListenableWorker;
import com.motorola.mya.semantic.utils.IEUtils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ClearPersonaLearningWorker extends MyaRemoteListenableWorker {
    /**
     * One static thread shared by every instance, so clear requests running in this process
     * execute one after another.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ClearPersonaLearningWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters, "InferenceEngine");
    }

    private ListenableWorker.Result clearLearning(String deviceId) {
        String response = IEUtils.clearLearningInCloud(getApplicationContext(), deviceId);
        LogUtil.d("InferenceEngine", "Response from cloud is " + response);
        if (response != null) {
            // The flag is cleared only after the cloud answers; until then PersonaWorker keeps
            // deferring its fetch.
            IEUtils.writeBooleanIntoSP(getApplicationContext(), "clear_persona_learning_executing", Boolean.valueOf(false));
            return ListenableWorker.Result.success();
        }
        Log.e("InferenceEngine", "No response from server");
        return ListenableWorker.Result.retry();
    }

    public static void scheduleClearLearningWorkerStart(Context context) {
        if (context == null) {
            Log.e("InferenceEngine", "could not enqueue clear persona work, got null context");
            return;
        }
        LogUtil.d("InferenceEngine", "enqueuing clear persona work ");
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // Unique name with KEEP: if a clear job is already enqueued or running, this request is
        // dropped rather than replacing it. Retries wait about 1 h, then 2 h, then 4 h, doubling
        // each time up to WorkManager's backoff limit.
        RemoteWorkManager.getInstance(context).enqueueUniqueWork("clear_persona_learning", ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(ClearPersonaLearningWorker.class).setConstraints(constraints).setInputData(MyaRemoteListenableWorker.getInputDataBuilder().build()).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1L, TimeUnit.HOURS).build());
    }

    public Result executeWork() {
        LogUtil.d("InferenceEngine", "Inside clear persona doWork");
        String deviceId = IEUtils.getDeviceId(getApplicationContext());
        if (deviceId != null) {
            try {
                // get() blocks the worker thread until clearLearning returns; an exception thrown
                // inside it surfaces as ExecutionException and leads to a retry.
                return executor.submit(() -> clearLearning(deviceId)).get();
            } catch (InterruptedException | ExecutionException exception) {
                Log.e("InferenceEngine", "Exception in clear persona worker, " + exception + ", retrying");
                return ListenableWorker.Result.retry();
            }
        } else {
            LogUtil.w("InferenceEngine", "Unable to query deviceId, not requesting clear persona");
            // failure ends this unique work without retry and leaves the executing flag unchanged.
            return ListenableWorker.Result.failure();
        }
    }
}
