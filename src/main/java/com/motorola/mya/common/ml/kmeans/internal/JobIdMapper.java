/*
 * Maps a job thread to the job id of its runnable, so streams of threads can be reduced to ids.
 */
package com.motorola.mya.common.ml.kmeans.internal;

import com.motorola.mya.common.ml.kmeans.internal.thread.KMeansJobThread;

import java.util.function.ToIntFunction;

public final class JobIdMapper implements ToIntFunction<KMeansJobThread> {
    @Override
    public final int applyAsInt(KMeansJobThread thread) {
        return KmeansService.getThreadJobId(thread);
    }
}
