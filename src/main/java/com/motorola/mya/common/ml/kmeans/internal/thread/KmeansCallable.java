/*
 * Runs one k-means combination and supplies the ordering for the executor's queue. call raises its
 * thread to foreground priority, runs a Kmeans instance for its ExecJobConfig and returns that
 * config's ID, which the job runnable records as completed. Queued pairs a completion-service task
 * with its job priority so the comparator can order tasks.
 */
package com.motorola.mya.common.ml.kmeans.internal.thread;

import android.content.Context;

import com.motorola.mya.common.ml.kmeans.internal.Kmeans;
import com.motorola.mya.common.ml.kmeans.internal.job.ExecJobConfig;

import java.util.Comparator;
import java.util.concurrent.Callable;

public class KmeansCallable implements Callable<Integer> {
    /**
     * Orders by ascending job priority. Any pair that is not two Queued tasks compares as equal.
     */
    public static Comparator<Runnable> PriorityComparator = KmeansCallable::comparePriority;
    private final ExecJobConfig mExecJobConfig;
    private final Context mContext;

    public KmeansCallable(Context context, ExecJobConfig execJobConfig) {
        mExecJobConfig = execJobConfig;
        mContext = context;
    }

    public static int comparePriority(Runnable r1, Runnable r2) {
        return compareJobPriority(r1, r2);
    }

    /**
     * Subtracts the priorities: for example, 1 against 3 gives -2, so in an ascending priority
     * queue the priority-1 task is taken first.
     */
    private static int compareJobPriority(Runnable r1, Runnable r2) {
        if ((r1 instanceof Queued) && (r2 instanceof Queued))
            return ((Queued) r1).mPriority - ((Queued) r2).mPriority;
        else
            return 0;
    }

    /**
     * What the executor queues for a callable: the completion service's task for it, with its
     * job's priority.
     */
    public static class Queued implements Runnable {
        private final Runnable mTask;
        private final int mPriority;

        public Queued(Runnable task, int priority) {
            mTask = task;
            mPriority = priority;
        }

        @Override
        public void run() {
            mTask.run();
        }
    }

    @Override
    public Integer call() {
        // This sets the priority of the executor thread running the call, and the change stays on
        // that thread after the call returns.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
        new Kmeans(mContext, mExecJobConfig).runKmeanInstance();
        return mExecJobConfig.ID;
    }
}
