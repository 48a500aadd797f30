package com.motorola.mya.common.ml.kmeans.internal;

import com.motorola.mya.common.ml.kmeans.internal.thread.KMeansJobThread;

import java.util.function.Predicate;

/**
 * Matches by job id only; callers pair it with JobStatePredicate to limit matches to live threads.
 */
public final class JobIdPredicate implements Predicate<KMeansJobThread> {
    private final int mode;
    private final int jobId;

    public JobIdPredicate(int jobId, int mode) {
        this.mode = mode;
        this.jobId = jobId;
    }

    // matches the thread running the given job id
    @Override
    public final boolean test(KMeansJobThread x) {
        // Both branches compare the runnable's job id with jobId, so the mode does not change the
        // result.
        int jm = this.mode;
        int j = jobId;
        switch (jm) {
            case 0:
                return x.getRunnable().getJobId() == j;
            default:
                return KmeansService.ServiceHandler.hasJobId(j, x);
        }
    }
}
