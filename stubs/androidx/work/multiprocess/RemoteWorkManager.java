package androidx.work.multiprocess;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for androidx.work:work-multiprocess's RemoteWorkManager (not served on Maven Central):
 * only the members the mya workers call. The real one forwards these requests to the
 * WorkManager of the app's designated process; here the requests go to this process's
 * WorkManager.
 */
public final class RemoteWorkManager {
    private final WorkManager mWorkManager;

    private RemoteWorkManager(WorkManager workManager) {
        mWorkManager = workManager;
    }

    public static RemoteWorkManager getInstance(Context context) {
        return new RemoteWorkManager(WorkManager.getInstance(context));
    }

    public ListenableFuture<Operation.State.SUCCESS> enqueueUniqueWork(String uniqueWorkName,
            ExistingWorkPolicy existingWorkPolicy, OneTimeWorkRequest work) {
        return mWorkManager.enqueueUniqueWork(uniqueWorkName, existingWorkPolicy, work)
                .getResult();
    }

    public ListenableFuture<Operation.State.SUCCESS> enqueueUniquePeriodicWork(
            String uniqueWorkName, ExistingPeriodicWorkPolicy existingPeriodicWorkPolicy,
            PeriodicWorkRequest periodicWork) {
        return mWorkManager.enqueueUniquePeriodicWork(uniqueWorkName, existingPeriodicWorkPolicy,
                periodicWork).getResult();
    }

    public ListenableFuture<Operation.State.SUCCESS> cancelUniqueWork(String uniqueWorkName) {
        return mWorkManager.cancelUniqueWork(uniqueWorkName).getResult();
    }
}
