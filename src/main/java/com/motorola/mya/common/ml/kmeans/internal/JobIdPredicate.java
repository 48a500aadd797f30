/*
 * Predicate that selects job threads by the job id of their runnable; the service uses it to find
 * one job among its threads.
 */
package com.motorola.mya.common.ml.kmeans.internal;

import com.motorola.mya.common.ml.kmeans.internal.thread.KMeansJobThread;

import java.util.function.Predicate;

public final class JobIdPredicate implements Predicate<KMeansJobThread> {
    private final int mode;
    private final int jobId;

    public JobIdPredicate(int jobId, int mode) {
        this.mode = mode;
        this.jobId = jobId;
    }

    // matches the thread running the given job id
    @Override
    public final boolean test(KMeansJobThread thread) {
        // Both branches compare the runnable's job id with jobId: mode 0 reads it directly and any
        // other mode goes through ServiceHandler.hasJobId.
        switch (this.mode) {
            case 0:
                return thread.getRunnable().getJobId() == jobId;
            default:
                return KmeansService.ServiceHandler.hasJobId(jobId, thread);
        }
    }
}
