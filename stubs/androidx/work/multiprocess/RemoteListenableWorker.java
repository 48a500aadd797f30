// Stand-in for androidx.work:work-multiprocess RemoteListenableWorker (Google Maven only, not on
// Maven Central). The real class binds the RemoteWorkerService named in its input data and runs
// startRemoteWork() in that service's process; this host has one process, so the work runs here.
package androidx.work.multiprocess;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class RemoteListenableWorker extends ListenableWorker {
    public static final String ARGUMENT_PACKAGE_NAME =
            "androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_PACKAGE_NAME";
    public static final String ARGUMENT_CLASS_NAME =
            "androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_CLASS_NAME";

    public RemoteListenableWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    public abstract ListenableFuture<Result> startRemoteWork();

    /** Like the real worker, fails when the input data names no remote service. */
    @NonNull
    @Override
    public final ListenableFuture<Result> startWork() {
        String packageName = getInputData().getString(ARGUMENT_PACKAGE_NAME);
        String className = getInputData().getString(ARGUMENT_CLASS_NAME);
        if (packageName == null || packageName.isEmpty() || className == null || className.isEmpty()) {
            return CallbackToFutureAdapter.getFuture(completer -> completer.set(Result.failure()));
        }
        return startRemoteWork();
    }
}
