// Stand-in for androidx.work:work-multiprocess RemoteWorkManager (Google Maven only, not on Maven
// Central). The real one sends the requests to the WorkManager of the app's designated process;
// this host has one process, so they go to this process's WorkManager.
package androidx.work.multiprocess;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Offers only unique enqueue and cancel-by-name calls; the library's RemoteWorkManager also has
 * plain enqueue, cancel by id or tag, and work-info queries, which this stub lacks.
 */
public class RemoteWorkManager {
    private final WorkManager mWorkManager;

    private RemoteWorkManager(WorkManager workManager) {
        mWorkManager = workManager;
    }

    @NonNull
    public static RemoteWorkManager getInstance(@NonNull Context context) {
        return new RemoteWorkManager(WorkManager.getInstance(context));
    }

    @NonNull
    public ListenableFuture<Void> enqueueUniqueWork(@NonNull String uniqueWorkName,
            @NonNull ExistingWorkPolicy existingWorkPolicy, @NonNull OneTimeWorkRequest work) {
        return done(mWorkManager.enqueueUniqueWork(uniqueWorkName, existingWorkPolicy, work));
    }

    @NonNull
    public ListenableFuture<Void> enqueueUniquePeriodicWork(@NonNull String uniqueWorkName,
            @NonNull ExistingPeriodicWorkPolicy existingPeriodicWorkPolicy,
            @NonNull PeriodicWorkRequest periodicWork) {
        return done(mWorkManager.enqueueUniquePeriodicWork(uniqueWorkName,
                existingPeriodicWorkPolicy, periodicWork));
    }

    @NonNull
    public ListenableFuture<Void> cancelUniqueWork(@NonNull String uniqueWorkName) {
        return done(mWorkManager.cancelUniqueWork(uniqueWorkName));
    }

    private static ListenableFuture<Void> done(Operation operation) {
        ListenableFuture<Operation.State.SUCCESS> result = operation.getResult();
        return CallbackToFutureAdapter.getFuture(completer -> {
            result.addListener(() -> {
                try {
                    result.get();
                    completer.set(null);
                } catch (Exception e) {
                    completer.setException(e.getCause() != null ? e.getCause() : e);
                }
            }, Runnable::run);
            return "RemoteWorkManager";
        });
    }
}
