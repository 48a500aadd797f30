/*
 * Runs one k-means job: the constructor builds a KmeansCallable for each input combination and
 * submits it at once, and run, on its own thread, only waits for the results. Tasks reach the
 * shared executor through a completion service, so results are taken in the order they finish.
 * Each finished combination ID is added to the job config's completed list. When run ends, it
 * sends one message to the client's Messenger, sets the completion flag and releases the job's
 * library cache entry.
 */
package com.motorola.mya.common.ml.kmeans.internal.thread;

import android.content.Context;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.motorola.mya.common.ml.kmeans.KmeansManager;
import com.motorola.mya.common.ml.kmeans.Status;
import com.motorola.mya.common.ml.kmeans.internal.data.LibraryCache;
import com.motorola.mya.common.ml.kmeans.internal.job.ExecJobConfig;
import com.motorola.mya.common.ml.kmeans.internal.job.JobConfig;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorCompletionService;
import java.util.stream.Collectors;

public class KMeansJobRunnable implements Runnable {
    private final String TAG = "KMeansJobRunnable";
    private final ExecutorCompletionService mCompletionService;
    private final JobConfig mJobConfig;
    /**
     * Set to false when run starts and to true only after the final message has been sent, just
     * before the library is released.
     */
    private volatile Boolean isComplete = false;

    public int getJobId() {
        return mJobConfig.mJobId;
    }

    public Messenger getMessenger() {
        return mJobConfig.mMessenger;
    }

    public KMeansJobRunnable(Context context, Executor executor, JobConfig jobConfig) {
        // The completion service wraps each callable in its own task, so each reaches the executor
        // as a KmeansCallable.Queued with the job's priority for the executor's queue to order by.
        mCompletionService = new ExecutorCompletionService(
                task -> executor.execute(new KmeansCallable.Queued(task, jobConfig.priority)));
        mJobConfig = jobConfig;
        // A combination whose ExecJobConfig constructor throws becomes null, is reported to the
        // client with its index in arg2, and is filtered out before submit. The futures list can
        // therefore be shorter than the input list, and run waits for exactly that many results.
        mJobConfig.setExecFutures(jobConfig.inputCombinationList.parallelStream().map(i -> {
            try {
                return new KmeansCallable(context, new ExecJobConfig(i, jobConfig));
            } catch (InstantiationException e) {
                Log.e(TAG, "Combination error : will skip " + i + " job : " + jobConfig);
                Message msg = Message.obtain();
                msg.what = KmeansManager.MSG_ERROR;
                msg.arg1 = jobConfig.mJobId;
                msg.arg2 = i;
                msg.obj = KmeansManager.ERROR.DATA_COMBINATION_OUT_OF_BOUNDS;
                try {
                    jobConfig.mMessenger.send(msg);
                } catch (RemoteException e2) {
                    Log.e(TAG, "Failed to send message to client");
                    e2.printStackTrace();
                }
                e.printStackTrace();
                return null;
            }
        }).filter(Objects::nonNull).map(mCompletionService::submit).collect(Collectors.toList()));

    }

    public List<Integer> getCompletedCombinationList() {
        return mJobConfig.mCompletedCombinations;
    }

    public synchronized boolean isComplete() {
        return isComplete;
    }

    @Override
    public void run() {
        isComplete = false;
        boolean threadInterrupted = false;
        boolean executionException = false;

        Log.v(TAG, "Monitoring Job " + mJobConfig + " size = " + mJobConfig.getExecFutures().size());

        // take returns futures in completion order, so i counts results rather than indexing a
        // particular future; a set interrupt flag ends the loop early.
        for (int i = 0;
             i < mJobConfig.getExecFutures().size() && !Thread.currentThread().isInterrupted();
             i++) {
            try {
                // The value is the combination ID returned by KmeansCallable.call. An exception
                // inside the callable arrives here as ExecutionException, and the loop still goes
                // on to wait for the remaining results.
                int id = (Integer) mCompletionService.take().get();
                mJobConfig.mCompletedCombinations.add(id);
                // Progress example: with 4 futures, the second result (i = 1) logs 2 * 100 / 4 =
                // 50%.
                Log.v(TAG, "Completed JobID " + mJobConfig.mJobId + " combo " + id + " [" +
                      (i + 1) * 100 / mJobConfig.getExecFutures().size() + "%]");
            } catch (InterruptedException e) {
                Log.e(TAG, "Execution interrupted for : " + mJobConfig);
                e.printStackTrace();
                threadInterrupted = true;

                // take clears the interrupt flag when it throws, so restoring it here is what
                // makes the loop condition stop the loop.
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                Log.e(TAG, "Execution exception for : " + mJobConfig);
                e.printStackTrace();
                executionException = true;
            }
        }

        Log.d(TAG, "Completed Job " + mJobConfig);
        Message msg = Message.obtain();

        msg.arg1 = mJobConfig.mJobId;

        // An execution error takes precedence over an interruption. A stopped message carries a
        // Status of the combinations finished so far, while a complete message carries no object.
        if (executionException) {
            msg.what = KmeansManager.MSG_ERROR;
            msg.obj = KmeansManager.ERROR.RUNTIME_ERROR;
        } else if (threadInterrupted) {
            msg.what = KmeansManager.MSG_STOPPED;
            msg.obj = new Status(getCompletedCombinationList());
        } else {
            msg.what = KmeansManager.MSG_COMPLETE;
        }

        try {
            mJobConfig.mMessenger.send(msg);
        } catch (RemoteException e) {
            Log.e(TAG, "Failed to send completion message to client for job " + mJobConfig.mJobId);
            e.printStackTrace();
        }

        isComplete = true;

        LibraryCache.getInstance().releaseLibrary(mJobConfig);
    }
}
