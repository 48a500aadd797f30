package com.motorola.mya.common.ml.kmeans.internal;

import com.motorola.mya.common.ml.kmeans.internal.thread.KMeansJobThread;

import java.util.function.Predicate;

/**
 * Mode 0 and the default branch are exact opposites, both decided by isAlive.
 */
public final class JobStatePredicate implements Predicate<KMeansJobThread> {
    private final int mode;

    public JobStatePredicate(int mode) {
        this.mode  = mode;
    }

    // mode 0: thread has finished, mode 1: job is complete, any other mode: thread is still running
    @Override
    public final boolean test(KMeansJobThread thread) {
        // Modes 2, 3 and 4 used by the service all fall into the default branch and mean the
        // thread is alive.
        switch (this.mode){
            case 0:
                return KmeansService.ServiceHandler.isThreadDead(thread);
            case 1:
                return KmeansService.ServiceHandler.isJobComplete(thread);
            default:
                return thread.isAlive();
        }
    }
}
