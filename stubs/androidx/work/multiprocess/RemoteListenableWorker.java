package androidx.work.multiprocess;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for androidx.work:work-multiprocess's RemoteListenableWorker (not served on Maven
 * Central): only the members the mya workers use. The real one binds the RemoteWorkerService named
 * by ARGUMENT_PACKAGE_NAME / ARGUMENT_CLASS_NAME in the input data and runs startRemoteWork in that
 * service's process; here startRemoteWork runs in this process.
 */
public abstract class RemoteListenableWorker extends ListenableWorker {
    public static final String ARGUMENT_PACKAGE_NAME =
            "androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_PACKAGE_NAME";
    public static final String ARGUMENT_CLASS_NAME =
            "androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_CLASS_NAME";

    public RemoteListenableWorker(@NonNull Context appContext,
            @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    public abstract ListenableFuture<ListenableWorker.Result> startRemoteWork();

    @NonNull
    @Override
    public ListenableFuture<ListenableWorker.Result> startWork() {
        return startRemoteWork();
    }
}
