/*
 * Runs a KMeansJobRunnable as its own thread and keeps the runnable so its job state stays
 * reachable.
 */
package com.motorola.mya.common.ml.kmeans.internal.thread;

public class KMeansJobThread extends Thread {
    private final KMeansJobRunnable mRunnable;

    public KMeansJobThread(KMeansJobRunnable jobRunnable) {
        super(jobRunnable);
        mRunnable = jobRunnable;
    }

    public KMeansJobRunnable getRunnable() {
        return mRunnable;
    }
}
