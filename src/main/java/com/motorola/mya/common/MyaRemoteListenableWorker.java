/*
 * Base for WorkManager workers that are sent to a remote worker service and do their real work
 * only inside one of two named context-engine processes. startRemoteWork wraps runWorkInProcess in
 * a future. That method checks the current process name, calls the subclass's executeWork there
 * and completes the future with its result. In any other process, or when the name is unknown, the
 * future completes with success without running the work.
 */
package com.motorola.mya.common;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.multiprocess.RemoteListenableWorker;
import androidx.work.multiprocess.RemoteWorkerService;

import com.google.common.util.concurrent.ListenableFuture;
import com.motorola.mya.engine.common.CEUtils;

public abstract class MyaRemoteListenableWorker extends RemoteListenableWorker {
    private final String tag;
    private final static String MAYA_CE = "com.motorola.moto:mya_ce";
    private final static String AISVC_CE = "com.motorola.aiservices:mya_ce";
    public MyaRemoteListenableWorker(@NonNull Context appContext,
                                     @NonNull WorkerParameters workerParams, String tag) {
        super(appContext, workerParams);
        this.tag = tag;
    }

    public abstract ListenableWorker.Result executeWork();

    /**
     * Static bridge called from the future lambda; its return value becomes the adapter's debug
     * tag.
     */
    public static Object runRemoteWork(MyaRemoteListenableWorker myaRemoteListenableWorker, CallbackToFutureAdapter.Completer completer) {
        return myaRemoteListenableWorker.runWorkInProcess(completer);
    }

    @Override
    public void onStopped() {
        super.onStopped();
        CEUtils.logD(tag, "onStopped() invoked. The work has been cancelled.");
    }

    @Override
    @NonNull
    public ListenableFuture<ListenableWorker.Result> startRemoteWork() {
        return CallbackToFutureAdapter.getFuture(completer -> runRemoteWork(this, completer));
    }

    /**
     * Builds input data naming the aiservices package and RemoteWorkerService, which
     * RemoteListenableWorker reads to choose the service to bind; callers add their own keys to
     * this builder.
     */
    public static Data.Builder getInputDataBuilder() {
        final ComponentName componentName = new ComponentName("com.motorola.aiservices",
                RemoteWorkerService.class.getName());
        return new Data.Builder()
                .putString(ARGUMENT_PACKAGE_NAME, componentName.getPackageName())
                .putString(ARGUMENT_CLASS_NAME, componentName.getClassName());
    }

    private Object runWorkInProcess(CallbackToFutureAdapter.Completer completer) {
        String procName = Application.getProcessName();
        if (procName != null) {
            if ((procName.compareTo(MAYA_CE) == 0) || (procName.compareTo(AISVC_CE) == 0)) {
                CEUtils.logD(tag, "Worker execution started in process " + procName);
                Result result = executeWork();
                CEUtils.logD(tag,"Worker execution finished with " + result);
                // Completer.set returns whether the value was accepted, and that boolean is passed
                // back as the adapter's tag.
                return completer.set(result);
            } else {
                Log.e(tag,"Ignoring work since startRemoteWork is invoked in process " + procName);
            }
        }

        // Also reached after the wrong-process branch, so such work is reported as successful and
        // is not retried.
        Log.e(tag, "could not determine process to execute worker. marking worker as completed");
        return completer.set(Result.success());
    }
}
